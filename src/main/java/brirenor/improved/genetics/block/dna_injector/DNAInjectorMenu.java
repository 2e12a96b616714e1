/*
 * Builds the container for the DNA injector. It adds four slots from the block's item handler: two
 * inputs that accept only certain items, and two outputs that refuse placement. It then adds 27
 * main-inventory slots and 9 hotbar slots, and registers three synced values. The client
 * constructor reads the block position from the buffer, and the server fills that side's data copy
 * through the data slots. The scaled getters turn the synced values into pixel sizes for the
 * screen. quickMoveStack depends on this slot order: 0–3 block, 4–30 main inventory, 31–39 hotbar.
 */
package brirenor.improved.genetics.block.dna_injector;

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

public class DNAInjectorMenu extends AbstractContainerMenu {
	private final DNAInjectorBlockEntity blockEntity;
	public ContainerData dataAccess;

	/**
	 * Client-side constructor: the server writes the block position into extraData. The block
	 * entity is looked up in the client's level, and a blank three-value SimpleContainerData is
	 * created for the server to fill through the data slots.
	 */
	public DNAInjectorMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
		this(containerId, playerInventory, playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
				new SimpleContainerData(3));
	}

	public DNAInjectorMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity, ContainerData dataAccess) {
		super(ModMenuTypes.DNA_INJECTOR_MENU.get(), containerId);
		// The cast throws ClassCastException if the block entity at that position is not a
		// DNAInjectorBlockEntity.
		this.blockEntity = (DNAInjectorBlockEntity) blockEntity;
		InvWrapper wrapper = new InvWrapper(playerInventory);
		this.dataAccess = dataAccess;

		// Registers the three values so that changes on the server side reach the client's copy,
		// which the getters below and the screen read.
		this.addDataSlots(dataAccess);
		// The null side asks for the block's unsided item handler; if there is none, no block
		// slots are added and the player slots start at index 0.
		IItemHandler blockInventory = playerInventory.player.level().getCapability(Capabilities.ItemHandler.BLOCK,
				blockEntity.getBlockPos(), null);
		if (blockInventory != null) {
			// Slot 0 accepts only DNA or analyzed DNA, and slot 1 only empty animal cells; both
			// allow pickup only while the slot holds something.
			this.addSlot(new SlotItemHandler(blockInventory, 0, 34, 26) {
				@Override
				public boolean mayPlace(@Nonnull ItemStack stack) {
					return stack.getItem() == ModItems.DNA.get() || stack.getItem() == ModItems.ANALYZED_DNA.get();
				}

				@Override
				public boolean mayPickup(Player playerIn) {
					return !getItemHandler().getStackInSlot(0).isEmpty();
				}
			});
			this.addSlot(new SlotItemHandler(blockInventory, 1, 34, 49) {
				@Override
				public boolean mayPlace(@Nonnull ItemStack stack) {
					return stack.getItem() == ModItems.EMPTY_ANIMAL_CELL.get();
				}

				@Override
				public boolean mayPickup(Player playerIn) {
					return !getItemHandler().getStackInSlot(1).isEmpty();
				}
			});
			// Output slots 2 and 3 reject every placement by a player, so items enter them only
			// through the item handler itself.
			this.addSlot(new SlotItemHandler(blockInventory, 2, 93, 26) {
				@Override
				public boolean mayPlace(@Nonnull ItemStack stack) {
					return false;
				}
			});
			this.addSlot(new SlotItemHandler(blockInventory, 3, 93, 49) {
				@Override
				public boolean mayPlace(@Nonnull ItemStack stack) {
					return false;
				}
			});
		}

		// Inventory index column + (row + 1) * 9 skips hotbar indices 0–8. For example, row 0,
		// column 0 is inventory index 9, drawn at (8, 84).
		for (int row = 0; row < 3; ++row) {
			for (int column = 0; column < 9; ++column) {
				this.addSlot(new SlotItemHandler(wrapper, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
			}
		}
		// Hotbar indices 0–8 sit in one row at y 142, four pixels below the bottom of the last
		// main row (120 + 18).
		for (int column = 0; column < 9; ++column) {
			this.addSlot(new SlotItemHandler(wrapper, column, 8 + column * 18, 142));
		}
	}

	@Override
	public boolean stillValid(Player player) {
		// Closes the menu once the block at this position is no longer the DNA injector or the
		// player is out of reach.
		return stillValid(ContainerLevelAccess.create(player.level(), blockEntity.getBlockPos()), player,
				ModBlocks.DNA_INJECTOR.get());
	}

	public int getStoredEnergyScaled() {
		// Counts the empty rows of the 28-pixel energy bar, from 28 when empty down to 0 when
		// full; with capacity 10000 and 2500 stored, (10000 − 2500) × 28 / 10000 = 21.
		return (blockEntity.getEnergyCapacity() - dataAccess.get(2)) * 28 / blockEntity.getEnergyCapacity();
	}

	public int getProcessBarScaled() {
		// Width grows from 0 to 22 pixels as index 0 falls from the configured tick count toward
		// zero; with 100 ticks and 25 left, 75 × 22 / 100 = 16.
		return (EnergyConfig.DNA_INJECTOR_TICK.get() - dataAccess.get(0)) * 22 / EnergyConfig.DNA_INJECTOR_TICK.get();
	}

	@Override
	// CALLED WHEN PLAYER SHIFT-CLICKS (BAD NAME)
	public ItemStack quickMoveStack(Player player, int quickMovedSlotIndex) {
		// Returns a copy of the stack as it was before moving, or EMPTY when nothing could be
		// moved, which tells the caller to stop.
		ItemStack quickMovedStack = ItemStack.EMPTY;
		Slot quickMovedSlot = slots.get(quickMovedSlotIndex);
		if (quickMovedSlot != null && quickMovedSlot.hasItem()) {
			ItemStack rawStack = quickMovedSlot.getItem();
			quickMovedStack = rawStack.copy();
			 if (quickMovedSlotIndex == 0) {
				 // Slot 0 moves into player slots 4–39; the reverse flag makes it fill from the
				 // hotbar end first.
				 if (!this.moveItemStackTo(rawStack, 4, 40, true)) {
					 return ItemStack.EMPTY;
				 }
				 quickMovedSlot.onQuickCraft(rawStack, quickMovedStack);
			 } else {
				 // Player stacks first try the two input slots, whose mayPlace filters decide what
				 // fits. The rest goes from main inventory to hotbar, or from hotbar to main
				 // inventory; 31 = 4 + 36 − 9 is the first hotbar slot.
				 if (quickMovedSlotIndex >= 4 && quickMovedSlotIndex < 40) {
					 if (!this.moveItemStackTo(rawStack, 0, 2, false)) {
						if (quickMovedSlotIndex < 4 + 36 - 9) {
							if (!this.moveItemStackTo(rawStack, 4 + 36 - 9, 4 + 36, false)) {
								return ItemStack.EMPTY;
							}
						} else if (!this.moveItemStackTo(rawStack, 4, 4 + 36 - 9, false)) {
							return ItemStack.EMPTY;
						}
					 }
				 } else if (!this.moveItemStackTo(rawStack, 4, 4 + 36, false)) {
					 return ItemStack.EMPTY;
				 }
			 }

			 // Clears the source slot when everything moved; otherwise marks the remaining partial
			 // stack as changed.
			 if (rawStack.isEmpty()) {
				 quickMovedSlot.setByPlayer(ItemStack.EMPTY);
			 } else quickMovedSlot.setChanged();

			 // An unchanged count means nothing moved, so EMPTY is returned.
			 if (rawStack.getCount() == quickMovedStack.getCount())
				 return ItemStack.EMPTY;

			 quickMovedSlot.onTake(player, rawStack);
		}
		return quickMovedStack;
	}
}
