// Stand-in for the game's Potions: the vanilla base potions, registered under minecraft:.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Potions {
    /**
     * Only two base potions exist here, unlike the game's full set.
     */
    public static final Holder<Potion> WATER = register("water", new Potion());
    public static final Holder<Potion> AWKWARD = register("awkward", new Potion());

    private static Holder<Potion> register(String name, Potion potion) {
        return BuiltInRegistries.POTION.register(ResourceKey.create(Registries.POTION, ResourceLocation.withDefaultNamespace(name)), potion);
    }
}
