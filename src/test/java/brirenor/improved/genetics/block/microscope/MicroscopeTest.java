/*
 * Tests that a microscope holding a slide with a cow's sample shows the slide's cell count in menu
 * data slot 8. Clicking a cell slot while carrying pipettes gives one animal cell holding the
 * sample without its cellCount, and the remaining pipettes return to the player's inventory. The
 * same click lowers the count both on the slide and on the screen. A click made while carrying
 * nothing takes nothing and leaves the count unchanged.
 */
package brirenor.improved.genetics.block.microscope;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.handlers.DNAHandler;
import brirenor.improved.genetics.item.ModItems;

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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class MicroscopeTest {
    @Test
    void aSlideShowsItsCellsAndThePipetteTakesOneAsAnAnimalCell() {
        ServerLevel level = TestWorld.level();
        BlockPos pos = TestWorld.freshArea();
        CompoundTag sample = DNAHandler.getDNATag(TestWorld.spawn(EntityType.COW, pos.north(4)));
        // The slide is given three cells, which is the count the menu should show.
        sample.putInt("cellCount", 3);
        level.setBlockAndUpdate(pos, ModBlocks.MICROSCOPE.get().defaultBlockState());
        IItemHandler inventory = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        ItemStack slide = new ItemStack(ModItems.MICROSCOPE_SLIDES_WITH_SAMPLE.get());
        slide.set(DataComponents.CUSTOM_DATA, CustomData.of(sample));
        assertTrue(inventory.insertItem(0, slide, false).isEmpty());

        Player player = TestWorld.player(pos.south());
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        MicroscopeMenu menu = (MicroscopeMenu) player.containerMenu;
        // Five ticks pass so the count reaches the menu's data slots.
        TestWorld.tick(5);
        assertEquals(3, menu.dataAccess.get(8));

        // A stack of three pipettes: one is used, the other two go back to the inventory.
        menu.setCarried(new ItemStack(ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get(), 3));
        // Menu slot 2 is clicked as a cell slot while three pipettes are carried.
        menu.clicked(2, 0, ClickType.PICKUP, player);
        ItemStack cell = menu.getCarried();
        assertEquals(ModItems.ANIMAL_CELL.get(), cell.getItem());
        // The counts of pipette stacks in the main inventory are summed: three carried minus one
        // used leaves 2.
        assertEquals(2, player.getInventory().items.stream().filter(s -> s.is(ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get())).mapToInt(ItemStack::getCount).sum());
        CompoundTag cellData = cell.get(DataComponents.CUSTOM_DATA).copyTag();
        assertFalse(cellData.contains("cellCount"));
        // cellCount is removed from the expected tag too, so the cell must equal the sample
        // exactly apart from the count.
        sample.remove("cellCount");
        assertEquals(sample, cellData);
        // One cell fewer, on the slide and on the screen.
        assertEquals(2, inventory.getStackInSlot(0).get(DataComponents.CUSTOM_DATA).copyTag().getInt("cellCount"));
        assertEquals(2, menu.dataAccess.get(8));

        // Without the pipette a click takes nothing.
        menu.setCarried(ItemStack.EMPTY);
        // Another cell slot is clicked with nothing carried; it yields no cell and the count stays
        // at 2.
        menu.clicked(1, 0, ClickType.PICKUP, player);
        assertTrue(menu.getCarried().isEmpty());
        assertEquals(2, menu.dataAccess.get(8));
    }
}
