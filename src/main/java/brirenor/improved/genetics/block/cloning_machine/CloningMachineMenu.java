package brirenor.improved.genetics.block.cloning_machine;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.ModMenuTypes;
import brirenor.improved.genetics.config.EnergyConfig;
import brirenor.improved.genetics.item.ModItems;

import java.util.Optional;

import javax.annotation.Nonnull;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

/**
 * Menu for the cloning machine. quickMoveStack assumes this slot order: the cell slot 0, the 27
 * main inventory slots at 1-27, then the 9 hotbar slots at 28-36.
 */
public class CloningMachineMenu extends AbstractContainerMenu {
    private final CloningMachineBlockEntity blockEntity;
    public ContainerData dataAccess;

    /**
     * Client-side constructor. The block position comes from the open packet; the 3 data values
     * start empty and are filled by data-slot sync.
     */
    public CloningMachineMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(3));
    }

    public CloningMachineMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity, ContainerData dataAccess) {
        super(ModMenuTypes.CLONING_MACHINE_MENU.get(), containerId);
        this.blockEntity = (CloningMachineBlockEntity) blockEntity;
        InvWrapper wrapper = new InvWrapper(playerInventory);
        this.dataAccess = dataAccess;

        // Indices as read by the screen: 0 is remaining countdown ticks, 1 is energy used on the
        // last tick, 2 is stored energy.
        this.addDataSlots(dataAccess);
        IItemHandler blockInventory = playerInventory.player.level().getCapability(Capabilities.ItemHandler.BLOCK,
                blockEntity.getBlockPos(), null);
        if (blockInventory != null) {
            // The cell slot, left of the progress bar: animal cells only.
            this.addSlot(new SlotItemHandler(blockInventory, 0, 13, 27) {
                @Override
                public boolean mayPlace(@Nonnull ItemStack stack) {
                    return stack.is(ModItems.ANIMAL_CELL.get());
                }
            });
        }

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.addSlot(new SlotItemHandler(wrapper, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            this.addSlot(new SlotItemHandler(wrapper, column, 8 + column * 18, 142));
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(ContainerLevelAccess.create(player.level(), blockEntity.getBlockPos()), player,
                ModBlocks.CLONING_MACHINE.get());
    }

    /**
     * Number of empty pixel rows from the top of the 28-pixel energy bar.
     */
    public int getStoredEnergyScaled() {
        return (blockEntity.getEnergyCapacity() - dataAccess.get(2)) * 28 / blockEntity.getEnergyCapacity();
    }

    /**
     * Filled width of the 88-pixel bar: 200 ticks per clone with 50 left gives 150 * 88 / 200 = 66.
     * The screen calls it only while a countdown runs.
     */
    public int getProcessBarScaled() {
        return (EnergyConfig.CLONING_MACHINE_TICK.get() - dataAccess.get(0)) * 88 / EnergyConfig.CLONING_MACHINE_TICK.get();
    }

    /**
     * True when the block above the machine is not a tank.
     */
    public boolean isTankMissing() {
        Level level = blockEntity.getLevel();
        return level == null || !level.getBlockState(blockEntity.getBlockPos().above()).is(ModBlocks.TANK.get());
    }

    /**
     * The machine's error text while it is in the error state (clients get it with the block
     * update), otherwise empty.
     */
    public Optional<String> getErrorMessage() {
        return blockEntity.getErrorMessage();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int quickMovedSlotIndex) {
        ItemStack quickMovedStack = ItemStack.EMPTY;
        Slot quickMovedSlot = slots.get(quickMovedSlotIndex);
        if (quickMovedSlot != null && quickMovedSlot.hasItem()) {
            ItemStack rawStack = quickMovedSlot.getItem();
            quickMovedStack = rawStack.copy();
            if (quickMovedSlotIndex == 0) {
                // The cells go back to the player inventory, filling from the end (hotbar first).
                if (!this.moveItemStackTo(rawStack, 1, 37, true)) {
                    return ItemStack.EMPTY;
                }
                quickMovedSlot.onQuickCraft(rawStack, quickMovedStack);
            } else {
                // From the player inventory the cell slot is tried first; what does not fit moves
                // between the main area (1-27) and the hotbar (28-36).
                if (!this.moveItemStackTo(rawStack, 0, 1, false)) {
                    if (quickMovedSlotIndex < 28) {
                        if (!this.moveItemStackTo(rawStack, 28, 37, false)) {
                            return ItemStack.EMPTY;
                        }
                    } else if (!this.moveItemStackTo(rawStack, 1, 28, false)) {
                        return ItemStack.EMPTY;
                    }
                }
            }

            if (rawStack.isEmpty()) {
                quickMovedSlot.setByPlayer(ItemStack.EMPTY);
            } else {
                quickMovedSlot.setChanged();
            }

            // Nothing moved. Returning EMPTY stops the caller from repeating the shift-click.
            if (rawStack.getCount() == quickMovedStack.getCount()) {
                return ItemStack.EMPTY;
            }

            quickMovedSlot.onTake(player, rawStack);
        }
        return quickMovedStack;
    }
}
