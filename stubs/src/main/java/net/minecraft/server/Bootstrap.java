// Stand-in for the game's Bootstrap: fills the static registries with the vanilla content, by
// running the static initializers of the classes that register it.
package net.minecraft.server;

import java.util.List;

public class Bootstrap {
    private static final List<String> VANILLA_CONTENT = List.of(
            "net.neoforged.neoforge.registries.NeoForgeRegistries",
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.core.component.DataComponents",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.item.alchemy.Potions",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.minecraft.world.entity.npc.VillagerType",
            "net.minecraft.world.entity.npc.VillagerProfession",
            "net.minecraft.world.inventory.MenuType",
            "net.minecraft.world.item.crafting.RecipeType",
            "net.minecraft.world.item.crafting.RecipeSerializer",
            "net.minecraft.world.entity.animal.CatVariant",
            "net.minecraft.world.entity.animal.FrogVariant",
            "net.minecraft.world.level.gameevent.GameEvent",
            "net.neoforged.neoforge.common.NeoForgeMod");

    private static boolean done;

    public static synchronized void bootStrap() {
        if (done)
            return;
        done = true;
        // Content is registered only by loading these classes in order; the game's bootstrap also
        // runs BuiltInRegistries.bootStrap, which freezes the registries.
        for (String name : VANILLA_CONTENT) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing vanilla content class " + name, e);
            }
        }
    }
}
