// Stand-in for the game's Slot: one slot of a container shown in a menu (x and y made public and
// non-final, as the mod's access transformer makes them).
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public int index;
    public int x;
    public int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public void onQuickCraft(ItemStack oldStack, ItemStack newStack) {
        int i = newStack.getCount() - oldStack.getCount();
        if (i > 0)
            onQuickCraft(newStack, i);
    }

    protected void onQuickCraft(ItemStack stack, int amount) {
    }

    protected void onSwapCraft(int numItemsCrafted) {
    }

    public void onTake(Player player, ItemStack stack) {
        setChanged();
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void setByPlayer(ItemStack stack) {
        setByPlayer(stack, getItem());
    }

    public void setByPlayer(ItemStack newStack, ItemStack oldStack) {
        set(newStack);
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setChanged() {
        container.setChanged();
    }

    public int getMaxStackSize() {
        return container.getMaxStackSize();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    public ItemStack remove(int amount) {
        return container.removeItem(slot, amount);
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    public boolean isActive() {
        return true;
    }

    public Optional<ItemStack> tryRemove(int count, int decrement, Player player) {
        if (!mayPickup(player))
            return Optional.empty();
        if (!allowModification(player) && decrement < getItem().getCount())
            return Optional.empty();
        count = Math.min(count, decrement);
        ItemStack stack = remove(count);
        if (stack.isEmpty())
            return Optional.empty();
        if (getItem().isEmpty())
            setByPlayer(ItemStack.EMPTY, stack);
        return Optional.of(stack);
    }

    public ItemStack safeTake(int count, int decrement, Player player) {
        Optional<ItemStack> optional = tryRemove(count, decrement, player);
        optional.ifPresent(stack -> onTake(player, stack));
        return optional.orElse(ItemStack.EMPTY);
    }

    public ItemStack safeInsert(ItemStack stack) {
        return safeInsert(stack, stack.getCount());
    }

    public ItemStack safeInsert(ItemStack stack, int increment) {
        if (!stack.isEmpty() && mayPlace(stack)) {
            ItemStack held = getItem();
            int i = Math.min(Math.min(increment, stack.getCount()), getMaxStackSize(stack) - held.getCount());
            // There is no early return when i is zero or less, unlike the game's Slot. An empty
            // slot can then be given a zero-count split. If the held stack is already above its
            // limit, i is negative, so the inserted stack grows and the held one shrinks.
            if (held.isEmpty()) {
                setByPlayer(stack.split(i));
            } else if (ItemStack.isSameItemSameComponents(held, stack)) {
                stack.shrink(i);
                held.grow(i);
                setByPlayer(held);
            }
        }
        return stack;
    }

    public boolean allowModification(Player player) {
        return mayPickup(player) && mayPlace(getItem());
    }
}
