// Stand-in for the game's RecipeManager: the recipes read from data/<namespace>/recipe/*.json on
// the class path (each decoded by the serializer named in its "type"), answering lookups by type.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.world.level.Level;

/**
 * Any RuntimeException skips the file here; the game's manager catches only
 * IllegalArgumentException and JsonParseException, so other runtime errors propagate out of its
 * loop.
 */
public class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private final HolderLookup.Provider registries;
    private Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();

    public RecipeManager(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    /** Reads every recipe file on the class path, as the game does on reload. A file that fails to parse is skipped and logged. */
    public void loadFromClassPath() {
        apply(ReloadableServerRegistries.readJsonFiles("recipe"));
    }

    protected void apply(Map<ResourceLocation, JsonElement> files) {
        Map<ResourceLocation, RecipeHolder<?>> recipes = new LinkedHashMap<>();
        files.forEach((id, json) -> {
            try {
                CompoundTag tag = (CompoundTag) ReloadableServerRegistries.jsonToTag(json);
                Recipe<?> recipe = Recipe.CODEC.decode(tag);
                recipes.put(id, new RecipeHolder<>(id, recipe));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}", id, e);
            }
        });
        this.byName = recipes;
        LOGGER.info("Loaded {} recipes", recipes.size());
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> recipeType, I input, Level level) {
        return getRecipeFor(recipeType, input, level, (RecipeHolder<T>) null);
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> recipeType, I input, Level level, @Nullable ResourceLocation lastRecipe) {
        RecipeHolder<T> last = lastRecipe == null ? null : this.<I, T>byType(recipeType).filter(h -> h.id().equals(lastRecipe)).findFirst().orElse(null);
        return getRecipeFor(recipeType, input, level, last);
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> recipeType, I input, Level level, @Nullable RecipeHolder<T> lastRecipe) {
        if (input.isEmpty())
            return Optional.empty();
        if (lastRecipe != null && lastRecipe.value().matches(input, level))
            return Optional.of(lastRecipe);
        return this.<I, T>byType(recipeType).filter(h -> h.value().matches(input, level)).findFirst();
    }

    @SuppressWarnings("unchecked")
    private <I extends RecipeInput, T extends Recipe<I>> Stream<RecipeHolder<T>> byType(RecipeType<T> type) {
        return byName.values().stream().filter(h -> h.value().getType() == type).map(h -> (RecipeHolder<T>) h);
    }

    public <I extends RecipeInput, T extends Recipe<I>> net.minecraft.core.NonNullList<net.minecraft.world.item.ItemStack> getRemainingItemsFor(RecipeType<T> recipeType, I input, Level level) {
        Optional<RecipeHolder<T>> recipe = getRecipeFor(recipeType, input, level);
        if (recipe.isPresent())
            return recipe.get().value().getRemainingItems(input);
        net.minecraft.core.NonNullList<net.minecraft.world.item.ItemStack> list = net.minecraft.core.NonNullList.withSize(input.size(), net.minecraft.world.item.ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++)
            list.set(i, input.getItem(i));
        return list;
    }

    public HolderLookup.Provider registries() {
        return registries;
    }
}
