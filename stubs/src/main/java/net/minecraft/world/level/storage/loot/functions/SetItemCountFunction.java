// Stand-in for the game's SetItemCountFunction: sets (or adds to) the stack's count, capped at its max stack size.
package net.minecraft.world.level.storage.loot.functions;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public class SetItemCountFunction implements LootItemFunction {
    private final List<LootItemCondition> predicates;
    private final NumberProvider value;
    private final boolean add;

    SetItemCountFunction(List<LootItemCondition> predicates, NumberProvider value, boolean add) {
        this.predicates = predicates;
        this.value = value;
        this.add = add;
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        for (LootItemCondition condition : predicates)
            if (!condition.test(context))
                return stack;
        int base = add ? stack.getCount() : 0;
        stack.setCount(Math.min(Math.max(base + value.getInt(context), 0), stack.getMaxStackSize()));
        return stack;
    }

    /**
     * Unlike the game's codec, which also writes the conditions list, this writes only the
     * function type, count and add.
     */
    CompoundTag encode() {
        CompoundTag tag = new CompoundTag();
        tag.putString("function", "minecraft:set_count");
        tag.put("count", NumberProviders.CODEC.encode(value));
        if (add)
            tag.putBoolean("add", true);
        return tag;
    }

    static SetItemCountFunction decode(CompoundTag tag) {
        List<LootItemCondition> conditions = new ArrayList<>();
        if (tag.contains("conditions"))
            for (net.minecraft.nbt.Tag c : (ListTag) tag.get("conditions"))
                conditions.add(LootItemCondition.DIRECT_CODEC.decode(c));
        return new SetItemCountFunction(conditions, NumberProviders.CODEC.decode(tag.get("count")), tag.getBoolean("add"));
    }
}
