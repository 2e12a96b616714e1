/*
 * Holds an entity's current emote as an item stack plus an EmoteType, and saves it to and loads it
 * from NBT. Construction and loading both go through setEmote, which swaps a null stack for the
 * empty stack.
 */
package brirenor.improved.genetics.mob.data;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.INBTSerializable;

import org.jetbrains.annotations.UnknownNullability;

public class EmoteManager implements INBTSerializable<CompoundTag> {
    EmoteType type = EmoteType.NONE;
    ItemStack emoteItem = ItemStack.EMPTY;

    public EmoteManager() {
        this(ItemStack.EMPTY, EmoteType.NONE);
    }

    public EmoteManager(ItemStack itemStack, EmoteType type) {
        this.setEmote(itemStack, type);
    }

    private void setEmote(ItemStack itemStack, EmoteType type) {
        this.emoteItem = itemStack == null ? ItemStack.EMPTY : itemStack;
        this.type = type;
    }

    public EmoteType getEmoteType() {
        return this.type;
    }

    public ItemStack getEmoteItem() {
        return this.emoteItem;
    }
    /**
     * True if either part is set, e.g. an empty stack with type QUESTION still counts.
     */
    public boolean hasEmote() {
        return !this.getEmoteItem().isEmpty() || this.getEmoteType() != EmoteType.NONE;
    }

    /**
     * Matches on item kind, count and type only; stack components are not compared.
     */
    public boolean is(ItemStack itemStack, EmoteType type) {
        return this.getEmoteItem().is(itemStack.getItem()) &&
                this.getEmoteItem().getCount() == itemStack.getCount() &&
                this.getEmoteType() == type;
    }

    @Override
    public @UnknownNullability CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        // An empty stack saves as an empty compound; the type is stored by ordinal, so reordering
        // EmoteType changes saved data.
        tag.put("EmoteItem", this.getEmoteItem().saveOptional(provider));
        tag.putInt("EmoteType", this.getEmoteType().ordinal());
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        // A missing EmoteItem tag parses as the empty stack and a missing EmoteType reads as 0,
        // giving NONE.
        this.setEmote(
                ItemStack.parseOptional(provider, nbt.getCompound("EmoteItem")),
                EmoteType.byId(nbt.getInt("EmoteType"))
        );
    }
}
