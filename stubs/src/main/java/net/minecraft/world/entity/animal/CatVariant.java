// Stand-in for the game's CatVariant: a cat's texture, registered in BuiltInRegistries.CAT_VARIANT.
package net.minecraft.world.entity.animal;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record CatVariant(ResourceLocation texture) {
    public static final ResourceKey<CatVariant> TABBY = createKey("tabby");
    public static final ResourceKey<CatVariant> BLACK = createKey("black");
    public static final ResourceKey<CatVariant> RED = createKey("red");
    public static final ResourceKey<CatVariant> SIAMESE = createKey("siamese");
    public static final ResourceKey<CatVariant> BRITISH_SHORTHAIR = createKey("british_shorthair");
    public static final ResourceKey<CatVariant> CALICO = createKey("calico");
    public static final ResourceKey<CatVariant> PERSIAN = createKey("persian");
    public static final ResourceKey<CatVariant> RAGDOLL = createKey("ragdoll");
    public static final ResourceKey<CatVariant> WHITE = createKey("white");
    public static final ResourceKey<CatVariant> JELLIE = createKey("jellie");
    public static final ResourceKey<CatVariant> ALL_BLACK = createKey("all_black");

    static {
        // The game fills the registry when BuiltInRegistries starts; here the first use of this
        // class does it (bootstrap skips entries already there, so calling it again is harmless).
        bootstrap(BuiltInRegistries.CAT_VARIANT);
    }

    private static ResourceKey<CatVariant> createKey(String name) {
        return ResourceKey.create(Registries.CAT_VARIANT, ResourceLocation.withDefaultNamespace(name));
    }

    /** Registers the vanilla cat variants in the game's order (their registry ids 0..10). */
    public static CatVariant bootstrap(Registry<CatVariant> registry) {
        register(registry, TABBY, "textures/entity/cat/tabby.png");
        register(registry, BLACK, "textures/entity/cat/black.png");
        register(registry, RED, "textures/entity/cat/red.png");
        register(registry, SIAMESE, "textures/entity/cat/siamese.png");
        register(registry, BRITISH_SHORTHAIR, "textures/entity/cat/british_shorthair.png");
        register(registry, CALICO, "textures/entity/cat/calico.png");
        register(registry, PERSIAN, "textures/entity/cat/persian.png");
        register(registry, RAGDOLL, "textures/entity/cat/ragdoll.png");
        register(registry, WHITE, "textures/entity/cat/white.png");
        register(registry, JELLIE, "textures/entity/cat/jellie.png");
        return register(registry, ALL_BLACK, "textures/entity/cat/all_black.png");
    }

    private static CatVariant register(Registry<CatVariant> registry, ResourceKey<CatVariant> key, String texture) {
        // A key already in the registry gives back its entry unchanged here. The game's register
        // call fails on a duplicate key instead.
        CatVariant existing = registry.get(key);
        if (existing != null)
            return existing;
        CatVariant variant = new CatVariant(ResourceLocation.withDefaultNamespace(texture));
        registry.register(key, variant);
        return variant;
    }
}
