// Stand-in for the game's Biomes: the vanilla biome keys, and their entries for the server's
// biome registry (climate values as the game's).
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public abstract class Biomes {
    public static final ResourceKey<Biome> PLAINS = register("plains");
    public static final ResourceKey<Biome> SUNFLOWER_PLAINS = register("sunflower_plains");
    public static final ResourceKey<Biome> SNOWY_PLAINS = register("snowy_plains");
    public static final ResourceKey<Biome> ICE_SPIKES = register("ice_spikes");
    public static final ResourceKey<Biome> DESERT = register("desert");
    public static final ResourceKey<Biome> SWAMP = register("swamp");
    public static final ResourceKey<Biome> MANGROVE_SWAMP = register("mangrove_swamp");
    public static final ResourceKey<Biome> FOREST = register("forest");
    public static final ResourceKey<Biome> FLOWER_FOREST = register("flower_forest");
    public static final ResourceKey<Biome> TAIGA = register("taiga");
    public static final ResourceKey<Biome> SNOWY_TAIGA = register("snowy_taiga");
    public static final ResourceKey<Biome> SAVANNA = register("savanna");
    public static final ResourceKey<Biome> JUNGLE = register("jungle");
    public static final ResourceKey<Biome> BADLANDS = register("badlands");
    public static final ResourceKey<Biome> MEADOW = register("meadow");
    public static final ResourceKey<Biome> GROVE = register("grove");
    public static final ResourceKey<Biome> SNOWY_SLOPES = register("snowy_slopes");
    public static final ResourceKey<Biome> FROZEN_PEAKS = register("frozen_peaks");
    public static final ResourceKey<Biome> JAGGED_PEAKS = register("jagged_peaks");
    public static final ResourceKey<Biome> RIVER = register("river");
    public static final ResourceKey<Biome> FROZEN_RIVER = register("frozen_river");
    public static final ResourceKey<Biome> BEACH = register("beach");
    public static final ResourceKey<Biome> SNOWY_BEACH = register("snowy_beach");
    public static final ResourceKey<Biome> OCEAN = register("ocean");
    public static final ResourceKey<Biome> WARM_OCEAN = register("warm_ocean");
    public static final ResourceKey<Biome> FROZEN_OCEAN = register("frozen_ocean");
    public static final ResourceKey<Biome> DEEP_FROZEN_OCEAN = register("deep_frozen_ocean");
    public static final ResourceKey<Biome> MUSHROOM_FIELDS = register("mushroom_fields");
    public static final ResourceKey<Biome> DEEP_DARK = register("deep_dark");
    public static final ResourceKey<Biome> NETHER_WASTES = register("nether_wastes");
    public static final ResourceKey<Biome> THE_END = register("the_end");

    private static ResourceKey<Biome> register(String name) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
    }

    /** Stand-in for the game's biome data: fills the server's biome registry. */
    public static void bootstrap(BootstrapContext<Biome> context) {
        // Entries carry only precipitation, temperature and downfall; the game's biomes also carry
        // effects, mob spawns and generation settings.
        context.register(PLAINS, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.8F).downfall(0.4F).build());
        context.register(SUNFLOWER_PLAINS, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.8F).downfall(0.4F).build());
        context.register(SNOWY_PLAINS, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.0F).downfall(0.5F).build());
        context.register(ICE_SPIKES, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.0F).downfall(0.5F).build());
        context.register(DESERT, new Biome.BiomeBuilder().hasPrecipitation(false).temperature(2.0F).downfall(0.0F).build());
        context.register(SWAMP, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.8F).downfall(0.9F).build());
        context.register(MANGROVE_SWAMP, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.8F).downfall(0.9F).build());
        context.register(FOREST, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.7F).downfall(0.8F).build());
        context.register(FLOWER_FOREST, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.7F).downfall(0.8F).build());
        context.register(TAIGA, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.25F).downfall(0.8F).build());
        context.register(SNOWY_TAIGA, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(-0.5F).downfall(0.4F).build());
        context.register(SAVANNA, new Biome.BiomeBuilder().hasPrecipitation(false).temperature(2.0F).downfall(0.0F).build());
        context.register(JUNGLE, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.95F).downfall(0.9F).build());
        context.register(BADLANDS, new Biome.BiomeBuilder().hasPrecipitation(false).temperature(2.0F).downfall(0.0F).build());
        context.register(MEADOW, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.5F).downfall(0.8F).build());
        context.register(GROVE, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(-0.2F).downfall(0.8F).build());
        context.register(SNOWY_SLOPES, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(-0.3F).downfall(0.9F).build());
        context.register(FROZEN_PEAKS, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(-0.7F).downfall(0.9F).build());
        context.register(JAGGED_PEAKS, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(-0.7F).downfall(0.9F).build());
        context.register(RIVER, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.5F).downfall(0.5F).build());
        context.register(FROZEN_RIVER, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.0F).downfall(0.5F).build());
        context.register(BEACH, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.8F).downfall(0.4F).build());
        context.register(SNOWY_BEACH, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.05F).downfall(0.3F).build());
        context.register(OCEAN, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.5F).downfall(0.5F).build());
        context.register(WARM_OCEAN, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.5F).downfall(0.5F).build());
        context.register(FROZEN_OCEAN, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.0F).downfall(0.5F).build());
        // The game gives this biome and frozen ocean a frozen temperature modifier on top of the
        // base value; the stub keeps only the base temperature.
        context.register(DEEP_FROZEN_OCEAN, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.5F).downfall(0.5F).build());
        context.register(MUSHROOM_FIELDS, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.9F).downfall(1.0F).build());
        context.register(DEEP_DARK, new Biome.BiomeBuilder().hasPrecipitation(true).temperature(0.8F).downfall(0.4F).build());
        context.register(NETHER_WASTES, new Biome.BiomeBuilder().hasPrecipitation(false).temperature(2.0F).downfall(0.0F).build());
        context.register(THE_END, new Biome.BiomeBuilder().hasPrecipitation(false).temperature(0.5F).downfall(0.5F).build());
    }
}
