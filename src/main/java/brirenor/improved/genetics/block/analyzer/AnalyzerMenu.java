package brirenor.improved.genetics.block.analyzer;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.ModMenuTypes;
import brirenor.improved.genetics.config.EnergyConfig;
import brirenor.improved.genetics.item.ModItems;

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
 * Menu for the analyzer. quickMoveStack assumes this slot order: block slots 0-1, the 27 main
 * inventory slots at 2-28, then the 9 hotbar slots at 29-37.
 */
public class AnalyzerMenu extends AbstractContainerMenu {
    private final AnalyzerBlockEntity blockEntity;
    public ContainerData dataAccess;

    /**
     * Client-side constructor. The block position comes from the open packet; the 3 data values
     * start empty and are filled by data-slot sync.
     */
    public AnalyzerMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(3));
    }

    public AnalyzerMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity, ContainerData dataAccess) {
        super(ModMenuTypes.ANALYZER_MENU.get(), containerId);
        this.blockEntity = (AnalyzerBlockEntity) blockEntity;
        InvWrapper wrapper = new InvWrapper(playerInventory);
        this.dataAccess = dataAccess;

        // Indices as read by this menu and its screen: 0 is remaining process ticks, 1 is energy
        // per tick, 2 is stored energy.
        this.addDataSlots(dataAccess);
        IItemHandler blockInventory = playerInventory.player.level().getCapability(Capabilities.ItemHandler.BLOCK,
                blockEntity.getBlockPos(), null);
        if (blockInventory != null) {
            // Input slot: DNA only. Pickup is allowed while it holds something, because the
            // handler's simulated extraction from it reports nothing.
            this.addSlot(new SlotItemHandler(blockInventory, 0, 34, 38) {
                @Override
                public boolean mayPlace(@Nonnull ItemStack stack) {
                    return stack.is(ModItems.DNA.get());
                }

                @Override
                public boolean mayPickup(Player playerIn) {
                    return !getItemHandler().getStackInSlot(0).isEmpty();
                }
            });
            // Output slot: players can take from it but never place into it.
            this.addSlot(new SlotItemHandler(blockInventory, 1, 93, 38) {
                @Override
                public boolean mayPlace(@Nonnull ItemStack stack) {
                    return false;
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
                ModBlocks.ANALYZER.get());
    }

    /**
     * Number of empty pixel rows from the top of the 28-pixel energy bar.
     */
    public int getStoredEnergyScaled() {
        return (blockEntity.getEnergyCapacity() - dataAccess.get(2)) * 28 / blockEntity.getEnergyCapacity();
    }

    /**
     * Filled width of the 22-pixel arrow: 200 ticks per run with 50 left gives 150 * 22 / 200 = 16.
     */
    public int getProcessBarScaled() {
        return (EnergyConfig.ANALYZER_TICK.get() - dataAccess.get(0)) * 22 / EnergyConfig.ANALYZER_TICK.get();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int quickMovedSlotIndex) {
        ItemStack quickMovedStack = ItemStack.EMPTY;
        Slot quickMovedSlot = slots.get(quickMovedSlotIndex);
        if (quickMovedSlot != null && quickMovedSlot.hasItem()) {
            ItemStack rawStack = quickMovedSlot.getItem();
            quickMovedStack = rawStack.copy();
            if (quickMovedSlotIndex == 0) {
                // The input goes back to the player inventory, filling from the end (hotbar first).
                if (!this.moveItemStackTo(rawStack, 2, 38, true)) {
                    return ItemStack.EMPTY;
                }
                quickMovedSlot.onQuickCraft(rawStack, quickMovedStack);
            } else if (quickMovedSlotIndex >= 2 && quickMovedSlotIndex < 38) {
                // From the player inventory the input slot is tried first; what does not fit moves
                // between the main area (2-28) and the hotbar (29-37).
                if (!this.moveItemStackTo(rawStack, 0, 1, false)) {
                    if (quickMovedSlotIndex < 29) {
                        if (!this.moveItemStackTo(rawStack, 29, 38, false)) {
                            return ItemStack.EMPTY;
                        }
                    } else if (!this.moveItemStackTo(rawStack, 2, 29, false)) {
                        return ItemStack.EMPTY;
                    }
                }
            } else if (!this.moveItemStackTo(rawStack, 2, 38, false)) {
                return ItemStack.EMPTY;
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
