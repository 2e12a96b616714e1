/*
 * Builds the DNA editor's container layout: the sample slot, twelve gene slots placed from a fixed
 * coordinate table, then the 27 main and 9 hotbar player slots. Server and client both take the
 * machine slots from the editor's unsided item capability. The client constructor finds the block
 * entity from a position in the opening packet and receives stored energy through a one-value data
 * slot kept in step with the block entity's data. Helper queries report energy bar scaling, sample
 * presence, usable gene slot count and the machine's two neighbour conditions. Shift-clicking
 * moves items only out of the machine slots.
 */
package brirenor.improved.genetics.block.dna_editor;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.ModMenuTypes;
import brirenor.improved.genetics.item.ModItems;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public class DNAEditorMenu extends AbstractContainerMenu {
    /**
     * Screen positions of gene slots 1 to 12: two rows of six at y 25 and y 43, with x stepping by
     * 19 from 16 to 111.
     */
    public static final Map<Integer, AbstractMap.SimpleEntry<Integer, Integer>> SLOTS = Map.ofEntries(
        Map.entry(1, new AbstractMap.SimpleEntry<>(16, 25)),
        Map.entry(2, new AbstractMap.SimpleEntry<>(35, 25)),
        Map.entry(3, new AbstractMap.SimpleEntry<>(54, 25)),
        Map.entry(4, new AbstractMap.SimpleEntry<>(73, 25)),
        Map.entry(5, new AbstractMap.SimpleEntry<>(92, 25)),
        Map.entry(6, new AbstractMap.SimpleEntry<>(111, 25)),
        Map.entry(7, new AbstractMap.SimpleEntry<>(16, 43)),
        Map.entry(8, new AbstractMap.SimpleEntry<>(35, 43)),
        Map.entry(9, new AbstractMap.SimpleEntry<>(54, 43)),
        Map.entry(10, new AbstractMap.SimpleEntry<>(73, 43)),
        Map.entry(11, new AbstractMap.SimpleEntry<>(92, 43)),
        Map.entry(12, new AbstractMap.SimpleEntry<>(111, 43))
    );
    /**
     * Maps each gene slot number to its added Slot; it stays empty if the editor's item capability
     * is missing.
     */
    public HashMap<Integer, Slot> GENES = new HashMap<>();
    private final DNAEditorBlockEntity blockEntity;
    public ContainerData dataAccess;

    public DNAEditorMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        // Client side: the block entity is looked up at the position sent when the menu opened,
        // and energy starts in a local one-value store that data slot syncing fills from the
        // server.
        this(containerId, playerInventory, playerInventory.player.level().getBlockEntity(extraData.readBlockPos()), new SimpleContainerData(1));
    }

    public DNAEditorMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity, ContainerData dataAccess) {
        super(ModMenuTypes.DNA_EDITOR_MENU.get(), containerId);
        this.blockEntity = (DNAEditorBlockEntity) blockEntity;
        InvWrapper wrapper = new InvWrapper(playerInventory);
        this.dataAccess = dataAccess;
        this.addDataSlots(dataAccess);
        // A null side yields the full 13-slot inventory, so menu slots 0 to 12 line up with
        // inventory slots 0 to 12.
        IItemHandler blockInventory = playerInventory.player.level().getCapability(Capabilities.ItemHandler.BLOCK, blockEntity.getBlockPos(), null);

        if (blockInventory != null) {
            this.addSlot(new SlotItemHandler(blockInventory, 0, 111, 63) {
                @Override
                public boolean mayPlace(@Nonnull ItemStack stack) {
                    return stack.getItem() == ModItems.ANALYZED_DNA.get();
                }
            });

            for (int key = 1; key <= SLOTS.size(); key++) {
                AbstractMap.SimpleEntry<Integer, Integer> value = SLOTS.get(key);
                // Gene slots keep SlotItemHandler's default placement check, which asks the
                // inventory's isItemValid, so the slotCount limit also applies in the screen.
                GENES.put(key, this.addSlot(new SlotItemHandler(blockInventory, key, value.getKey(), value.getValue())));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player inventory indices 9 to 35 form the three main rows; added after the 13
                // machine slots, they become menu slots 13 to 39.
                this.addSlot(new SlotItemHandler(wrapper, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (int column = 0; column < 9; column++) {
            // Hotbar indices 0 to 8 become menu slots 40 to 48, closing the range 13 to 49 that
            // quickMoveStack targets.
            this.addSlot(new SlotItemHandler(wrapper, column, 8 + column * 18, 142));
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(ContainerLevelAccess.create(player.level(), blockEntity.getBlockPos()), player, ModBlocks.DNA_EDITOR.get());
    }

    public int getStoredEnergyScaled() {
        // Scales the unfilled share of capacity to 0..28: capacity 10000 with 2500 stored gives
        // 7500 * 28 / 10000 = 21, a full store gives 0 and an empty one 28; capacity must be
        // non-zero.
        return (blockEntity.getEnergyCapacity() - dataAccess.get(0)) * 28 / blockEntity.getEnergyCapacity();
    }

    public boolean hasDNA() {
        // Menu slot 0 is the sample slot whenever the machine slots were added.
        return this.slots.getFirst().hasItem();
    }

    public int slotCount() {
        IItemHandler blockInventory = blockEntity.getLevel().getCapability(Capabilities.ItemHandler.BLOCK, blockEntity.getBlockPos(), null);

        if (blockInventory != null) {
            ItemStack slot0 = blockInventory.getStackInSlot(0);
            CompoundTag tag = slot0.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).getUnsafe();
            // Uses the same slotCount rule the inventory applies to gene slots; a missing or
            // non-int value gives 0.
            return !tag.isEmpty() && tag.contains("slotCount", Tag.TAG_INT) ? tag.getInt("slotCount") : 0;
        }

        return 0;
    }

    public boolean isConnectionBlockActivated() {
        return this.blockEntity.isConnectionBlockActivated();
    }

    public boolean hasMicroscope() {
        return this.blockEntity.hasMicroscope();
    }

    @Override
    public ItemStack quickMoveStack(Player playerIn, int index) {
        ItemStack quickMovedStack = ItemStack.EMPTY;
        Slot quickMovedSlot = this.slots.get(index);

        if (quickMovedSlot != null && quickMovedSlot.hasItem()) {
            ItemStack rawStack = quickMovedSlot.getItem();
            quickMovedStack = rawStack.copy();
            // Only the machine slots can be shift-clicked, moving into the player inventory
            if (index >= 13) {
                return ItemStack.EMPTY;
            }

            // End index 49 is exclusive, so all 36 player slots are covered, and reverse order
            // fills the hotbar before the main rows.
            if (!this.moveItemStackTo(rawStack, 13, 49, true)) {
                return ItemStack.EMPTY;
            }

            quickMovedSlot.onQuickCraft(rawStack, quickMovedStack);

            if (rawStack.isEmpty()) {
                quickMovedSlot.setByPlayer(ItemStack.EMPTY);
            } else {
                quickMovedSlot.setChanged();
            }

            // When nothing moved, returning empty tells the caller to stop repeating the quick
            // move.
            if (rawStack.getCount() == quickMovedStack.getCount()) {
                return ItemStack.EMPTY;
            }

            quickMovedSlot.onTake(playerIn, rawStack);
        }

        return quickMovedStack;
    }
}
