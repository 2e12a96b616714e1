/*
 * Container menu for the microscope. On the server it is built from the block entity and its live
 * data; on the client it is built from a block position read from the buffer plus a plain 9-int
 * data store that the sync fills. Slot order is fixed: slot 0 is the slide, 1–4 are the cell
 * slots, 5–31 the main inventory and 32–40 the hotbar, and quickMoveStack depends on these
 * indices. On the server, clicking a cell slot with a pipette turns one cell into a cell item and
 * lowers the slide's count.
 */
package brirenor.improved.genetics.block.microscope;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.ModMenuTypes;
import brirenor.improved.genetics.item.ModItems;

import java.util.ArrayList;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

import org.jetbrains.annotations.NotNull;

public class MicroscopeMenu extends AbstractContainerMenu {

    public MicroscopeBlockEntity blockEntity;
    public ContainerData dataAccess;

    /**
     * Kept separately so the screen can reposition each cell slot onto its drawn cell every frame.
     */
    public ArrayList<SlotItemHandler> cellSlots = new ArrayList<>();

    public MicroscopeMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory,
                playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(9));
    }

    public MicroscopeMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity, ContainerData dataAccess) {
        super(ModMenuTypes.MICROSCOPE_MENU.get(), containerId);
        this.blockEntity = (MicroscopeBlockEntity) blockEntity;
        InvWrapper wrapper = new InvWrapper(playerInventory);
        this.dataAccess = dataAccess;
        // Registering the data slots makes the server's coordinates and count reach the client's
        // SimpleContainerData.
        this.addDataSlots(dataAccess);
        IItemHandler blockInventory = playerInventory.player.level()
                .getCapability(Capabilities.ItemHandler.BLOCK, blockEntity.getBlockPos(), null);
        if(blockInventory != null) {
            // Slide slot at (20, 38). It can be picked from only while it holds a slide.
            this.addSlot(new SlotItemHandler(blockInventory, 0, 20, 38) {
                @Override
                public boolean mayPlace(@NotNull ItemStack stack) {
                    return stack.is(ModItems.MICROSCOPE_SLIDES_WITH_SAMPLE.get());
                }

                @Override
                public boolean mayPickup(Player playerIn) {
                    return !getItemHandler().getStackInSlot(0).isEmpty();
                }
            });
            // Cell slots 1–4 start at (0, 0) until the screen moves them. They accept nothing and
            // allow pickup only while a slide is loaded.
            for(int i = 1; i < 5; i++) {
                SlotItemHandler slot = new SlotItemHandler(blockInventory, i, 0, 0) {
                    @Override
                    public boolean mayPlace(@NotNull ItemStack stack) {
                        return false;
                    }

                    @Override
                    public boolean mayPickup(Player playerIn) {
                        return !getItemHandler().getStackInSlot(0).isEmpty();
                    }
                };
                this.cellSlots.add(slot);
                this.addSlot(cellSlots.get(i - 1));
            }
        }
        // Player slots 9–35 form three rows of nine at y 84, 102 and 120, each column 18 pixels
        // apart.
        for (int row = 0; row < 3; ++row)
            for (int column = 0; column < 9; ++column)
                this.addSlot(new SlotItemHandler(wrapper, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
        // Hotbar slots 0–8 sit on one row at y 142, so they become menu slots 32–40.
        for (int column = 0; column < 9; ++column)
            this.addSlot(new SlotItemHandler(wrapper, column, 8 + column * 18, 142));
    }

    @Override
    public void clicked(int index, int button, ClickType clickType, Player player) {
        // Runs only on the server, for a cell slot (menu index 1–4) whose cell still exists, and
        // only while the carried stack is a pipette with petri dish.
        if(this.blockEntity.getLevel() != null && !this.blockEntity.getLevel().isClientSide && index > 0 && index < 5
                && index - 1 < this.blockEntity.getCells().size()
                && getCarried().is(ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get())) {
            ItemStack stack = new ItemStack(ModItems.ANIMAL_CELL.get());

            ItemStack slot0 = this.slots.getFirst().getItem();

            // copyTag gives a separate tag, and cellTag is copied again, so removing the count for
            // the new item leaves tag's count intact.
            CompoundTag tag = slot0.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
            CompoundTag cellTag = tag.copy();

            cellTag.remove("cellCount");

            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(cellTag));
            // One pipette is used: the carried stack is replaced by one cell item, and the other
            // pipettes go back to the inventory.
            player.getInventory().placeItemBackInInventory(getCarried().copyWithCount(getCarried().getCount() - 1));
            this.setCarried(stack);

            player.level().playSound(null, this.blockEntity.getBlockPos(), SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1f, 1f);

            if(tag.contains("cellCount")) {
                // Example: count 3 becomes 2. Count 1 becomes 0 and the key is removed, so tick
                // finds no count and does not rebuild cells.
                int cellCount = tag.getInt("cellCount") - 1;
                if(cellCount <= 0)
                    tag.remove("cellCount");
                else
                    tag.putInt("cellCount", cellCount);
                // Setting the component on the stack directly bypasses the handler, so
                // onContentsChanged does not run: the block entity is marked changed here, so the
                // lower count is saved, and the matching cell is removed by hand below.
                slot0.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                blockEntity.setChanged();
            }
            // Removing cell index - 1 shifts later cells down, which keeps slot k matched with the
            // pair (2(k-1), 2(k-1)+1) in dataAccess.
            blockEntity.getCells().remove(index - 1);
        }
        // The normal click handling still runs after the pipette exchange, with the cell item now
        // carried.
        super.clicked(index, button, clickType, player);
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu when the microscope block is gone or the player is too far from its
        // position.
        return stillValid(ContainerLevelAccess.create(player.level(), blockEntity.getBlockPos()),
                player, ModBlocks.MICROSCOPE.get());
    }

    /**
     * Moves a shift-clicked stack and returns a copy of it, or EMPTY to end the repeated
     * shift-click loop. Example: shift-clicking the slide fills player slots 5–40 from the hotbar
     * end, because the reverse flag is true.
     */
    public ItemStack quickMoveStack(Player player, int quickMovedSlotIndex) {
        ItemStack quickMovedStack = ItemStack.EMPTY;
        var quickMovedSlot = this.slots.get(quickMovedSlotIndex);

        if (quickMovedSlot != null && quickMovedSlot.hasItem()) {
            var rawStack = quickMovedSlot.getItem();
            quickMovedStack = rawStack.copy();
            if (quickMovedSlotIndex == 0) {
                // Shift-click from BE to main/hotbar
                if (!this.moveItemStackTo(rawStack, 5, 41, true))
                    return ItemStack.EMPTY;
                quickMovedSlot.onQuickCraft(rawStack, quickMovedStack);
            } else if (quickMovedSlotIndex >= 5 && quickMovedSlotIndex < 41) {
                // Shift-click from main/hotbar to BE
                if (!this.moveItemStackTo(rawStack, 0, 1, false)) {
                    if (quickMovedSlotIndex < 32) {
                        // shift-click from main inventory to hotbar
                        if (!this.moveItemStackTo(rawStack, 32, 41, false))
                            return ItemStack.EMPTY;
                    } else {
                        // shift-click from hotbar to main inventory
                        if (!this.moveItemStackTo(rawStack, 5, 32, false))
                            return ItemStack.EMPTY;
                    }
                }
            } else {
                // The cell slots (1–4) empty into the player inventory.
                if (!this.moveItemStackTo(rawStack, 5, 41, false))
                    return ItemStack.EMPTY;
            }

            if (rawStack.isEmpty())
                quickMovedSlot.setByPlayer(ItemStack.EMPTY);
            else
                quickMovedSlot.setChanged();
            // If nothing moved, returning EMPTY stops the caller from retrying forever.
            if (rawStack.getCount() == quickMovedStack.getCount())
                return ItemStack.EMPTY;
            quickMovedSlot.onTake(player, rawStack);
        }

        return quickMovedStack;
    }
}
