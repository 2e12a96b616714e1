/*
 * Registers two custom recipe kinds under the improved_genetics namespace, each as a serializer in
 * one deferred register and a recipe type in another, both under the same path. The holders
 * resolve only after both registers are attached to the mod event bus during startup, so other
 * code should read them through get() after registration rather than while the class loads.
 */
package brirenor.improved.genetics.recipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipeTypes {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "improved_genetics");
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "improved_genetics");

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<DamageableRecipe>> DAMAGEABLE_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register("damageable_recipe", DamageableRecipe.Serializer::new);
    /**
     * RecipeType.simple is given a location built from the same namespace and registry path, so
     * the type's id matches its registry name.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<DamageableRecipe>> DAMAGEABLE_RECIPE_TYPE =
            RECIPE_TYPES.register("damageable_recipe", () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("improved_genetics", "damageable_recipe")));

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<DataTransferRecipe>> DATA_TRANSFER_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register("data_transfer_recipe", DataTransferRecipe.Serializer::new);
    public static final DeferredHolder<RecipeType<?>, RecipeType<DataTransferRecipe>> DATA_TRANSFER_RECIPE_TYPE =
            RECIPE_TYPES.register("data_transfer_recipe", () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("improved_genetics", "data_transfer_recipe")));
}
