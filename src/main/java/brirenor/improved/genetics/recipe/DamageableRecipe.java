package brirenor.improved.genetics.recipe;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * A shapeless crafting recipe whose damageable ingredients (a knife, for instance) are not used up:
 * each comes back in its slot one point more worn, or is gone once that wear reaches its maximum.
 * Its files use the shapeless layout: "group", "category", "ingredients" and "result".
 */
public class DamageableRecipe extends ShapelessRecipe {
    public DamageableRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        super(group, category, result, ingredients);
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        NonNullList<ItemStack> remaining = super.getRemainingItems(input);
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isDamageableItem()) {
                ItemStack worn = stack.copyWithCount(1);
                worn.setDamageValue(stack.getDamageValue() + 1);
                remaining.set(i, worn.getDamageValue() >= worn.getMaxDamage() ? ItemStack.EMPTY : worn);
            }
        }
        return remaining;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeTypes.DAMAGEABLE_RECIPE_SERIALIZER.get();
    }

    /**
     * The shapeless recipe's file and network forms, read into this recipe.
     */
    public static class Serializer implements RecipeSerializer<DamageableRecipe> {
        private static final MapCodec<DamageableRecipe> CODEC = RecipeSerializer.SHAPELESS_RECIPE.codec().xmap(Serializer::of, recipe -> recipe);
        private static final StreamCodec<RegistryFriendlyByteBuf, DamageableRecipe> STREAM_CODEC = RecipeSerializer.SHAPELESS_RECIPE.streamCodec().map(Serializer::of, recipe -> recipe);

        private static DamageableRecipe of(ShapelessRecipe recipe) {
            return new DamageableRecipe(recipe.getGroup(), recipe.category(), recipe.getResultItem(null), recipe.getIngredients());
        }

        @Override
        public MapCodec<DamageableRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, DamageableRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
