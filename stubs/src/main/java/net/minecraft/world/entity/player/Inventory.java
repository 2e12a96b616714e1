// Stand-in for the game's Inventory: a player's 36 item slots, armour and offhand, with the
// selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    private static final int SELECTION_SIZE = 9;
    public final List<ItemStack> items = new ArrayList<>(Arrays.asList(filled(INVENTORY_SIZE)));
    public final List<ItemStack> armor = new ArrayList<>(Arrays.asList(filled(4)));
    public final List<ItemStack> offhand = new ArrayList<>(Arrays.asList(filled(1)));
    private final List<List<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    private static ItemStack[] filled(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
        return stacks;
    }

    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    public static boolean isHotbarSlot(int index) {
        return index >= 0 && index < SELECTION_SIZE;
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).isEmpty())
                return i;
        return -1;
    }

    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack))
            return selected;
        // Unlike the game, the offhand slot is not tried between the selected slot and the main
        // slots. So a matching partial stack in the offhand is never topped up by add.
        for (int i = 0; i < items.size(); i++)
            if (hasRemainingSpaceForItem(items.get(i), stack))
                return i;
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack destination, ItemStack origin) {
        return !destination.isEmpty() && ItemStack.isSameItemSameComponents(destination, origin) && destination.isStackable() && destination.getCount() < getMaxStackSize(destination);
    }

    /** Adds the stack to the inventory; what fits is taken out of the given stack. */
    public boolean add(ItemStack stack) {
        return add(-1, stack);
    }

    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty())
            return false;
        if (stack.isDamaged() || !stack.isStackable()) {
            if (slot == -1)
                slot = getFreeSlot();
            if (slot >= 0) {
                // The game also sets a short pop animation time on a stack placed or grown by add.
                // No such time is set here.
                items.set(slot, stack.copyAndClear());
                return true;
            }
            if (player.getAbilities().instabuild) {
                stack.setCount(0);
                return true;
            }
            return false;
        }
        int count;
        do {
            count = stack.getCount();
            if (slot == -1)
                stack.setCount(addResource(stack));
            else
                stack.setCount(addResource(slot, stack));
        } while (!stack.isEmpty() && stack.getCount() < count);
        if (stack.getCount() == count && player.getAbilities().instabuild) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < count;
    }

    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1)
            slot = getFreeSlot();
        return slot == -1 ? stack.getCount() : addResource(slot, stack);
    }

    private int addResource(int slot, ItemStack stack) {
        int count = stack.getCount();
        ItemStack existing = getItem(slot);
        if (existing.isEmpty()) {
            existing = stack.copyWithCount(0);
            setItem(slot, existing);
        }
        int room = Math.min(getMaxStackSize(existing), existing.getMaxStackSize()) - existing.getCount();
        int moved = Math.min(count, room);
        if (moved == 0)
            return count;
        existing.grow(moved);
        return count - moved;
    }

    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack) && !stack.isEmpty())
            player.drop(stack, false);
    }

    public void removeItem(ItemStack stack) {
        for (List<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++)
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.EMPTY);
                    return;
                }
    }

    @Override
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public boolean isEmpty() {
        return compartments.stream().flatMap(List::stream).allMatch(ItemStack::isEmpty);
    }

    private List<ItemStack> compartment(int[] index) {
        for (List<ItemStack> list : compartments) {
            if (index[0] < list.size())
                return list;
            index[0] -= list.size();
        }
        return null;
    }

    @Override
    public ItemStack getItem(int slot) {
        int[] index = {slot};
        List<ItemStack> list = compartment(index);
        return list == null ? ItemStack.EMPTY : list.get(index[0]);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        int[] index = {slot};
        List<ItemStack> list = compartment(index);
        if (list == null || list.get(index[0]).isEmpty())
            return ItemStack.EMPTY;
        return list.get(index[0]).split(amount);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        int[] index = {slot};
        List<ItemStack> list = compartment(index);
        if (list != null)
            list.set(index[0], stack);
    }

    /**
     * Does nothing here. The game's inventory bumps a change counter on each call, which other
     * code compares to notice edits.
     */
    @Override
    public void setChanged() {
    }

    /**
     * Always true here. The game's version requires the owning player to be within reach of the
     * given player.
     */
    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
