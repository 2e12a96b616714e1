/*
 * Runs the DNA extractor, the analyzer and the DNA injector in the live overworld. Each gets its
 * inputs through the item capability and energy through the energy capability, and the test counts
 * server ticks against the configured run lengths. Every input that carries data holds the DNA tag
 * of a freshly spawned mob. That tag is stored in a field, so each output can be checked for the
 * same custom data. A second set of identical machines gets no energy and shows that nothing moves
 * without it. The second test fills the extractor and injector again while their outputs are still
 * held, and checks that they wait until those outputs are taken.
 */
package brirenor.improved.genetics.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.config.EnergyConfig;
import brirenor.improved.genetics.handlers.DNAHandler;
import brirenor.improved.genetics.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The DNA extractor, the analyzer and the DNA injector share one path: inputs and energy in, and
 * after their configured ticks an output carrying the input's custom data. They run side by side.
 */
class ProcessingMachinesTest {
    /**
     * Each powered machine gets 1000 FE. The final energy check expects exactly ENERGY − use ×
     * ticks, so this must cover a whole run.
     */
    private static final int ENERGY = 1000;
    private static final List<DeferredBlock<?>> MACHINES = List.of(ModBlocks.DNA_EXTRACTOR, ModBlocks.ANALYZER, ModBlocks.DNA_INJECTOR);
    /**
     * The DNA tag of the latest spawned mob. Every stack built by withSample carries it, so
     * replacing it changes what later inputs and the expected outputs hold.
     */
    private CompoundTag sample;

    @BeforeAll
    static void load() {
        // Loading happens once for the class, because both tests share the same loaded mod and
        // server.
        TestWorld.loader();
    }

