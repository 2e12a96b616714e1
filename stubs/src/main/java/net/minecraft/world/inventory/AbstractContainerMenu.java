// Stand-in for the game's AbstractContainerMenu: slots, synced data, the carried stack and the
// game's click rules (pick up, drag-split, shift-move, hotbar swap, throw, clone, collect).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public static final int CARRIED_SLOT_SIZE = Integer.MAX_VALUE;

    private final NonNullList<ItemStack> lastSlots = NonNullList.create();
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private ItemStack remoteCarried = ItemStack.EMPTY;
    private final List<Integer> remoteDataSlots = new ArrayList<>();
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
    private int stateId;
    private final List<ContainerListener> containerListeners = new ArrayList<>();
    @Nullable
    private ContainerSynchronizer synchronizer;
    private boolean suppressRemoteUpdates;
    private int quickcraftType = -1;
    private int quickcraftStatus;
    private final java.util.Set<Slot> quickcraftSlots = new java.util.LinkedHashSet<>();

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block targetBlock) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(targetBlock) && player.canInteractWithBlock(pos, 4.0), true);
    }

    public MenuType<?> getType() {
        if (menuType == null)
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    public boolean isValidSlotIndex(int slotIndex) {
        return slotIndex == -1 || slotIndex == SLOT_CLICKED_OUTSIDE || slotIndex < slots.size();
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot intValue) {
        dataSlots.add(intValue);
        remoteDataSlots.add(0);
        return intValue;
    }

    protected void addDataSlots(ContainerData array) {
        for (int i = 0; i < array.getCount(); i++)
            addDataSlot(DataSlot.forContainer(array, i));
    }

    public void addSlotListener(ContainerListener listener) {
        if (!containerListeners.contains(listener)) {
            containerListeners.add(listener);
            broadcastChanges();
        }
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        sendAllDataToRemote();
    }

    public void sendAllDataToRemote() {
        for (int i = 0; i < slots.size(); i++)
            lastSlots.set(i, slots.get(i).getItem().copy());
        remoteCarried = getCarried().copy();
        int[] data = new int[dataSlots.size()];
        for (int i = 0; i < dataSlots.size(); i++) {
            data[i] = dataSlots.get(i).get();
            remoteDataSlots.set(i, data[i]);
        }
        if (synchronizer != null)
            synchronizer.sendInitialData(this, getItems(), remoteCarried.copy(), data);
    }

    public void removeSlotListener(ContainerListener listener) {
        containerListeners.remove(listener);
    }

    public NonNullList<ItemStack> getItems() {
        NonNullList<ItemStack> list = NonNullList.create();
        for (Slot slot : slots)
            list.add(slot.getItem());
        return list;
    }

    /** Sends each changed slot, the carried stack and each changed data value to the listeners and the synchronizer. */
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            if (!ItemStack.matches(lastSlots.get(i), stack)) {
                ItemStack copy = stack.copy();
                lastSlots.set(i, copy);
                for (ContainerListener listener : containerListeners)
                    listener.slotChanged(this, i, copy);
                if (synchronizer != null && !suppressRemoteUpdates)
                    synchronizer.sendSlotChange(this, i, copy);
            }
        }
        if (!suppressRemoteUpdates && !ItemStack.matches(getCarried(), remoteCarried)) {
            remoteCarried = getCarried().copy();
            if (synchronizer != null)
                synchronizer.sendCarriedChange(this, remoteCarried.copy());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            DataSlot slot = dataSlots.get(i);
            int value = slot.get();
            if (slot.checkAndClearUpdateFlag())
                for (ContainerListener listener : containerListeners)
                    listener.dataChanged(this, i, value);
            if (remoteDataSlots.get(i) != value) {
                remoteDataSlots.set(i, value);
                if (synchronizer != null && !suppressRemoteUpdates)
                    synchronizer.sendDataChange(this, i, value);
            }
        }
    }

    public void broadcastFullState() {
        sendAllDataToRemote();
    }

    public void setRemoteSlot(int slot, ItemStack stack) {
    }

    public void setRemoteCarried(ItemStack remoteCarried) {
        this.remoteCarried = remoteCarried.copy();
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public Slot getSlot(int slotId) {
        return slots.get(slotId);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        doClick(slotId, button, clickType, player);
    }

    private void doClick(int slotId, int button, ClickType clickType, Player player) {
        Inventory inventory = player.getInventory();
        if (clickType == ClickType.QUICK_CRAFT) {
            int previous = quickcraftStatus;
            quickcraftStatus = getQuickcraftHeader(button);
            if ((previous != 1 || quickcraftStatus != 2) && previous != quickcraftStatus) {
                resetQuickCraft();
            } else if (getCarried().isEmpty()) {
                resetQuickCraft();
            } else if (quickcraftStatus == 0) {
                quickcraftType = getQuickcraftType(button);
                if (isValidQuickcraftType(quickcraftType, player)) {
                    quickcraftStatus = 1;
                    quickcraftSlots.clear();
                } else {
                    resetQuickCraft();
                }
            } else if (quickcraftStatus == 1) {
                Slot slot = slots.get(slotId);
                ItemStack carriedStack = getCarried();
                if (canItemQuickReplace(slot, carriedStack, true) && slot.mayPlace(carriedStack) && (quickcraftType == 2 || carriedStack.getCount() > quickcraftSlots.size()) && canDragTo(slot))
                    quickcraftSlots.add(slot);
            } else if (quickcraftStatus == 2) {
                if (!quickcraftSlots.isEmpty()) {
                    if (quickcraftSlots.size() == 1) {
                        int only = quickcraftSlots.iterator().next().index;
                        resetQuickCraft();
                        doClick(only, quickcraftType, ClickType.PICKUP, player);
                        return;
                    }
                    ItemStack dragged = getCarried().copy();
                    if (dragged.isEmpty()) {
                        resetQuickCraft();
                        return;
                    }
                    int left = getCarried().getCount();
                    for (Slot slot : quickcraftSlots) {
                        ItemStack carriedStack = getCarried();
                        if (slot != null && canItemQuickReplace(slot, carriedStack, true) && slot.mayPlace(carriedStack) && (quickcraftType == 2 || carriedStack.getCount() >= quickcraftSlots.size()) && canDragTo(slot)) {
                            int held = slot.hasItem() ? slot.getItem().getCount() : 0;
                            int max = Math.min(dragged.getMaxStackSize(), slot.getMaxStackSize(dragged));
                            int placed = Math.min(getQuickCraftPlaceCount(quickcraftSlots, quickcraftType, dragged) + held, max);
                            left -= placed - held;
                            slot.setByPlayer(dragged.copyWithCount(placed));
                        }
                    }
                    dragged.setCount(left);
                    setCarried(dragged);
                }
                resetQuickCraft();
            } else {
                resetQuickCraft();
            }
            return;
        }
        if (quickcraftStatus != 0) {
            resetQuickCraft();
            return;
        }
        if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                if (!getCarried().isEmpty()) {
                    if (button == 0) {
                        player.drop(getCarried(), true);
                        setCarried(ItemStack.EMPTY);
                    } else {
                        player.drop(getCarried().split(1), true);
                    }
                }
            } else if (clickType == ClickType.QUICK_MOVE) {
                if (slotId < 0)
                    return;
                Slot slot = slots.get(slotId);
                if (!slot.mayPickup(player))
                    return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved))
                    moved = quickMoveStack(player, slotId);
            } else {
                if (slotId < 0)
                    return;
                Slot slot = slots.get(slotId);
                ItemStack slotStack = slot.getItem();
                ItemStack carriedStack = getCarried();
                if (slotStack.isEmpty()) {
                    if (!carriedStack.isEmpty()) {
                        int n = button == 0 ? carriedStack.getCount() : 1;
                        setCarried(slot.safeInsert(carriedStack, n));
                    }
                } else if (slot.mayPickup(player)) {
                    if (carriedStack.isEmpty()) {
                        int n = button == 0 ? slotStack.getCount() : (slotStack.getCount() + 1) / 2;
                        Optional<ItemStack> taken = slot.tryRemove(n, Integer.MAX_VALUE, player);
                        taken.ifPresent(stack -> {
                            setCarried(stack);
                            slot.onTake(player, stack);
                        });
                    } else if (slot.mayPlace(carriedStack)) {
                        if (ItemStack.isSameItemSameComponents(slotStack, carriedStack)) {
                            int n = button == 0 ? carriedStack.getCount() : 1;
                            setCarried(slot.safeInsert(carriedStack, n));
                        } else if (carriedStack.getCount() <= slot.getMaxStackSize(carriedStack)) {
                            setCarried(slotStack);
                            slot.setByPlayer(carriedStack);
                        }
                    } else if (ItemStack.isSameItemSameComponents(slotStack, carriedStack)) {
                        Optional<ItemStack> taken = slot.tryRemove(slotStack.getCount(), carriedStack.getMaxStackSize() - carriedStack.getCount(), player);
                        taken.ifPresent(stack -> {
                            carriedStack.grow(stack.getCount());
                            slot.onTake(player, stack);
                        });
                    }
                }
                slot.setChanged();
            }
        } else if (clickType == ClickType.SWAP && (button >= 0 && button < 9 || button == 40)) {
            ItemStack invStack = inventory.getItem(button);
            Slot slot = slots.get(slotId);
            ItemStack slotStack = slot.getItem();
            if (!invStack.isEmpty() || !slotStack.isEmpty()) {
                if (invStack.isEmpty()) {
                    if (slot.mayPickup(player)) {
                        inventory.setItem(button, slotStack);
                        slot.onSwapCraft(slotStack.getCount());
                        slot.setByPlayer(ItemStack.EMPTY);
                        slot.onTake(player, slotStack);
                    }
                } else if (slotStack.isEmpty()) {
                    if (slot.mayPlace(invStack)) {
                        int max = slot.getMaxStackSize(invStack);
                        if (invStack.getCount() > max) {
                            slot.setByPlayer(invStack.split(max));
                        } else {
                            inventory.setItem(button, ItemStack.EMPTY);
                            slot.setByPlayer(invStack);
                        }
                    }
                } else if (slot.mayPickup(player) && slot.mayPlace(invStack)) {
                    int max = slot.getMaxStackSize(invStack);
                    if (invStack.getCount() > max) {
                        slot.setByPlayer(invStack.split(max));
                        slot.onTake(player, slotStack);
                        if (!inventory.add(slotStack))
                            player.drop(slotStack, true);
                    } else {
                        inventory.setItem(button, slotStack);
                        slot.setByPlayer(invStack);
                        slot.onTake(player, slotStack);
                    }
                }
            }
        } else if (clickType == ClickType.CLONE && player.hasInfiniteMaterials() && getCarried().isEmpty() && slotId >= 0) {
            Slot slot = slots.get(slotId);
            if (slot.hasItem()) {
                ItemStack stack = slot.getItem();
                setCarried(stack.copyWithCount(stack.getMaxStackSize()));
            }
        } else if (clickType == ClickType.THROW && getCarried().isEmpty() && slotId >= 0) {
            Slot slot = slots.get(slotId);
            int n = button == 0 ? 1 : slot.getItem().getCount();
            ItemStack stack = slot.safeTake(n, Integer.MAX_VALUE, player);
            player.drop(stack, true);
        } else if (clickType == ClickType.PICKUP_ALL && slotId >= 0) {
            Slot clicked = slots.get(slotId);
            ItemStack carriedStack = getCarried();
            if (!carriedStack.isEmpty() && (!clicked.hasItem() || !clicked.mayPickup(player))) {
                int start = button == 0 ? 0 : slots.size() - 1;
                int step = button == 0 ? 1 : -1;
                for (int pass = 0; pass < 2; pass++) {
                    for (int i = start; i >= 0 && i < slots.size() && carriedStack.getCount() < carriedStack.getMaxStackSize(); i += step) {
                        Slot slot = slots.get(i);
                        if (slot.hasItem() && canItemQuickReplace(slot, carriedStack, true) && slot.mayPickup(player) && canTakeItemForPickAll(carriedStack, slot)) {
                            ItemStack stack = slot.getItem();
                            if (pass != 0 || stack.getCount() != stack.getMaxStackSize()) {
                                ItemStack taken = slot.safeTake(stack.getCount(), carriedStack.getMaxStackSize() - carriedStack.getCount(), player);
                                carriedStack.grow(taken.getCount());
                            }
                        }
                    }
                }
            }
        }
    }

    public static int getQuickcraftType(int eventButton) {
        return eventButton >> 2 & 3;
    }

    public static int getQuickcraftHeader(int clickedButton) {
        return clickedButton & 3;
    }

    public static boolean isValidQuickcraftType(int dragMode, Player player) {
        return dragMode == 0 || dragMode == 1 || dragMode == 2 && player.hasInfiniteMaterials();
    }

    protected void resetQuickCraft() {
        quickcraftStatus = 0;
        quickcraftSlots.clear();
    }

    public static int getQuickCraftPlaceCount(java.util.Set<Slot> slots, int type, ItemStack stack) {
        return switch (type) {
            case 0 -> (int) Math.floor((float) stack.getCount() / (float) slots.size());
            case 1 -> 1;
            case 2 -> stack.getMaxStackSize();
            default -> stack.getCount();
        };
    }

    public boolean canDragTo(Slot slot) {
        return true;
    }

    public static boolean canItemQuickReplace(@Nullable Slot slot, ItemStack stack, boolean stackSizeMatters) {
        boolean empty = slot == null || !slot.hasItem();
        if (!empty && ItemStack.isSameItemSameComponents(stack, slot.getItem()))
            return slot.getItem().getCount() + (stackSizeMatters ? 0 : stack.getCount()) <= stack.getMaxStackSize();
        return empty;
    }

    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return true;
    }

    public void removed(Player player) {
        if (!getCarried().isEmpty()) {
            if (player.isAlive())
                player.getInventory().placeItemBackInInventory(getCarried());
            else
                player.drop(getCarried(), false);
            setCarried(ItemStack.EMPTY);
        }
    }

    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (player.isAlive())
                player.getInventory().placeItemBackInInventory(stack);
            else
                player.drop(stack, false);
        }
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    public void setItem(int slotId, int stateId, ItemStack stack) {
        getSlot(slotId).set(stack);
        this.stateId = stateId;
    }

    public void initializeContents(int stateId, List<ItemStack> items, ItemStack carried) {
        for (int i = 0; i < items.size(); i++)
            getSlot(i).set(items.get(i));
        this.carried = carried;
        this.stateId = stateId;
    }

    public void setData(int id, int data) {
        dataSlots.get(id).set(data);
    }

    public abstract boolean stillValid(Player player);

    /** Moves as much of the stack as fits into slots [startIndex, endIndex): first onto equal stacks, then into one empty slot. */
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        int i = reverseDirection ? endIndex - 1 : startIndex;
        if (stack.isStackable()) {
            while (!stack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex)) {
                Slot slot = slots.get(i);
                ItemStack held = slot.getItem();
                if (!held.isEmpty() && ItemStack.isSameItemSameComponents(stack, held)) {
                    int total = held.getCount() + stack.getCount();
                    int max = slot.getMaxStackSize(held);
                    if (total <= max) {
                        stack.setCount(0);
                        held.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (held.getCount() < max) {
                        stack.shrink(max - held.getCount());
                        held.setCount(max);
                        slot.setChanged();
                        moved = true;
                    }
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            i = reverseDirection ? endIndex - 1 : startIndex;
            while (reverseDirection ? i >= startIndex : i < endIndex) {
                Slot slot = slots.get(i);
                ItemStack held = slot.getItem();
                if (held.isEmpty() && slot.mayPlace(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        return moved;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void suppressRemoteUpdates() {
        suppressRemoteUpdates = true;
    }

    public void resumeRemoteUpdates() {
        suppressRemoteUpdates = false;
    }

    public void transferState(AbstractContainerMenu menu) {
    }

    public int getStateId() {
        return stateId;
    }

    public int incrementStateId() {
        stateId = stateId + 1 & 32767;
        return stateId;
    }
}
