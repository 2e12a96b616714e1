/*
 * Checks client-side hooks. An egg's tooltip gains a variant line only when its custom data holds
 * the variant as an int. The mud fluid type reports the water still texture and a fixed fog
 * colour. A mushroomed egg entity is drawn by a thrown-item renderer. Each test calls
 * TestWorld.loader() before touching items or entities.
 */
package brirenor.improved.genetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import brirenor.improved.genetics.fluid.ModFluids;
import brirenor.improved.genetics.item.entity.MushroomedEggEntity;
import brirenor.improved.genetics.mob.ModEntityTypes;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;

import org.joml.Vector3f;

import org.junit.jupiter.api.Test;

class ClientEventHandlerTest {
    /**
     * Builds the stack's tooltip with an empty context, no player and normal rather than advanced
     * flags, and turns each line into plain text so lines can be compared as strings.
     */
    private static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void eggTooltipShowsTheVariantItCarries() {
        TestWorld.loader();
        ItemStack egg = new ItemStack(Items.EGG);
        List<String> plain = tooltip(egg);
        // A plain egg shows a single line, its name; the variant line is then expected as a second
        // line after that same first line.
        assertEquals(1, plain.size());

        CompoundTag tag = new CompoundTag();
        tag.putInt("variant", 2);
        egg.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        assertEquals(List.of(plain.getFirst(), "Variant: 2"), tooltip(egg));

        // A variant stored in another form than an int is not shown.
        tag.putString("variant", "2");
        // putString replaced the int under the same key, so the tag now holds the variant only as
        // a string, and the tooltip must equal the plain one again.
        egg.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        assertEquals(plain, tooltip(egg));
    }

    @Test
    void theMudTypeGetsItsLookAndTheMushroomedEggItsRenderer() {
        TestWorld.loader();
        IClientFluidTypeExtensions mud = IClientFluidTypeExtensions.of(ModFluids.MUD_FLUID.getFluidType().value());
        assertEquals(ResourceLocation.withDefaultNamespace("block/water_still"), mud.getStillTexture());
        // The fog hook is called with a new camera, zero partial tick and distances, and a null
        // level; the result must equal these exact float components, not the zero vector passed
        // in.
        assertEquals(new Vector3f(0.25490198f, 0.19215687f, 0.12941177f), mud.modifyFogColor(new Camera(), 0, null, 0, 0, new Vector3f()));

        // The entity is built in the test level but never added to it; the render dispatcher is
        // asked for its renderer directly.
        MushroomedEggEntity egg = new MushroomedEggEntity(ModEntityTypes.MUSHROOMED_EGG.get(), TestWorld.level());
        assertInstanceOf(ThrownItemRenderer.class, Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(egg));
    }
}
