/*
 * Builds item tag keys in the "forge" namespace for plates, wires, cutting and hammering tools,
 * silicon and circuits, as shared constants for code that matches items by tag. The nested Items
 * and Blocks classes hold private factories that wrap a namespace and path in a ResourceLocation
 * and pass it to ItemTags.create or BlockTags.create, one for the mod's own namespace and one for
 * "forge".
 */
package brirenor.improved.genetics;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModTags {
    /**
     * A tag key only names a tag; which items belong to it comes from tag data, so forge:plates
     * and forge:plates/iron are separate keys that do not include each other by themselves.
     */
    public static final TagKey<Item> PLATES = Items.createForgeTag("plates");
    public static final TagKey<Item> PLATE_IRON = Items.createForgeTag("plates/iron");
    public static final TagKey<Item> WIRES = Items.createForgeTag("wires");
    public static final TagKey<Item> WIRE_COPPER = Items.createForgeTag("wires/copper");
    public static final TagKey<Item> HAMMER = Items.createForgeTag("hammer");
    public static final TagKey<Item> GLASS_CUTTER = Items.createForgeTag("glass_cutter");
    public static final TagKey<Item> WIRE_CUTTER = Items.createForgeTag("wire_cutter");
    public static final TagKey<Item> SILICON = Items.createForgeTag("silicon");
    public static final TagKey<Item> CIRCUIT = Items.createForgeTag("circuit");

    /**
     * Block-tag factories that mirror the item ones, taking a bare path such as "plates/iron" and
     * fixing the namespace.
     */
    public static class Blocks {
        private static TagKey<Block> createTag(String name) {
            return BlockTags.create(ResourceLocation.fromNamespaceAndPath("improved_genetics", name));
        }

        private static TagKey<Block> createForgeTag(String name) {
            return BlockTags.create(ResourceLocation.fromNamespaceAndPath("forge", name));
        }
    }

    public static class Items {
        private static TagKey<Item> createTag(String name) {
            return ItemTags.create(ResourceLocation.fromNamespaceAndPath("improved_genetics", name));
        }

        private static TagKey<Item> createForgeTag(String name) {
            return ItemTags.create(ResourceLocation.fromNamespaceAndPath("forge", name));
        }
    }
}
