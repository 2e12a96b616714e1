/*
 * Checks one brewing mix against the server's potion brewing: an awkward potion with a crimson
 * fungus must be accepted as a mix, and brewing them must give a potion whose contents are the DNA
 * extraction solution.
 */
package brirenor.improved.genetics;

import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.item.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.Test;

class BrewingTest {
    @Test
    void awkwardPotionAndCrimsonFungusBrewTheExtractionSolution() {
        PotionBrewing brewing = TestWorld.server().potionBrewing();
        ItemStack awkward = PotionContents.createItemStack(Items.POTION, Potions.AWKWARD);
        ItemStack fungus = new ItemStack(Items.CRIMSON_FUNGUS);

        assertTrue(brewing.hasMix(awkward, fungus));
        // mix takes the ingredient first and the potion second, the reverse of the argument order
        // that hasMix takes above.
        ItemStack brewed = brewing.mix(fungus, awkward);
        assertTrue(brewed.get(DataComponents.POTION_CONTENTS).is(ModItems.DNA_EXTRACTION_SOLUTION));
    }
}
