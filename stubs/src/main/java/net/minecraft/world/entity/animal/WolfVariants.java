// Stand-in for the game's WolfVariants: the keys of the vanilla wolf variants, and the bootstrap
// that fills a server's wolf_variant registry with them.
package net.minecraft.world.entity.animal;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class WolfVariants {
    public static final ResourceKey<WolfVariant> PALE = createKey("pale");
    public static final ResourceKey<WolfVariant> SPOTTED = createKey("spotted");
    public static final ResourceKey<WolfVariant> SNOWY = createKey("snowy");
    public static final ResourceKey<WolfVariant> BLACK = createKey("black");
    public static final ResourceKey<WolfVariant> ASHEN = createKey("ashen");
    public static final ResourceKey<WolfVariant> RUSTY = createKey("rusty");
    public static final ResourceKey<WolfVariant> WOODS = createKey("woods");
    public static final ResourceKey<WolfVariant> CHESTNUT = createKey("chestnut");
    public static final ResourceKey<WolfVariant> STRIPED = createKey("striped");
    public static final ResourceKey<WolfVariant> DEFAULT = PALE;

    private static ResourceKey<WolfVariant> createKey(String name) {
        return ResourceKey.create(Registries.WOLF_VARIANT, ResourceLocation.withDefaultNamespace(name));
    }

    /**
     * Fills a server's wolf_variant registry with the vanilla variants. The game loads them from
     * its data pack, whose files are listed in id order, so the registry ids follow the sorted keys
     * (ashen 0, black 1, chestnut 2, pale 3, rusty 4, snowy 5, spotted 6, striped 7, woods 8).
     * Entries already present are kept.
     */
    public static void bootstrap(Registry<WolfVariant> registry) {
        register(registry, ASHEN, "wolf_ashen");
        register(registry, BLACK, "wolf_black");
        register(registry, CHESTNUT, "wolf_chestnut");
        register(registry, PALE, "wolf");
        register(registry, RUSTY, "wolf_rusty");
        register(registry, SNOWY, "wolf_snowy");
        register(registry, SPOTTED, "wolf_spotted");
        register(registry, STRIPED, "wolf_striped");
        register(registry, WOODS, "wolf_woods");
    }

    static void register(Registry<WolfVariant> registry, ResourceKey<WolfVariant> key, String name) {
        if (registry.get(key) != null)
            return;
        ResourceLocation wild = ResourceLocation.withDefaultNamespace("entity/wolf/" + name);
        ResourceLocation tame = ResourceLocation.withDefaultNamespace("entity/wolf/" + name + "_tame");
        ResourceLocation angry = ResourceLocation.withDefaultNamespace("entity/wolf/" + name + "_angry");
        registry.register(key, new WolfVariant(wild, tame, angry));
    }
}
