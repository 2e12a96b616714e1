/*
 * Loads the mod once through the loader and checks that what it registered is reachable under the
 * improved_genetics namespace: the mod instance, an attachment type, an entity data serializer, a
 * sound event and a common config. The identity checks with == prove that each registry holds the
 * very object the mod's static holders return.
 */
package brirenor.improved.genetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.config.Config;
import brirenor.improved.genetics.mob.ModEntityDataSerializers;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadingTest {
    /**
     * Builds a key in the mod's namespace, so id("emote") names improved_genetics:emote.
     */
    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("improved_genetics", path);
    }

    @Test
    void theLoaderBuildsTheModAndFillsItsRegisters() {
        ModLoader loader = TestWorld.loader();
        assertInstanceOf(ImprovedGenetics.class, loader.getModInstances().get(0));

        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.get(id("dna_data")) == ModDataAttachments.DNA_DATA.get());
        assertTrue(NeoForgeRegistries.ENTITY_DATA_SERIALIZERS.get(id("emote")) == ModEntityDataSerializers.EMOTE_MANAGER.get());
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(id("entity.genebot_hurt")));

        ModContainer mod = loader.getMods().get(0);
        assertEquals("improved_genetics", mod.getModId());
        ModConfig config = mod.getConfigs().get(0);
        assertEquals(ModConfig.Type.COMMON, config.getType());
        assertTrue(config.getSpec() == Config.COMMON_CONFIG);

        // One server tick runs before the check, so potion brewing is read only after the server
        // has ticked.
        TestWorld.tick(1);
        assertTrue(TestWorld.server().potionBrewing() != null);
    }
}
