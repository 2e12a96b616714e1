/*
 * Tests, in one shared server level, that a cloning machine turns an animal cell carrying a cow's
 * sample into a baby cow in the block above it. It also tests that the machine reports an error
 * for a cell missing a core gene, for a player's sample, or for having no tank above it. Each test
 * builds its machine through the machine helper, then advances game ticks and reads the block
 * state properties POWERED and LIT, the menu's error message and data slot 0. Each test takes its
 * own position from TestWorld.freshArea and searches for entities only in small boxes around that
 * position.
 */
package brirenor.improved.genetics.block.cloning_machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.config.EnergyConfig;
import brirenor.improved.genetics.handlers.DNALists;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.utilities.TranslationStrings;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class CloningMachineTest {
    /**
     * Shared by the helpers and every test; all positions come from TestWorld.freshArea within
     * this one level.
     */
    private static final ServerLevel LEVEL = TestWorld.level();

    /**
     * A powered machine, with or without the tank, holding an animal cell that carries a cow's
     * sample (cut with the knife, as a player would) less the given key; its menu opened by use.
     */
    private static CloningMachineMenu machine(BlockPos pos, boolean withTank, String removedKey) {
        // The player stands two blocks south and the cow is spawned five blocks north, so the
        // dropped sample is found near pos.north(5) below.
        Player player = TestWorld.player(pos.south(2));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.KNIFE.get()));
        // Posting the entity-interact event with the knife in the main hand cuts the sample the
        // way a player's click would, leaving an item entity near the cow.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, TestWorld.spawn(EntityType.COW, pos.north(5))));
        ItemStack cell = new ItemStack(ModItems.ANIMAL_CELL.get());
        // Takes the first dropped item within one block of the cow's spot and reads its custom
        // data as a tag.
        CompoundTag sample = LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(pos.north(5)).inflate(1)).getFirst().getItem().get(DataComponents.CUSTOM_DATA).copyTag();
        // removedKey lets a test drop one gene, such as "canBreed", before the sample goes into
        // the cell.
        sample.remove(removedKey);
        cell.set(DataComponents.CUSTOM_DATA, CustomData.of(sample));

        // The tank goes in the block directly above, which is the same box cowsAbove searches.
        LEVEL.setBlockAndUpdate(pos, ModBlocks.CLONING_MACHINE.get().defaultBlockState());
        if (withTank)
            LEVEL.setBlockAndUpdate(pos.above(), ModBlocks.TANK.get().defaultBlockState());
        // Enough energy for two runs, a transfer at a time.
        for (int needed = 2 * EnergyConfig.CLONING_MACHINE_TICK.get() * EnergyConfig.CLONING_MACHINE_CONSUME.get(); needed > 0; )
            needed -= LEVEL.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(needed, false);
        // insertItem returns what it could not place, so an empty result means the whole cell is
        // in slot 0.
        assertTrue(LEVEL.getCapability(Capabilities.ItemHandler.BLOCK, pos, null).insertItem(0, cell, false).isEmpty());
        // Using the block with a hit at its centre opens the menu, which becomes
        // player.containerMenu.
        LEVEL.getBlockState(pos).useWithoutItem(LEVEL, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return (CloningMachineMenu) player.containerMenu;
    }

    private static List<Cow> cowsAbove(BlockPos pos) {
        return LEVEL.getEntitiesOfClass(Cow.class, new AABB(pos.above()));
    }

    @Test
    void aCellWithASampleBecomesThatMobAsABabyAboveTheMachine() {
        BlockPos pos = TestWorld.freshArea();
        // The cell's data is read back through menu slot 0 so the clone can be compared with it
        // later.
        CompoundTag sample = machine(pos, true, "").getSlot(0).getItem().get(DataComponents.CUSTOM_DATA).copyTag();
        // After two ticks the run has started, and both the machine and the tank show POWERED.
        TestWorld.tick(2);
        assertTrue(LEVEL.getBlockState(pos).getValue(BlockStateProperties.POWERED));
        assertTrue(LEVEL.getBlockState(pos.above()).getValue(BlockStateProperties.POWERED));
        // The total is now TICK + 1 ticks (101 for a 100-tick run), and no cow has appeared yet.
        TestWorld.tick(EnergyConfig.CLONING_MACHINE_TICK.get() - 1);
        assertTrue(cowsAbove(pos).isEmpty());

        // On tick TICK + 2 the run finishes and the clone is found above the machine.
        TestWorld.tick(1);
        Cow clone = cowsAbove(pos).getFirst();
        assertTrue(clone.isBaby());
        // The clone's DNA attachment carries the sample's healthMultiplier.
        assertEquals(sample.getInt("healthMultiplier"), clone.getData(ModDataAttachments.DNA_DATA).healthMultiplier());
        // The run uses up the cell and clears POWERED on both the machine and the tank.
        assertTrue(LEVEL.getCapability(Capabilities.ItemHandler.BLOCK, pos, null).getStackInSlot(0).isEmpty());
        assertFalse(LEVEL.getBlockState(pos).getValue(BlockStateProperties.POWERED));
        assertFalse(LEVEL.getBlockState(pos.above()).getValue(BlockStateProperties.POWERED));
    }

    @Test
    void aCellMissingACoreGeneSetsTheErrorState() {
        BlockPos pos = TestWorld.freshArea();
        CloningMachineMenu menu = machine(pos, true, "canBreed");
        // LIT without POWERED after three ticks is the error state, and the menu exposes the
        // message as an Optional holding the translated text.
        TestWorld.tick(3);
        assertTrue(LEVEL.getBlockState(pos).getValue(BlockStateProperties.LIT));
        assertFalse(LEVEL.getBlockState(pos).getValue(BlockStateProperties.POWERED));
        assertEquals(Optional.of(TranslationStrings.MISSING_CORE_GENE.getString()), menu.getErrorMessage());
    }

    @Test
    void aPlayersCellSetsTheErrorStateAsTheGameCreatesNoPlayer() {
        BlockPos pos = TestWorld.freshArea();
        // The machine is built with a cow cell first, and that cell is swapped out below.
        CloningMachineMenu menu = machine(pos, true, "");
        // With players left off the blacklist, the knife cuts a sample from a player too.
        Player cutter = TestWorld.player(pos.north(8));
        cutter.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.KNIFE.get()));
        // remove reports whether players were on the list, so the type is put back only if it had
        // been there; the list is static and shared with other tests.
        boolean blacklisted = DNALists.BLACKLIST.remove(EntityType.PLAYER);
        // The sample is cut from a second fake player standing ten blocks north.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(cutter, InteractionHand.MAIN_HAND, TestWorld.player(pos.north(10))));
        if (blacklisted)
            DNALists.BLACKLIST.add(EntityType.PLAYER);
        ItemStack cell = new ItemStack(ModItems.ANIMAL_CELL.get());
        cell.set(DataComponents.CUSTOM_DATA, LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(pos.north(10)).inflate(1)).getFirst().getItem().get(DataComponents.CUSTOM_DATA));
        IItemHandler inventory = LEVEL.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        // Slot 0 is emptied so the player's cell can take its place.
        inventory.extractItem(0, 1, false);
        assertTrue(inventory.insertItem(0, cell, false).isEmpty());

        TestWorld.tick(3);
        assertTrue(LEVEL.getBlockState(pos).getValue(BlockStateProperties.LIT));
        assertEquals(Optional.of(TranslationStrings.UNAVAILABLE_ENTITY.getString()), menu.getErrorMessage());
    }

    @Test
    void withoutTheTankItReportsTheMissingTankAndWaits() {
        BlockPos pos = TestWorld.freshArea();
        CloningMachineMenu menu = machine(pos, false, "");
        // Even after a full run length plus two ticks, nothing is cloned while the tank is
        // missing, and data slot 0 stays at 0.
        TestWorld.tick(EnergyConfig.CLONING_MACHINE_TICK.get() + 2);
        assertTrue(menu.isTankMissing());
        assertEquals(0, menu.dataAccess.get(0));
        assertTrue(cowsAbove(pos).isEmpty());

        LEVEL.setBlockAndUpdate(pos.above(), ModBlocks.TANK.get().defaultBlockState());
        TestWorld.tick(2);
        assertFalse(menu.isTankMissing());
        // Two ticks after the tank is placed, slot 0 reads one less than the run length, for
        // example 99 for a 100-tick run.
        assertEquals(EnergyConfig.CLONING_MACHINE_TICK.get() - 1, menu.dataAccess.get(0));
    }
}
