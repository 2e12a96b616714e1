// Stand-in for the game's ItemTags: item tag keys; contents come from data/<ns>/tags/item/*.json
// on the class path, read through the stand-in's TagLoader.
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> WOOL = bind("wool");
    public static final TagKey<Item> FLOWERS = bind("flowers");
    public static final TagKey<Item> SMALL_FLOWERS = bind("small_flowers");

    private static TagKey<Item> bind(String name) {
        return TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name));
    }

    public static TagKey<Item> create(ResourceLocation name) {
        return TagKey.create(Registries.ITEM, name);
    }

    /** Whether the item is in the tag (the game asks the item's registry holder). */
    public static boolean contains(TagKey<Item> tag, Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return id != null && TagLoader.contains(tag, id);
    }

    /** The registered items of the tag (the game's registry tag contents). */
    public static List<Item> getValues(TagKey<Item> tag) {
        List<Item> items = new ArrayList<>();
        for (ResourceLocation id : TagLoader.entries(tag)) {
            Item item = BuiltInRegistries.ITEM.get(id);
            if (item != null)
                items.add(item);
        }
        return items;
    }
}
