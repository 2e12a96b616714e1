/*
 * Runs the mod's crafting recipes through the test world's recipe manager and checks results and
 * leftovers. grid lays stacks into a 3x3 input, and craft returns the matched recipe's assembled
 * output, or an empty stack when nothing matches, so rejected layouts are asserted with isEmpty.
 * The tests cover slides keeping a sample's custom data and a knife wearing by one point per
 * craft.
 */
package brirenor.improved.genetics.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.item.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

import org.junit.jupiter.api.Test;

class RecipesTest {
    /** A 3x3 crafting grid holding the stacks in its top row, as a crafting table passes it on (trimmed to them). */
    private static CraftingInput grid(ItemStack... stacks) {
        List<ItemStack> slots = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));
        // Stacks fill slots row by row, so at most three stay in the top row; more than nine
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < stacks.length; i++)
            slots.set(i, stacks[i]);
        return CraftingInput.of(3, 3, slots);
    }

    /** What the result slot shows for the grid, as the crafting menu asks the server's recipes. */
    private static ItemStack craft(CraftingInput input) {
        ServerLevel level = TestWorld.level();
        // assemble builds the output from this exact input, so data on the ingredients can reach
        // the result.
        return level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level)
                .map(holder -> holder.value().assemble(input, level.registryAccess()))
                .orElse(ItemStack.EMPTY);
    }

    @Test
    void sampleAndGlassPaneGiveSlidesCarryingTheSampleData() {
        // The slides must carry a tag equal to this whole compound, not just one key of it.
        CompoundTag data = new CompoundTag();
        data.putString("entity", "Cow");
        data.putInt("cellCount", 3);
        ItemStack sample = new ItemStack(ModItems.CREATURE_SAMPLE.get());
        sample.set(DataComponents.CUSTOM_DATA, CustomData.of(data));

        ItemStack slides = craft(grid(new ItemStack(Items.GLASS_PANE), sample));
        assertTrue(slides.is(ModItems.MICROSCOPE_SLIDES_WITH_SAMPLE.get()));
        assertEquals(data, slides.get(DataComponents.CUSTOM_DATA).copyTag());

        // Neither the sample alone nor the sample with a pane on each side may match: the test
        // expects exactly one pane with the sample.
        assertTrue(craft(grid(sample)).isEmpty());
        assertTrue(craft(grid(new ItemStack(Items.GLASS_PANE), sample, new ItemStack(Items.GLASS_PANE))).isEmpty());
    }

    @Test
    void damageableIngredientComesBackOnePointMoreWorn() {
        ServerLevel level = TestWorld.level();
        RecipeManager recipes = level.getRecipeManager();
        ItemStack knife = new ItemStack(ModItems.KNIFE.get());
        // Wear starts at 10, so the knife should come back at 10 + 1 = 11.
        knife.setDamageValue(10);
        CraftingInput input = grid(new ItemStack(Items.BONE), knife);

        ItemStack horns = craft(input);
        assertTrue(horns.is(ModItems.HORN.get()));
        assertEquals(2, horns.getCount());
        // There is one leftover per input slot: slot 0 held the bone, which is used up, and slot 1
        // held the knife.
        NonNullList<ItemStack> remaining = recipes.getRemainingItemsFor(RecipeType.CRAFTING, input, level);
        assertTrue(remaining.get(0).isEmpty());
        assertTrue(remaining.get(1).is(ModItems.KNIFE.get()));
        assertEquals(11, remaining.get(1).getDamageValue());

        // The last point of wear breaks it.
        knife.setDamageValue(knife.getMaxDamage() - 1);
        // A wear of getMaxDamage() - 1 plus one reaches the maximum, so slot 1 is empty rather
        // than holding a worn knife.
        assertTrue(recipes.getRemainingItemsFor(RecipeType.CRAFTING, input, level).get(1).isEmpty());
    }
}
