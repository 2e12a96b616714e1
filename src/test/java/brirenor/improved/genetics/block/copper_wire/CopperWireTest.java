/*
 * Checks that energy from a coal-burning generator travels west through a line of four copper
 * wires into a DNA extractor. It then checks that the flow stops when the line is broken and
 * resumes when it is mended. Flow is judged only by whether the extractor's stored energy rises or
 * stays flat across batches of ticks.
 */
package brirenor.improved.genetics.block.copper_wire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

class CopperWireTest {
    @Test
    void energyFlowsFromAGeneratorThroughALineOfWireIntoAMachine() {
        ServerLevel level = TestWorld.level();
        BlockPos generator = TestWorld.freshArea();
        // The generator faces north, so it gives energy on its west side.
        level.setBlockAndUpdate(generator, ModBlocks.GENERATOR.get().defaultBlockState());
        level.getCapability(Capabilities.ItemHandler.BLOCK, generator, null).insertItem(0, new ItemStack(Items.COAL), false);
        // Wires fill west(1) to west(4), so the extractor at west(5) ends an unbroken line.
        for (int i = 1; i <= 4; i++)
            level.setBlockAndUpdate(generator.west(i), ModBlocks.COPPER_WIRE.get().defaultBlockState());
        BlockPos machine = generator.west(5);
        level.setBlockAndUpdate(machine, ModBlocks.DNA_EXTRACTOR.get().defaultBlockState());
        IEnergyStorage stored = level.getCapability(Capabilities.EnergyStorage.BLOCK, machine, null);

        // Two 20-tick windows are checked, and the stored energy must rise in each one.
        TestWorld.tick(20);
        int received = stored.getEnergyStored();
        assertTrue(received > 0);
        TestWorld.tick(20);
        assertTrue(stored.getEnergyStored() > received);

        // A broken line carries nothing; mended, it carries again.
        level.setBlockAndUpdate(generator.west(2), Blocks.AIR.defaultBlockState());
        // Five ticks let the break take effect before the reading; then 20 more ticks must add
        // nothing.
        TestWorld.tick(5);
        received = stored.getEnergyStored();
        TestWorld.tick(20);
        assertEquals(received, stored.getEnergyStored());
        // Putting the missing wire back restores the line, and the next 20 ticks must raise the
        // stored energy again.
        level.setBlockAndUpdate(generator.west(2), ModBlocks.COPPER_WIRE.get().defaultBlockState());
        TestWorld.tick(20);
        assertTrue(stored.getEnergyStored() > received);
    }
}
