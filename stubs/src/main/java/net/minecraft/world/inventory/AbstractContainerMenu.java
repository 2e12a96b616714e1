// Stand-in for the game's AbstractContainerMenu: slots, synced data, the carried stack and the
// game's click rules (pick up, drag-split, shift-move, hotbar swap, throw, clone, collect).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Unlike the game's menu, this one keeps no state id, no remote copies of slots or data and no
 * listeners, so no change is ever sent to a client.
 */
public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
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

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot intValue) {
        dataSlots.add(intValue);
        return intValue;
    }

    protected void addDataSlots(ContainerData array) {
        for (int i = 0; i < array.getCount(); i++)
            addDataSlot(DataSlot.forContainer(array, i));
    }

    public NonNullList<ItemStack> getItems() {
        NonNullList<ItemStack> list = NonNullList.create();
        for (Slot slot : slots)
            list.add(slot.getItem());
        return list;
    }

    public Slot getSlot(int slotId) {
        return slots.get(slotId);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // The game wraps this call so that an exception becomes a crash report that names the
        // click. Here the exception reaches the caller unchanged.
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
                // The game first lets the slot's item or the carried item take over the click
                // itself, as a bundle does, before these rules apply. This stub goes straight to
                // the rules.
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
        // The game does this only for a server-side player and uses more than whether the player
        // is alive to choose between dropping the stack and putting it back. Here any player gets
        // it back while alive and drops it otherwise.
        if (!getCarried().isEmpty()) {
            if (player.isAlive())
                player.getInventory().placeItemBackInInventory(getCarried());
            else
                player.drop(getCarried(), false);
            setCarried(ItemStack.EMPTY);
        }
    }

    public void setItem(int slotId, int stateId, ItemStack stack) {
        // The stateId argument is ignored here. The game stores it as the menu's state id.
        getSlot(slotId).set(stack);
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
}
