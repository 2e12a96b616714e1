/*
 * Tests a DNA editor. Analyzed DNA placed in slot 0 splits into one gene item per entry of
 * DNALists.TAG_KEYS, each in the slot given by that entry's key. Taking a gene out through the
 * menu removes that gene from the DNA in slot 0, but only while the connection block on the
 * editor's west side is powered. The editGene helper builds the setup, checks the split, makes the
 * click, ticks once and returns the editor's item handler so each test can inspect slot 0.
 */
package brirenor.improved.genetics.block.dna_editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.handlers.DNAHandler;
import brirenor.improved.genetics.handlers.DNALists;
import brirenor.improved.genetics.item.ModItems;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class DNAEditorTest {
    /** Slot of the speed gene. */
    private static final int SPEED_SLOT = 3;

    /**
     * An editor facing north (its left is west) with the microscope, big lens in, above and a
     * connection block on its left; analyzed DNA of a cow goes into slot 0, then a player takes
     * the speed gene out through the menu and one tick passes.
     */
    private static IItemHandler editGene(boolean connectionPowered, CompoundTag sample) {
        ServerLevel level = TestWorld.level();
        BlockPos pos = TestWorld.freshArea();
        level.setBlockAndUpdate(pos, ModBlocks.DNA_EDITOR.get().defaultBlockState());
        // The microscope is placed with POWERED already set, so no extra setup is needed to power
        // it.
        level.setBlockAndUpdate(pos.above(), ModBlocks.MICROSCOPE.get().defaultBlockState().setValue(BlockStateProperties.POWERED, true));
        // The connection block's POWERED value is what separates the two tests.
        level.setBlockAndUpdate(pos.west(), ModBlocks.CONNECTION_BLOCK.get().defaultBlockState().setValue(BlockStateProperties.POWERED, connectionPowered));
        // 1000 is offered in one call; the test relies on what is accepted being enough for the
        // edit.
        level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(1000, false);

        IItemHandler inventory = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        ItemStack dna = new ItemStack(ModItems.ANALYZED_DNA.get());
        dna.set(DataComponents.CUSTOM_DATA, CustomData.of(sample));
        assertTrue(inventory.insertItem(0, dna, false).isEmpty());
        // The DNA splits into one gene item per core gene, each carrying that gene's value.
        for (Map.Entry<Integer, String> gene : DNALists.TAG_KEYS.entrySet()) {
            ItemStack item = inventory.getStackInSlot(gene.getKey());
            assertEquals(ModItems.GENE.get(), item.getItem());
            CompoundTag data = item.get(DataComponents.CUSTOM_DATA).copyTag();
            // Each gene item must carry the same tag value as the sample under that gene's key.
            assertEquals(sample.get(gene.getValue()), data.get(gene.getValue()));
        }

        Player player = TestWorld.player(pos.south());
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        // A PICKUP click on menu slot 3 moves the gene to the carried stack, and the next check
        // shows that it came from handler slot 3.
        player.containerMenu.clicked(SPEED_SLOT, 0, ClickType.PICKUP, player);
        assertEquals(ModItems.GENE.get(), player.containerMenu.getCarried().getItem());
        assertTrue(inventory.getStackInSlot(SPEED_SLOT).isEmpty());
        // One tick lets the editor write the change back to the DNA in slot 0.
        TestWorld.tick(1);
        return inventory;
    }

    @Test
    void analyzedDNASplitsIntoGenesAndTakingOneOutEditsTheDNA() {
        CompoundTag sample = DNAHandler.getDNATag(TestWorld.spawn(EntityType.COW, TestWorld.freshArea()));
        CompoundTag edited = editGene(true, sample).getStackInSlot(0).get(DataComponents.CUSTOM_DATA).copyTag();
        // The speed gene's key is gone from the DNA, while another gene, healthMultiplier, keeps
        // its value.
        assertFalse(edited.contains(DNALists.TAG_KEYS.get(SPEED_SLOT)));
        assertEquals(sample.get("healthMultiplier"), edited.get("healthMultiplier"));
    }

    @Test
    void withoutAPoweredConnectionBlockNothingIsWritten() {
        CompoundTag sample = DNAHandler.getDNATag(TestWorld.spawn(EntityType.COW, TestWorld.freshArea()));
        // The whole tag still equals the original sample, so without power at the connection block
        // nothing was written.
        assertEquals(sample, editGene(false, sample).getStackInSlot(0).get(DataComponents.CUSTOM_DATA).copyTag());
    }
}
