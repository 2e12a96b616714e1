package brirenor.improved.genetics.block.generator;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.ModMenuTypes;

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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

/**
 * Menu for the generator. quickMoveStack assumes this slot order: the fuel slot 0, the 27 main
 * inventory slots at 1-27, then the 9 hotbar slots at 28-36.
 */
public class GeneratorMenu extends AbstractContainerMenu {
    private final GeneratorBlockEntity blockEntity;
    public ContainerData dataAccess;

    /**
     * Client-side constructor. The block position comes from the open packet; the 4 data values
     * start empty and are filled by data-slot sync, so the size matches the block entity's.
     */
    public GeneratorMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(4));
    }

    public GeneratorMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity, ContainerData dataAccess) {
        super(ModMenuTypes.GENERATOR_MENU.get(), containerId);
        this.blockEntity = (GeneratorBlockEntity) blockEntity;
        InvWrapper wrapper = new InvWrapper(playerInventory);
        this.dataAccess = dataAccess;

        // Indices: 0 burn time left, 1 burn time of the current fuel, 2 energy produced per tick,
        // 3 stored energy.
        this.addDataSlots(dataAccess);
        IItemHandler blockInventory = playerInventory.player.level().getCapability(Capabilities.ItemHandler.BLOCK,
                blockEntity.getBlockPos(), null);
        if (blockInventory != null) {
            // Fuel slot, above the flame. Pickup is allowed while it holds something, because the
            // handler's simulated extraction from it reports nothing.
            this.addSlot(new SlotItemHandler(blockInventory, 0, 44, 35) {
                @Override
                public boolean mayPlace(@Nonnull ItemStack stack) {
                    return GeneratorBlockEntity.canUseAsFuel(stack);
                }

                @Override
                public boolean mayPickup(Player playerIn) {
                    return !getItemHandler().getStackInSlot(0).isEmpty();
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
                ModBlocks.GENERATOR.get());
    }

    /**
     * Rows to cut from the top of the 14-pixel flame, 0 with a fresh fuel and 14 when burnt out:
     * 400 of 1600 ticks left gives 14 - 400 * 14 / 1600 = 11.
     */
    public int getBurnLeftScaled() {
        int initialBurnTime = dataAccess.get(1);
        if (initialBurnTime <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(14, 14 - dataAccess.get(0) * 14 / initialBurnTime));
    }

    /**
     * Number of empty pixel rows from the top of the 28-pixel energy bar.
     */
    public int getStoredEnergyScaled() {
        return (blockEntity.getEnergyCapacity() - dataAccess.get(3)) * 28 / blockEntity.getEnergyCapacity();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int quickMovedSlotIndex) {
        ItemStack quickMovedStack = ItemStack.EMPTY;
        Slot quickMovedSlot = slots.get(quickMovedSlotIndex);
        if (quickMovedSlot != null && quickMovedSlot.hasItem()) {
            ItemStack rawStack = quickMovedSlot.getItem();
            quickMovedStack = rawStack.copy();
            if (quickMovedSlotIndex == 0) {
                // The fuel goes back to the player inventory, filling from the end (hotbar first).
                if (!this.moveItemStackTo(rawStack, 1, 37, true)) {
                    return ItemStack.EMPTY;
                }
                quickMovedSlot.onQuickCraft(rawStack, quickMovedStack);
            } else {
                // From the player inventory the fuel slot is tried first; what does not fit moves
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
