/*
 * Takes a generator through one burn of coal and checks what happens at each stage. Its fuel slot
 * refuses non-fuel, and its menu's data slots 0 to 3 show burn time left, total burn time,
 * production per tick and stored energy. Stored energy is pushed entirely to a machine on its west
 * side and none to one on its east side, and production stops once the burn ends. The tick counts
 * in the checks run from the first tick after the coal goes in.
 */
package brirenor.improved.genetics.block.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.config.EnergyConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class GeneratorTest {
    /**
     * The burn length the checks expect for one piece of coal.
     */
    private static final int COAL_BURN_TIME = 1600;

    @Test
    void coalBurnsIntoEnergyPushedToTheBlockOnItsLeftAndTheMenuShowsIt() {
        ServerLevel level = TestWorld.level();
        BlockPos pos = TestWorld.freshArea();
        // Placed facing north, so its left is west.
        level.setBlockAndUpdate(pos, ModBlocks.GENERATOR.get().defaultBlockState());
        IItemHandler fuel = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        // Only fuel goes in.
        assertEquals(1, fuel.insertItem(0, new ItemStack(Items.DIRT), false).getCount());
        assertTrue(fuel.insertItem(0, new ItemStack(Items.COAL), false).isEmpty());

        Player player = TestWorld.player(pos.south());
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        GeneratorMenu menu = (GeneratorMenu) player.containerMenu;
        // The generator is not lit until a tick has taken the coal.
        assertFalse(level.getBlockState(pos).getValue(BlockStateProperties.LIT));

        int produce = EnergyConfig.GENERATOR_PRODUCE.get();
        TestWorld.tick(1);
        // The coal is taken; production starts on the next tick.
        assertTrue(fuel.getStackInSlot(0).isEmpty());
        assertTrue(level.getBlockState(pos).getValue(BlockStateProperties.LIT));
        TestWorld.tick(10);
        // After 1 + 10 ticks, 10 ticks of burning have passed, so slot 0 reads 1590, slot 1 reads
        // 1600, slot 2 reads produce and slot 3 holds ten ticks of output.
        assertEquals(COAL_BURN_TIME - 10, menu.dataAccess.get(0));
        assertEquals(COAL_BURN_TIME, menu.dataAccess.get(1));
        assertEquals(produce, menu.dataAccess.get(2));
        assertEquals(10 * produce, menu.dataAccess.get(3));
        // With 1590 ticks left, 1590 * 14 / 1600 is 13 in integer division, so the scaled value is
        // 14 - 13 = 1.
        assertEquals(14 - (COAL_BURN_TIME - 10) * 14 / COAL_BURN_TIME, menu.getBurnLeftScaled());

        // A machine on the left (west) gets everything stored; one on the right gets nothing.
        level.setBlockAndUpdate(pos.west(), ModBlocks.DNA_EXTRACTOR.get().defaultBlockState());
        level.setBlockAndUpdate(pos.east(), ModBlocks.ANALYZER.get().defaultBlockState());
        // After one more tick there have been 11 ticks of output; all of it moves west, leaving
        // stored at 0 and the extractor holding 11 * produce.
        TestWorld.tick(1);
        IEnergyStorage left = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos.west(), null);
        IEnergyStorage right = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos.east(), null);
        assertEquals(0, menu.dataAccess.get(3));
        assertEquals(11 * produce, left.getEnergyStored());
        assertEquals(0, right.getEnergyStored());

        // The burn ends after the coal's burn time: the generator goes dark and stops producing.
        TestWorld.tick(COAL_BURN_TIME - 12);
        assertTrue(level.getBlockState(pos).getValue(BlockStateProperties.LIT));
        TestWorld.tick(1);
        assertFalse(level.getBlockState(pos).getValue(BlockStateProperties.LIT));
        int delivered = left.getEnergyStored();
        // With the burn over, five more ticks deliver nothing and slot 2 shows no production.
        TestWorld.tick(5);
        assertEquals(delivered, left.getEnergyStored());
        assertEquals(0, menu.dataAccess.get(2));
    }
}
