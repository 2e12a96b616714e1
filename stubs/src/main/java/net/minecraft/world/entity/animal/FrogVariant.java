// Stand-in for the game's FrogVariant: a frog's texture, registered in BuiltInRegistries.FROG_VARIANT.
package net.minecraft.world.entity.animal;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record FrogVariant(ResourceLocation texture) {
    public static final ResourceKey<FrogVariant> TEMPERATE = createKey("temperate");
    public static final ResourceKey<FrogVariant> WARM = createKey("warm");
    public static final ResourceKey<FrogVariant> COLD = createKey("cold");

    static {
        // First use fills the registry (bootstrap skips entries already there).
        bootstrap(BuiltInRegistries.FROG_VARIANT);
    }

    private static ResourceKey<FrogVariant> createKey(String name) {
        return ResourceKey.create(Registries.FROG_VARIANT, ResourceLocation.withDefaultNamespace(name));
    }

    /** Registers the vanilla frog variants in the game's order (ids 0..2). */
    public static FrogVariant bootstrap(Registry<FrogVariant> registry) {
        register(registry, TEMPERATE, "textures/entity/frog/temperate_frog.png");
        register(registry, WARM, "textures/entity/frog/warm_frog.png");
        return register(registry, COLD, "textures/entity/frog/cold_frog.png");
    }

    private static FrogVariant register(Registry<FrogVariant> registry, ResourceKey<FrogVariant> key, String texture) {
        // The game registers each key outright and fails on a duplicate key. This stub instead
        // returns an entry that is already present, so bootstrap can run more than once.
        FrogVariant existing = registry.get(key);
        if (existing != null)
            return existing;
        FrogVariant variant = new FrogVariant(ResourceLocation.withDefaultNamespace(texture));
        registry.register(key, variant);
        return variant;
    }
}
