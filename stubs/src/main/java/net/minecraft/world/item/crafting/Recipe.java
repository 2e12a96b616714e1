// Stand-in for the game's Recipe: matched against an input, assembled into a result. Recipes are
// read from recipe files by the serializer named in their "type" field.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    Codec<Recipe<?>> CODEC = Codec.of(recipe -> {
        @SuppressWarnings("unchecked")
        RecipeSerializer<Recipe<?>> serializer = (RecipeSerializer<Recipe<?>>) recipe.getSerializer();
        CompoundTag tag = new CompoundTag();
        tag.putString("type", BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer).toString());
        serializer.codec().encode(recipe, tag);
        return tag;
    }, t -> {
        CompoundTag tag = (CompoundTag) t;
        ResourceLocation type = ResourceLocation.parse(tag.getString("type"));
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
        // An unknown type throws here in this stub; the game's codec dispatches on the serializer
        // registry and reports an unknown type as an error result rather than throwing.
        if (serializer == null)
            throw new IllegalStateException("Unknown recipe serializer " + type);
        return serializer.codec().decode(tag);
    });

    boolean matches(T input, Level level);

    ItemStack assemble(T input, HolderLookup.Provider registries);

    ItemStack getResultItem(HolderLookup.Provider registries);

    default NonNullList<ItemStack> getRemainingItems(T input) {
        NonNullList<ItemStack> list = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.hasCraftingRemainingItem())
                list.set(i, stack.getCraftingRemainingItem());
        }
        return list;
    }

    default NonNullList<Ingredient> getIngredients() {
        return NonNullList.create();
    }

    default String getGroup() {
        return "";
    }

    RecipeSerializer<?> getSerializer();

    RecipeType<?> getType();
}
