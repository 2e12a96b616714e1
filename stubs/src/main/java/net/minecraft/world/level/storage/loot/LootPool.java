// Stand-in for the game's LootPool: rolls (plus bonus rolls with luck), each picking one entry by weight.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public class LootPool {
    /**
     * Only rolls and entries are written, so conditions, functions, bonus rolls and name are lost
     * on encoding, unlike in the game's codec.
     */
    public static final Codec<LootPool> CODEC = Codec.of(pool -> {
        CompoundTag tag = new CompoundTag();
        tag.put("rolls", NumberProviders.CODEC.encode(pool.rolls));
        ListTag entries = new ListTag();
        pool.entries.forEach(e -> entries.add(LootPoolEntryContainer.CODEC.encode(e)));
        tag.put("entries", entries);
        return tag;
    }, t -> {
        CompoundTag tag = (CompoundTag) t;
        List<LootPoolEntryContainer> entries = new ArrayList<>();
        for (Tag e : (ListTag) tag.get("entries"))
            entries.add(LootPoolEntryContainer.CODEC.decode(e));
        List<LootItemCondition> conditions = new ArrayList<>();
        if (tag.contains("conditions"))
            for (Tag c : (ListTag) tag.get("conditions"))
                conditions.add(LootItemCondition.DIRECT_CODEC.decode(c));
        List<LootItemFunction> functions = new ArrayList<>();
        if (tag.contains("functions"))
            for (Tag f : (ListTag) tag.get("functions"))
                functions.add(LootItemFunction.DIRECT_CODEC.decode(f));
        NumberProvider rolls = NumberProviders.CODEC.decode(tag.get("rolls"));
        NumberProvider bonus = tag.contains("bonus_rolls") ? NumberProviders.CODEC.decode(tag.get("bonus_rolls")) : ConstantValue.exactly(0.0F);
        return new LootPool(entries, conditions, functions, rolls, bonus, tag.contains("name") ? tag.getString("name") : null);
    });

    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;
    private final List<LootItemFunction> functions;
    private final NumberProvider rolls;
    private final NumberProvider bonusRolls;
    private final String name;

    LootPool(List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions, List<LootItemFunction> functions, NumberProvider rolls, NumberProvider bonusRolls, String name) {
        this.entries = entries;
        this.conditions = conditions;
        this.functions = functions;
        this.rolls = rolls;
        this.bonusRolls = bonusRolls;
        this.name = name;
    }

    private void addRandomItem(Consumer<ItemStack> stackConsumer, LootContext context) {
        RandomSource random = context.getRandom();
        List<LootPoolEntryContainer> candidates = new ArrayList<>();
        int totalWeight = 0;
        for (LootPoolEntryContainer entry : entries) {
            if (entry.canRun(context)) {
                int weight = entry.getWeight(context.getLuck());
                if (weight > 0) {
                    candidates.add(entry);
                    totalWeight += weight;
                }
            }
        }
        if (candidates.isEmpty())
            return;
        if (candidates.size() == 1) {
            candidates.getFirst().createItemStack(stackConsumer, context);
            return;
        }
        int pick = random.nextInt(totalWeight);
        for (LootPoolEntryContainer entry : candidates) {
            pick -= entry.getWeight(context.getLuck());
            if (pick < 0) {
                entry.createItemStack(stackConsumer, context);
                return;
            }
        }
    }

    public void addRandomItems(Consumer<ItemStack> stackConsumer, LootContext context) {
        for (LootItemCondition condition : conditions)
            if (!condition.test(context))
                return;
        Consumer<ItemStack> output = stack -> {
            for (LootItemFunction function : functions)
                stack = function.apply(stack, context);
            stackConsumer.accept(stack);
        };
        int count = rolls.getInt(context) + Mth.floor(bonusRolls.getFloat(context) * context.getLuck());
        for (int i = 0; i < count; i++)
            addRandomItem(output, context);
    }

    public String getName() {
        return name;
    }
}
