/*
 * Tests the wooly cow's shearing cycle. Shears on a black cow drop exactly one black wool and mark
 * it sheared, a second shear does nothing, and after it grazes the shears work again.
 */
package brirenor.improved.genetics.mob.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.mob.ModEntityTypes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.junit.jupiter.api.Test;

class WoolyCowTest {
    @Test
    void shearsDropTheWoolOfItsVariantOnceAndEatingGrassRegrowsIt() {
        // No @BeforeAll exists here, so the single test loads the world itself.
        TestWorld.loader();
        BlockPos area = TestWorld.freshArea();
        FakePlayer player = TestWorld.player(area.north(2));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        WoolyCow cow = TestWorld.spawn(ModEntityTypes.WOOLY_COW.get(), area);
        cow.setVariant(WoolyCow.Variant.BLACK);

        assertTrue(player.interactOn(cow, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(cow.isSheared());
        List<ItemEntity> items = CluckshroomTest.itemsAround(cow);
        // Exactly one item must be found around the cow, and it must be black wool, matching the
        // BLACK variant set before shearing.
        assertEquals(1, items.size());
        assertEquals(1, CluckshroomTest.count(items, Items.BLACK_WOOL));
        assertFalse(player.interactOn(cow, InteractionHand.MAIN_HAND).consumesAction());

        // An adult tries to eat grass 1 time in 1000, on every other tick.
        for (int i = 0; i < 30000 && cow.isSheared(); i++)
            TestWorld.tick(1);
        assertFalse(cow.isSheared());
        // Once the wool has regrown, shearing is accepted again.
        assertTrue(player.interactOn(cow, InteractionHand.MAIN_HAND).consumesAction());
    }
}
