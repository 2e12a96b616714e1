// Stand-in for the game's LootItem: an entry that gives one item, changed by its functions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootItem extends LootPoolEntryContainer {
    private final Item item;
    private final List<LootItemFunction> functions;

    LootItem(Item item, int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(weight, quality, conditions);
        this.item = item;
        this.functions = functions;
    }

    @Override
    public void createItemStack(Consumer<ItemStack> stackConsumer, LootContext lootContext) {
        ItemStack stack = new ItemStack(item);
        for (LootItemFunction function : functions)
            stack = function.apply(stack, lootContext);
        stackConsumer.accept(stack);
    }

    @Override
    Tag encode() {
        // Quality and conditions are not written here, so they are lost on encoding, unlike in the
        // game's codec.
        CompoundTag tag = new CompoundTag();
        tag.putString("type", "minecraft:item");
        tag.putString("name", BuiltInRegistries.ITEM.getKey(item).toString());
        if (weight != 1)
            tag.putInt("weight", weight);
        if (!functions.isEmpty()) {
            ListTag list = new ListTag();
            functions.forEach(f -> list.add(LootItemFunction.DIRECT_CODEC.encode(f)));
            tag.put("functions", list);
        }
        return tag;
    }
}
