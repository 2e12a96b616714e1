/*
 * Names the mod's loot tables by resource key: one each for brown and black wooly cows and for red
 * and brown cluckshrooms. The tables themselves are loaded as data under these paths in the
 * improved_genetics namespace.
 */
package brirenor.improved.genetics.misc;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

public class ModLootTables {
    /**
     * The wooly cow keys share one folder and differ only by colour, so a new colour needs both a
     * new key and a matching table file.
     */
    public static final ResourceKey<LootTable> WOOLY_COW_BROWN = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath("improved_genetics", "entities/wooly_cow/brown"));
    public static final ResourceKey<LootTable> WOOLY_COW_BLACK = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath("improved_genetics", "entities/wooly_cow/black"));

    public static final ResourceKey<LootTable> RED_CLUCKSHROOM = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath("improved_genetics", "entities/red_cluckshroom"));
    public static final ResourceKey<LootTable> BROWN_CLUCKSHROOM = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath("improved_genetics", "entities/brown_cluckshroom"));
}
