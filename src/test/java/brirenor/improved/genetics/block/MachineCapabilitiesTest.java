package brirenor.improved.genetics.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.config.EnergyConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.junit.jupiter.api.Test;

class MachineCapabilitiesTest {
    private static BlockPos place(DeferredBlock<?> block) {
        BlockPos pos = TestWorld.freshArea();
        TestWorld.level().setBlockAndUpdate(pos, block.get().defaultBlockState());
        return pos;
    }

    @Test
    void aCallerGetsTheInventoryAndEnergyEachMachineRegistered() {
        ServerLevel level = TestWorld.level();
        // A hopper asks from a side, a menu from none: both reach the storage the machine registered.
        for (DeferredBlock<?> machine : List.of(ModBlocks.DNA_EXTRACTOR, ModBlocks.ANALYZER, ModBlocks.DNA_INJECTOR, ModBlocks.CLONING_MACHINE)) {
            BlockPos pos = place(machine);
            IItemHandler items = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
            IEnergyStorage energy = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, Direction.DOWN);
            assertTrue(items != null && energy != null, machine.getId().toString());
            assertSame(level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null), items);
            assertSame(level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null), energy);
        }

        // The DNA editor shows a side only its DNA slot, and a menu (no side) all 13 slots.
        BlockPos editor = place(ModBlocks.DNA_EDITOR);
        assertEquals(1, level.getCapability(Capabilities.ItemHandler.BLOCK, editor, Direction.NORTH).getSlots());
        assertEquals(13, level.getCapability(Capabilities.ItemHandler.BLOCK, editor, null).getSlots());
        assertEquals(EnergyConfig.DNA_EDITOR_MAXPOWER.get(), level.getCapability(Capabilities.EnergyStorage.BLOCK, editor, Direction.UP).getMaxEnergyStored());

        // The generator (facing north) gives energy on its left (west) only, its fuel slot on every side.
        BlockPos generator = place(ModBlocks.GENERATOR);
        assertEquals(EnergyConfig.GENERATOR_MAXPOWER.get(), level.getCapability(Capabilities.EnergyStorage.BLOCK, generator, Direction.WEST).getMaxEnergyStored());
        assertNull(level.getCapability(Capabilities.EnergyStorage.BLOCK, generator, Direction.NORTH));
        assertEquals(1, level.getCapability(Capabilities.ItemHandler.BLOCK, generator, Direction.UP).getSlots());

        // The microscope holds a slide and cells, but no energy.
        BlockPos microscope = place(ModBlocks.MICROSCOPE);
        assertEquals(5, level.getCapability(Capabilities.ItemHandler.BLOCK, microscope, Direction.EAST).getSlots());
        assertNull(level.getCapability(Capabilities.EnergyStorage.BLOCK, microscope, null));

        // A wire offers its network's buffer once it has joined one on a server tick.
        BlockPos wire = place(ModBlocks.COPPER_WIRE);
        assertNull(level.getCapability(Capabilities.EnergyStorage.BLOCK, wire, Direction.UP));
        TestWorld.tick(1);
        assertEquals(EnergyConfig.COPPER_WIRE_TRANSFER.get(), level.getCapability(Capabilities.EnergyStorage.BLOCK, wire, Direction.UP).getMaxEnergyStored());
    }
}
