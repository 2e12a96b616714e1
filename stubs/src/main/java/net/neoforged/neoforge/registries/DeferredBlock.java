// Stand-in for NeoForge's DeferredBlock: a deferred holder of a block, usable as an ItemLike.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class DeferredBlock<T extends Block> extends DeferredHolder<Block, T> implements ItemLike {
    protected DeferredBlock(ResourceKey<Block> key) {
        super(key);
    }

    public static <T extends Block> DeferredBlock<T> createBlock(ResourceKey<Block> key) {
        return new DeferredBlock<>(key);
    }

    public ItemStack toStack() {
        return toStack(1);
    }

    public ItemStack toStack(int count) {
        // The stack is built straight from the block with the count already applied, so a count of
        // zero or less gives an empty stack and throws this "no corresponding item" exception.
        // NeoForge starts from the item's default instance and sets the count afterwards.
        ItemStack stack = new ItemStack(get(), count);
        if (stack.isEmpty())
            throw new IllegalStateException("Block does not have a corresponding item: " + key);
        return stack;
    }

    @Override
    public Item asItem() {
        return get().asItem();
    }
}
