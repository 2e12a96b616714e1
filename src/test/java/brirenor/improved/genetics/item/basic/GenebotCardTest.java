/*
 * Checks how the connection and microscope cards record block positions when right-clicked on
 * blocks. Each click is posted on the NeoForge event bus as the game would post it, and a mod
 * handler must cancel it with SUCCESS to count as taken. What the card stored is read back through
 * a short-lived Genebot's getPosFromCard, the same reader the bot uses at work. The connection
 * card takes only a connection block. The microscope card takes the microscope and then chests in
 * input, output order.
 */
package brirenor.improved.genetics.item.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.entity.Genebot;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class GenebotCardTest {
    /** The player right-clicks the block at pos with what it holds, as the game posts it; true when cancelled with SUCCESS. */
    private static boolean rightClick(Player player, BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(
                new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit));
        // Cancellation and a SUCCESS result must go together: a handler that cancels with another
        // result, or sets SUCCESS without cancelling, fails the assertion below.
        boolean success = event.getCancellationResult() == InteractionResult.SUCCESS;
        assertEquals(success, event.isCanceled());
        return success;
    }

    private static BlockPos place(Block block, BlockPos pos) {
        TestWorld.level().setBlockAndUpdate(pos, block.defaultBlockState());
        return pos;
    }

    /** The position the genebot reads from the card under the key. */
    private static BlockPos read(ItemStack card, String key) {
        // Spawned a hundred blocks above the world origin, away from the test areas.
        Genebot genebot = TestWorld.spawn(ModEntityTypes.GENEBOT.get(), BlockPos.ZERO.above(100));
        // The bot gets a copy, so the card in the player's hand stays as it was for later clicks.
        genebot.setCard(card.copy());
        BlockPos pos = genebot.getPosFromCard(key);
        // Removed at once so that every read leaves no bot behind in the shared level.
        genebot.discard();
        return pos;
    }

    @Test
    void connectionCardRecordsItsBlockOnlyAndLeavesOtherBlocksAlone() {
        BlockPos origin = TestWorld.freshArea();
        Player player = TestWorld.player(origin);
        ItemStack card = new ItemStack(ModItems.CONNECTION_CARD.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, card);
        BlockPos connection = place(ModBlocks.CONNECTION_BLOCK.get(), origin.east(2));
        BlockPos microscope = place(ModBlocks.MICROSCOPE.get(), origin.west(2));
        BlockPos chest = place(Blocks.CHEST, origin.north(2));

        assertFalse(rightClick(player, microscope));
        assertFalse(rightClick(player, chest));
        // The block under the player's feet, a plain ground block.
        assertFalse(rightClick(player, origin.below()));
        // A null position means the refused clicks stored nothing under these keys.
        assertNull(read(card, "machinePos"));
        assertNull(read(card, "inputPos"));

        assertTrue(rightClick(player, connection));
        assertEquals(connection, read(card, "machinePos"));
    }

    @Test
    void microscopeCardRecordsTheMicroscopeThenInputAndOutputChests() {
        BlockPos origin = TestWorld.freshArea();
        Player player = TestWorld.player(origin);
        ItemStack card = new ItemStack(ModItems.MICROSCOPE_CARD.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, card);
        BlockPos microscope = place(ModBlocks.MICROSCOPE.get(), origin.east(2));
        BlockPos input = place(Blocks.CHEST, origin.north(2));
        BlockPos output = place(Blocks.CHEST, origin.south(2));
        BlockPos another = place(Blocks.CHEST, origin.west(4));

        // A connection block and a stone block are both refused by the microscope card, and
        // neither leaves a machine position.
        assertFalse(rightClick(player, place(ModBlocks.CONNECTION_BLOCK.get(), origin.west(2))));
        assertFalse(rightClick(player, place(Blocks.STONE, origin.north(4))));
        assertNull(read(card, "machinePos"));

        // The first accepted click must be on the microscope; the next two chests fill input and
        // then output.
        assertTrue(rightClick(player, microscope));
        assertTrue(rightClick(player, input));
        assertTrue(rightClick(player, output));
        assertEquals(microscope, read(card, "machinePos"));
        assertEquals(input, read(card, "inputPos"));
        assertEquals(output, read(card, "outputPos"));

        // A third chest starts a new pair.
        assertTrue(rightClick(player, another));
        // The new chest replaces the input and clears the output, while the microscope stays
        // recorded.
        assertEquals(another, read(card, "inputPos"));
        assertNull(read(card, "outputPos"));
        assertEquals(microscope, read(card, "machinePos"));
    }
}
