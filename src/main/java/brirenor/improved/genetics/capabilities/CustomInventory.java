package brirenor.improved.genetics.capabilities;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Item handler whose owner can fill slots that refuse insertion from outside. Machines use
 * putOutput for their output slots; the genebot uses the item-based helpers for its own storage.
 * None of these helpers go through insertItem, extractItem or isItemValid, so subclasses that
 * restrict those still get filled and emptied by their owner.
 */
public class CustomInventory extends ItemStackHandler {

    public CustomInventory(int size) {
        super(size);
    }

    /**
     * Puts the stack into the slot with the merge rules of insertItem, but without its checks: an
     * empty slot takes a copy, a slot holding the same item with the same components grows, any
     * other slot refuses. Returns what did not fit; the passed stack is left as it is.
     */
    public ItemStack putOutput(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) {
            return ItemStack.EMPTY;
        }
        validateSlotIndex(slot);
        ItemStack existing = this.stacks.get(slot);
        int limit = getStackLimit(slot, stack);
        if (!existing.isEmpty()) {
            if (!ItemStack.isSameItemSameComponents(stack, existing)) {
                return stack;
            }
            limit -= existing.getCount();
        }
        if (limit <= 0) {
            return stack;
        }
        boolean reachedLimit = stack.getCount() > limit;
        if (!simulate) {
            if (existing.isEmpty()) {
                this.stacks.set(slot, stack.copyWithCount(reachedLimit ? limit : stack.getCount()));
            } else {
                existing.grow(reachedLimit ? limit : stack.getCount());
            }
            onContentsChanged(slot);
        }
        return reachedLimit ? stack.copyWithCount(stack.getCount() - limit) : ItemStack.EMPTY;
    }

    /**
     * Total count of the item over all slots.
     */
    public int contains(Item item) {
        int count = 0;
        for (ItemStack stack : this.stacks) {
            if (stack.is(item)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /**
     * The stack itself (not a copy) in the first slot holding the item, or EMPTY.
     */
    public ItemStack getFirst(Item item) {
        for (ItemStack stack : this.stacks) {
            if (stack.is(item)) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    public boolean hasEmptySlot() {
        for (ItemStack stack : this.stacks) {
            if (stack.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the stack, topping up matching stacks first and then filling empty slots. Like
     * insertItem, an empty slot takes the passed stack itself when it fits whole, so a caller that
     * writes to the stack afterwards (UseMicroscopeGoal) changes the stored one. Returns what did
     * not fit; the passed stack's count is left as it is.
     */
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack;
        for (int i = 0; i < getSlots() && !rest.isEmpty(); i++) {
            if (!this.stacks.get(i).isEmpty()) {
                rest = putOutput(i, rest, false);
            }
        }
        for (int i = 0; i < getSlots() && !rest.isEmpty(); i++) {
            if (this.stacks.get(i).isEmpty()) {
                if (rest.getCount() <= getStackLimit(i, rest)) {
                    this.stacks.set(i, rest);
                    onContentsChanged(i);
                    return ItemStack.EMPTY;
                }
                rest = putOutput(i, rest, false);
            }
        }
        return rest;
    }

    /**
     * Removes one of the item from the first slot holding it.
     */
    public void removeItem(Item item) {
        for (int i = 0; i < getSlots(); i++) {
            ItemStack stack = this.stacks.get(i);
            if (stack.is(item)) {
                if (stack.getCount() <= 1) {
                    this.stacks.set(i, ItemStack.EMPTY);
                } else {
                    this.stacks.set(i, stack.copyWithCount(stack.getCount() - 1));
                }
                onContentsChanged(i);
                return;
            }
        }
    }

    /**
     * Empties the slot holding this very stack (or, failing that, the first slot holding an equal
     * stack). The passed stack itself is not changed, so the caller can still drop or move it.
     */
    public void removeItemStack(ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }
        int found = -1;
        for (int i = 0; i < getSlots(); i++) {
            if (this.stacks.get(i) == stack) {
                found = i;
                break;
            }
        }
        if (found < 0) {
            for (int i = 0; i < getSlots(); i++) {
                if (ItemStack.matches(this.stacks.get(i), stack)) {
                    found = i;
                    break;
                }
            }
        }
        if (found >= 0) {
            this.stacks.set(found, ItemStack.EMPTY);
            onContentsChanged(found);
        }
    }
}
