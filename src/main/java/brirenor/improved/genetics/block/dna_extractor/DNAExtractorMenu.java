/*
 * Builds the container menu for the extractor: up to five machine slots backed by the block's
 * item-handler capability, then 27 main-inventory slots and 9 hotbar slots, plus three synced
 * integers. The client constructor reads the block position from the buffer and starts with empty
 * data, which addDataSlots then fills from the server's values. The screen reads the scaled energy
 * and progress values from here. quickMoveStack routes shift-clicks between machine slots (menu
 * indices 0-4) and player slots (5-40).
 */
package brirenor.improved.genetics.block.dna_extractor;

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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public class DNAExtractorMenu extends AbstractContainerMenu{
    private final DNAExtractorBlockEntity blockEntity;

    /**
     * Index 0 is read as the ticks left in the current process, 1 as energy per tick and 2 as
     * stored energy, both by the methods below and by the screen.
     */
    public ContainerData dataAccess;

    public DNAExtractorMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, playerInventory.player.level().getBlockEntity(extraData.readBlockPos()), new SimpleContainerData(3));
    }

    public DNAExtractorMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity, ContainerData dataAccess) {
        super(ModMenuTypes.DNA_EXTRACTOR_MENU.get(), containerId);
        // Precondition: the block entity at the position must be a DNAExtractorBlockEntity, or
        // this cast throws.
        this.blockEntity = (DNAExtractorBlockEntity) blockEntity;
        InvWrapper wrapper = new InvWrapper(playerInventory);

        this.dataAccess = dataAccess;
        // Registered data slots are sent to the client whenever they change, which keeps the
        // client's SimpleContainerData current.
        this.addDataSlots(this.dataAccess);

        // Container
        IItemHandler blockInventory = playerInventory.player.level().getCapability(Capabilities.ItemHandler.BLOCK, blockEntity.getBlockPos(), null);
        if(blockInventory != null) {
            this.addSlot(new SlotItemHandler(blockInventory, 0, 31, 42) {
                @Override
                public boolean mayPlace(@Nonnull ItemStack stack) {
                    return stack.is(ModItems.TEST_TUBE.get());
                }

                @Override
                public boolean mayPickup(Player playerIn) {
                    // Pickup is allowed only while the handler slot holds something.
                    return !this.getItemHandler().getStackInSlot(0).isEmpty();
                }
            });
            this.addSlot(new SlotItemHandler(blockInventory, 1, 52, 42) {
                @Override
                public boolean mayPlace(@Nonnull ItemStack stack) {
                    return isInput(stack);
                }

                @Override
                public boolean mayPickup(Player playerIn) {
                    return !this.getItemHandler().getStackInSlot(1).isEmpty();
                }
            });
            this.addSlot(new SlotItemHandler(blockInventory, 2, 78, 16) {
                @Override
                public boolean mayPlace(@Nonnull ItemStack stack) {
                    return stack.is(Items.POTION);
                }

                @Override
                public boolean mayPickup(Player playerIn) {
                    return !this.getItemHandler().getStackInSlot(2).isEmpty();
                }
            });
            // Output slots 3 and 4 refuse placement by the player but still allow taking.
            this.addSlot(new SlotItemHandler(blockInventory, 3, 105, 31) {
                @Override
                public boolean mayPlace(@Nonnull ItemStack stack) {
                    return false;
                }
            });
            this.addSlot(new SlotItemHandler(blockInventory, 4, 105, 53) {
                @Override
                public boolean mayPlace(@Nonnull ItemStack stack) {
                    return false;
                }
            });
        }

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Main-grid indices run from 9 to 35. For example, row 2, column 8 maps to 8 + 3*9
                // = 35 and is drawn at x 8 + 8*18 = 152, y 84 + 2*18 = 120.
                this.addSlot(new SlotItemHandler(wrapper, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (int column = 0; column < 9; ++column) {
            // Hotbar indices 0-8 sit in their own row at y 142 and become menu slots 32-40.
            this.addSlot(new SlotItemHandler(wrapper, column, 8 + column * 18, 142));
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu once the player is out of reach or the block at the position is no
        // longer a DNA extractor.
        return stillValid(ContainerLevelAccess.create(player.level(), this.blockEntity.getBlockPos()), player, ModBlocks.DNA_EXTRACTOR.get());
    }

    public int getStoredEnergyScaled(){
        // Returns the height, in pixels, of the empty part of the 28-pixel gauge. With a capacity
        // of 10000 and 2500 stored, (7500 * 28) / 10000 = 21 empty rows, leaving 7 filled.
        return ((blockEntity.getEnergyCapacity()-dataAccess.get(2))*28)/blockEntity.getEnergyCapacity();
    }

    public int getProcessBarScaled() {
        // Returns elapsed progress on a 0-25 scale. With 100 ticks configured and 40 left, (60 *
        // 25) / 100 = 15. While at least one tick remains, the result is at most 24, for example
        // 99 * 25 / 100 = 24.
        return (EnergyConfig.DNA_EXTRACTOR_TICK.get() - dataAccess.get(0))*25/EnergyConfig.DNA_EXTRACTOR_TICK.get();
    }

    protected boolean isInput(ItemStack itemStack) {
        // Slot 1 uses this as its placement filter: an item counts as input when it is a key of
        // the extractor's RECIPE map.
        return DNAExtractorBlockEntity.RECIPE.containsKey(itemStack.getItem());
    }

    // Logic for shift-clicking
    @Override
    public ItemStack quickMoveStack(Player player, int quickMovedSlotIndex) {
        ItemStack quickMovedStack = ItemStack.EMPTY;
        Slot quickMovedSlot = this.slots.get(quickMovedSlotIndex);
        if (quickMovedSlot != null && quickMovedSlot.hasItem()) {
            ItemStack rawStack = quickMovedSlot.getItem();
            quickMovedStack = rawStack.copy();

            // Extraction
            if (quickMovedSlotIndex == 0) {
                // Reverse order tries slot 40 first and works down, so the hotbar fills before the
                // main grid.
                if (!this.moveItemStackTo(rawStack, 5, 41, true)) {
                    return ItemStack.EMPTY;
                }
                quickMovedSlot.onQuickCraft(rawStack, quickMovedStack);

            } else if (quickMovedSlotIndex >= 5 && quickMovedSlotIndex < 41) {

                // First, move to input slots
                if (!this.moveItemStackTo(rawStack, 0, 3, false)) {

                    // Inventory <-> Hotbar swapping
                    if (quickMovedSlotIndex < 32) {
                        // A player stack that fits no machine slot moves from the main grid (5-31)
                        // to the hotbar (32-40), or back. The end index 3 excludes outputs 3 and
                        // 4. A partial move into the machine counts as success, so the remainder
                        // stays where it is.
                        if (!this.moveItemStackTo(rawStack, 32, 41, false)) {
                            return ItemStack.EMPTY;
                        }
                    } else if (!this.moveItemStackTo(rawStack, 5, 32, false)) {
                        return ItemStack.EMPTY;
                    }
                }
            } else if (!this.moveItemStackTo(rawStack, 5, 41, false)) {
                // Machine slots 1-4 send their items to the player slots in forward order, main
                // grid first.
                return ItemStack.EMPTY;
            }

            if (rawStack.isEmpty()) {
                quickMovedSlot.setByPlayer(ItemStack.EMPTY);
            } else {
                quickMovedSlot.setChanged();
            }

            // An unchanged count means nothing moved, and returning EMPTY tells the caller to stop
            // repeating the shift-click.
            if (rawStack.getCount() == quickMovedStack.getCount()) {
                return ItemStack.EMPTY;
            }

            quickMovedSlot.onTake(player, rawStack);
        }

        return quickMovedStack;
    }
}
