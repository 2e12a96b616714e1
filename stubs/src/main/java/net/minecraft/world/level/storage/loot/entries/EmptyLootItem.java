// Stand-in for the game's EmptyLootItem: an entry that gives nothing.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class EmptyLootItem extends LootPoolEntryContainer {
    EmptyLootItem(int weight, int quality, List<LootItemCondition> conditions) {
        super(weight, quality, conditions);
    }

    @Override
    public void createItemStack(Consumer<ItemStack> stackConsumer, LootContext lootContext) {
    }

    @Override
    Tag encode() {
        // Quality and conditions are not written here, so they are lost on encoding, unlike in the
        // game's codec.
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "minecraft:empty");
        if (weight != 1)
            tag.putInt("weight", weight);
        return tag;
    }
}
