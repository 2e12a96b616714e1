// Stand-in for the game's BiomeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> SPAWNS_COLD_VARIANT_FROGS = create("spawns_cold_variant_frogs");
    public static final TagKey<Biome> SPAWNS_WARM_VARIANT_FROGS = create("spawns_warm_variant_frogs");

    public static TagKey<Biome> create(ResourceLocation name) {
        return TagKey.create(Registries.BIOME, name);
    }

    private static TagKey<Biome> create(String name) {
        return create(ResourceLocation.withDefaultNamespace(name));
    }
}