    private ItemStack withSample(Item item) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(sample));
        return stack;
    }

    private static BlockPos posOf(BlockPos origin, int machine) {
        // Machine i sits 2·i blocks east: 0, 2 and 4. The one-block gaps keep the machines apart.
        return origin.east(2 * machine);
    }

    /** The three machines two blocks apart, given their inputs, and energy or not. */
    private IItemHandler[] placeFilled(BlockPos origin, boolean powered) {
        // The cow is spawned five blocks north, away from the machines, and only its DNA tag is
        // kept as the sample.
        sample = DNAHandler.getDNATag(TestWorld.spawn(EntityType.COW, origin.north(5)));
        IItemHandler[] inventories = new IItemHandler[3];
        for (int i = 0; i < 3; i++) {
            BlockPos pos = posOf(origin, i);
            TestWorld.level().setBlockAndUpdate(pos, MACHINES.get(i).get().defaultBlockState());
            if (powered)
                TestWorld.level().getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(ENERGY, false);
            inventories[i] = TestWorld.level().getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        }
        // Inputs go into slots 0 upwards in the order listed. The extractor takes a tube, a cell
        // with the sample and the extraction solution; the analyzer takes the DNA; the injector
        // takes the analyzed DNA and an empty cell.
        ItemStack[][] inputs = {
                {new ItemStack(ModItems.TEST_TUBE.get()), withSample(ModItems.ANIMAL_CELL.get()),
                        PotionContents.createItemStack(Items.POTION, ModItems.DNA_EXTRACTION_SOLUTION)},
                {withSample(ModItems.DNA.get())},
                {withSample(ModItems.ANALYZED_DNA.get()), new ItemStack(ModItems.EMPTY_ANIMAL_CELL.get())}};
        for (int i = 0; i < 3; i++)
            for (int slot = 0; slot < inputs[i].length; slot++)
                assertTrue(inventories[i].insertItem(slot, inputs[i][slot], false).isEmpty());
        return inventories;
    }

    private void assertCarriesTheSample(Item expected, ItemStack stack) {
        assertEquals(expected, stack.getItem());
        // The output must carry the same tag as the input, compared by content through copyTag.
        assertEquals(sample, stack.get(DataComponents.CUSTOM_DATA).copyTag());
    }

    @Test
    void inputsAndEnergyGiveTheOutputWithTheDataAfterTheConfiguredTicksAndWithoutEnergyNothingHappens() {
        int[] ticks = {EnergyConfig.DNA_EXTRACTOR_TICK.get(), EnergyConfig.ANALYZER_TICK.get(), EnergyConfig.DNA_INJECTOR_TICK.get()};
        int[] use = {EnergyConfig.DNA_EXTRACTOR_CONSUME.get(), EnergyConfig.ANALYZER_CONSUME.get(), EnergyConfig.DNA_INJECTOR_CONSUME.get()};
        BlockPos unpoweredOrigin = TestWorld.freshArea();
        IItemHandler[] unpowered = placeFilled(unpoweredOrigin, false);
        BlockPos origin = TestWorld.freshArea();
        IItemHandler[] machines = placeFilled(origin, true);
        // The first tick starts each run, then each configured tick counts down.
        TestWorld.tick(1);
        for (int i = 0; i < 3; i++)
            assertTrue(TestWorld.level().getBlockState(posOf(origin, i)).getValue(BlockStateProperties.POWERED));
        // Suppose the runs took 100, 200 and 150 ticks. After the first tick plus 99 more, no
        // output has appeared yet. Another 200 − 100 + 1 = 101 ticks brings the total to 201,
        // which is one past the longest run, so every machine has finished.
        int shortest = Math.min(ticks[0], Math.min(ticks[1], ticks[2]));
        TestWorld.tick(shortest - 1);
        for (IItemHandler machine : machines)
            assertTrue(machine.getStackInSlot(machine.getSlots() - 1).isEmpty());
        TestWorld.tick(Math.max(ticks[0], Math.max(ticks[1], ticks[2])) - shortest + 1);

        // The extractor leaves the emptied cell in slot 3 and puts the DNA in slot 4. The
        // analyzer's output is slot 1. The injector returns the tube in slot 2 and puts the filled
        // cell in slot 3.
        assertEquals(ModItems.EMPTY_ANIMAL_CELL.get(), machines[0].getStackInSlot(3).getItem());
        assertCarriesTheSample(ModItems.DNA.get(), machines[0].getStackInSlot(4));
        assertCarriesTheSample(ModItems.ANALYZED_DNA.get(), machines[1].getStackInSlot(1));
        assertEquals(ModItems.TEST_TUBE.get(), machines[2].getStackInSlot(2).getItem());
        assertCarriesTheSample(ModItems.ANIMAL_CELL.get(), machines[2].getStackInSlot(3));
        for (int i = 0; i < 3; i++) {
            assertTrue(machines[i].getStackInSlot(0).isEmpty());
            assertFalse(TestWorld.level().getBlockState(posOf(origin, i)).getValue(BlockStateProperties.POWERED));
            // Energy is drawn on every counted tick, so the drain is exact: use per tick times the
            // run length.
            assertEquals(ENERGY - use[i] * ticks[i], TestWorld.level().getCapability(Capabilities.EnergyStorage.BLOCK, posOf(origin, i), null).getEnergyStored());
            // Unpowered, nothing happened.
            assertFalse(TestWorld.level().getBlockState(posOf(unpoweredOrigin, i)).getValue(BlockStateProperties.POWERED));
            assertTrue(unpowered[i].getStackInSlot(unpowered[i].getSlots() - 1).isEmpty());
            assertFalse(unpowered[i].getStackInSlot(0).isEmpty());
        }
    }

    @Test
    void theExtractorAndTheInjectorWaitUntilTheirStampedOutputIsTaken() {
        // One tick more than the longer of the two runs is enough for either machine to start and
        // finish a single run.
        int ticks = Math.max(EnergyConfig.DNA_EXTRACTOR_TICK.get(), EnergyConfig.DNA_INJECTOR_TICK.get()) + 1;
        BlockPos origin = TestWorld.freshArea();
        IItemHandler[] machines = placeFilled(origin, true);
        TestWorld.tick(ticks);
        CompoundTag first = sample;
        // The sample is swapped for a pig's tag. That tells the second run's output apart from the
        // first run's, which is kept in first.
        sample = DNAHandler.getDNATag(TestWorld.spawn(EntityType.PIG, origin.north(5)));
        assertTrue(machines[0].insertItem(0, new ItemStack(ModItems.TEST_TUBE.get()), false).isEmpty());
        assertTrue(machines[0].insertItem(1, withSample(ModItems.ANIMAL_CELL.get()), false).isEmpty());
        assertTrue(machines[0].insertItem(2, PotionContents.createItemStack(Items.POTION, ModItems.DNA_EXTRACTION_SOLUTION), false).isEmpty());
        // Two analyzed DNA of one sample stack.
        assertTrue(machines[2].insertItem(0, withSample(ModItems.ANALYZED_DNA.get()), false).isEmpty());
        // The second insert into slot 0 stacks onto the first because both carry the same tag. The
        // injector therefore holds two inputs, of which one run uses one.
        assertTrue(machines[2].insertItem(0, withSample(ModItems.ANALYZED_DNA.get()), false).isEmpty());
        assertTrue(machines[2].insertItem(1, new ItemStack(ModItems.EMPTY_ANIMAL_CELL.get()), false).isEmpty());

        // The outputs still held keep the first run's data, and the new inputs wait.
        TestWorld.tick(ticks);
        // With the output slot still occupied, the new run must not start, so the extractor's slot
        // 4 and the injector's slot 3 still hold the cow's data.
        assertEquals(first, machines[0].getStackInSlot(4).get(DataComponents.CUSTOM_DATA).copyTag());
        assertEquals(first, machines[2].getStackInSlot(3).get(DataComponents.CUSTOM_DATA).copyTag());
        assertFalse(machines[0].getStackInSlot(1).isEmpty());
        assertFalse(machines[2].getStackInSlot(0).isEmpty());

        // Taken, they make room for the next run.
        assertEquals(1, machines[0].extractItem(4, 1, false).getCount());
        assertEquals(1, machines[2].extractItem(3, 1, false).getCount());
        TestWorld.tick(ticks);
        assertCarriesTheSample(ModItems.DNA.get(), machines[0].getStackInSlot(4));
        assertCarriesTheSample(ModItems.ANIMAL_CELL.get(), machines[2].getStackInSlot(3));
        // One of the two stacked analyzed DNA was used, so one remains in the input.
        assertEquals(1, machines[2].getStackInSlot(0).getCount());
    }
}
