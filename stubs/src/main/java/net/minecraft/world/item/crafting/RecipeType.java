// Stand-in for the game's RecipeType: a kind of recipe, registered by name.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = register("crafting");
    RecipeType<Recipe<SingleRecipeInput>> SMELTING = register("smelting");

    static <T extends Recipe<?>> RecipeType<T> register(String identifier) {
        return Registry.register(BuiltInRegistries.RECIPE_TYPE, ResourceLocation.withDefaultNamespace(identifier), new RecipeType<T>() {
            @Override
            public String toString() {
                return identifier;
            }
        });
    }

    /** NeoForge: a recipe type named by the given id, to be registered by the caller. */
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation name) {
        String toString = name.toString();
        return new RecipeType<>() {
            @Override
            public String toString() {
                return toString;
            }
        };
    }
}
