// Stand-in for the game's Ingredient: items or item tags a recipe slot accepts. Read from the usual
// recipe-file forms: {"item": id}, {"tag": id}, or a list of these.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    private final List<Value> values;
    @Nullable
    private ItemStack[] itemStacks;

    private Ingredient(List<Value> values) {
        this.values = values;
    }

    public static final Codec<Ingredient> CODEC = Codec.of(Ingredient::encode, t -> decode(t, true));
    public static final Codec<Ingredient> CODEC_NONEMPTY = Codec.of(Ingredient::encode, t -> decode(t, false));
    /** Written as the ingredient's NBT form. */
    private static Tag encode(Ingredient ingredient) {
        if (ingredient.values.size() == 1)
            return ingredient.values.getFirst().encode();
        ListTag list = new ListTag();
        ingredient.values.forEach(v -> list.add(v.encode()));
        return list;
    }

    private static Ingredient decode(Tag tag, boolean allowEmpty) {
        List<Value> values = new ArrayList<>();
        if (tag instanceof ListTag list)
            list.forEach(t -> values.add(Value.decode((CompoundTag) t)));
        else
            values.add(Value.decode((CompoundTag) tag));
        if (values.isEmpty() && !allowEmpty)
            throw new IllegalStateException("Item array cannot be empty, at least one item must be defined");
        return values.isEmpty() ? EMPTY : new Ingredient(values);
    }

    public ItemStack[] getItems() {
        if (itemStacks == null) {
            // Keeps only the first stack of each item, so an item named twice appears once; the
            // game's Ingredient removes only repeats of the same stack object.
            Set<Item> seen = new LinkedHashSet<>();
            List<ItemStack> stacks = new ArrayList<>();
            for (Value value : values)
                for (ItemStack stack : value.getItems())
                    if (seen.add(stack.getItem()))
                        stacks.add(stack);
            itemStacks = stacks.toArray(ItemStack[]::new);
        }
        return itemStacks;
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null)
            return false;
        if (isEmpty())
            return stack.isEmpty();
        for (ItemStack candidate : getItems())
            if (stack.is(candidate.getItem()))
                return true;
        return false;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public static Ingredient fromValues(Stream<? extends Value> stream) {
        List<Value> values = new ArrayList<>(stream.toList());
        return values.isEmpty() ? EMPTY : new Ingredient(values);
    }

    public static Ingredient of(ItemLike... items) {
        return of(Arrays.stream(items).map(ItemStack::new));
    }

    public static Ingredient of(Stream<ItemStack> stacks) {
        return fromValues(stacks.filter(s -> !s.isEmpty()).map(ItemValue::new));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ingredient i && values.equals(i.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Ingredient" + values;
    }

    public interface Value {
        java.util.Collection<ItemStack> getItems();

        Tag encode();

        static Value decode(CompoundTag tag) {
            if (tag.contains("item") == tag.contains("tag"))
                throw new IllegalStateException("An ingredient entry needs either a tag or an item: " + tag);
            if (tag.contains("item")) {
                ResourceLocation id = ResourceLocation.parse(tag.getString("item"));
                Item item = BuiltInRegistries.ITEM.get(id);
                if (item == null)
                    throw new IllegalStateException("Unknown item '" + id + "'");
                return new ItemValue(new ItemStack(item));
            }
            return new TagValue(ItemTags.create(ResourceLocation.parse(tag.getString("tag"))));
        }
    }

    public record ItemValue(ItemStack item) implements Value {
        @Override
        public java.util.Collection<ItemStack> getItems() {
            return List.of(item);
        }

        @Override
        public Tag encode() {
            CompoundTag tag = new CompoundTag();
            tag.putString("item", BuiltInRegistries.ITEM.getKey(item.getItem()).toString());
            return tag;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ItemValue v && v.item.getItem() == item.getItem() && v.item.getCount() == item.getCount();
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(item.getItem());
        }
    }

    public record TagValue(TagKey<Item> tag) implements Value {
        @Override
        public java.util.Collection<ItemStack> getItems() {
            List<ItemStack> list = new ArrayList<>();
            for (Item item : ItemTags.getValues(tag))
                list.add(new ItemStack(item));
            return list;
        }

        @Override
        public Tag encode() {
            CompoundTag tag = new CompoundTag();
            tag.putString("tag", this.tag.location().toString());
            return tag;
        }
    }
}
