package brirenor.improved.genetics.recipe;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * A shapeless crafting recipe whose result takes the custom data of the first ingredient that
 * carries some, so a creature sample's DNA passes on to the slides made from it. Its files use the
 * shapeless layout: "group", "category", "ingredients" and "result".
 */
public class DataTransferRecipe extends ShapelessRecipe {
    public DataTransferRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        super(group, category, result, ingredients);
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack output = super.assemble(input, registries);
        for (int i = 0; i < input.size(); i++) {
            CustomData data = input.getItem(i).get(DataComponents.CUSTOM_DATA);
            if (data != null) {
                output.set(DataComponents.CUSTOM_DATA, data);
                break;
            }
        }
        return output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeTypes.DATA_TRANSFER_RECIPE_SERIALIZER.get();
    }

    /**
     * The shapeless recipe's file and network forms, read into this recipe.
     */
    public static class Serializer implements RecipeSerializer<DataTransferRecipe> {
        private static final MapCodec<DataTransferRecipe> CODEC = RecipeSerializer.SHAPELESS_RECIPE.codec().xmap(Serializer::of, recipe -> recipe);
        private static final StreamCodec<RegistryFriendlyByteBuf, DataTransferRecipe> STREAM_CODEC = RecipeSerializer.SHAPELESS_RECIPE.streamCodec().map(Serializer::of, recipe -> recipe);

        private static DataTransferRecipe of(ShapelessRecipe recipe) {
            return new DataTransferRecipe(recipe.getGroup(), recipe.category(), recipe.getResultItem(null), recipe.getIngredients());
        }

        @Override
        public MapCodec<DataTransferRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, DataTransferRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
