// Stand-in for the game's LootTable: pools rolled into item stacks (stacks above their max size are split).
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(LootContextParamSets.EMPTY, Optional.empty(), List.of(), List.of());
    public static final LootContextParamSet DEFAULT_PARAM_SET = LootContextParamSets.ALL_PARAMS;

    /**
     * Only pools are written, so the type, table functions and random sequence are lost on
     * encoding, unlike in the game's codec.
     */
    public static final Codec<LootTable> DIRECT_CODEC = Codec.of(table -> {
        CompoundTag tag = new CompoundTag();
        ListTag pools = new ListTag();
        table.pools.forEach(p -> pools.add(LootPool.CODEC.encode(p)));
        tag.put("pools", pools);
        return tag;
    }, t -> {
        CompoundTag tag = (CompoundTag) t;
        List<LootPool> pools = new ArrayList<>();
        if (tag.contains("pools"))
            for (Tag p : (ListTag) tag.get("pools"))
                pools.add(LootPool.CODEC.decode(p));
        List<LootItemFunction> functions = new ArrayList<>();
        if (tag.contains("functions"))
            for (Tag f : (ListTag) tag.get("functions"))
                functions.add(LootItemFunction.DIRECT_CODEC.decode(f));
        LootContextParamSet set = switch (tag.contains("type") ? tag.getString("type") : "minecraft:generic") {
            case "minecraft:entity" -> LootContextParamSets.ENTITY;
            case "minecraft:gift" -> LootContextParamSets.GIFT;
            case "minecraft:chest" -> LootContextParamSets.CHEST;
            case "minecraft:block" -> LootContextParamSets.BLOCK;
            case "minecraft:shearing" -> LootContextParamSets.SHEARING;
            // Any other type, such as minecraft:fishing, falls back to ALL_PARAMS here, where the
            // game maps it to its own parameter set.
            default -> DEFAULT_PARAM_SET;
        };
        Optional<ResourceLocation> sequence = tag.contains("random_sequence") ? Optional.of(ResourceLocation.parse(tag.getString("random_sequence"))) : Optional.empty();
        return new LootTable(set, sequence, pools, functions);
    });

    private final LootContextParamSet paramSet;
    private final Optional<ResourceLocation> randomSequence;
    private final List<LootPool> pools;
    private final List<LootItemFunction> functions;
    @Nullable
    private ResourceLocation lootTableId;

    LootTable(LootContextParamSet paramSet, Optional<ResourceLocation> randomSequence, List<LootPool> pools, List<LootItemFunction> functions) {
        this.paramSet = paramSet;
        this.randomSequence = randomSequence;
        this.pools = pools;
        this.functions = functions;
    }

    /** Splits stacks larger than their max stack size, as the game's createStackSplitter does. */
    public static Consumer<ItemStack> createStackSplitter(net.minecraft.server.level.ServerLevel level, Consumer<ItemStack> output) {
        // The level is ignored: items turned off by the level's enabled features pass through
        // here, where the game's splitter drops them.
        return stack -> {
            if (stack.getCount() < stack.getMaxStackSize()) {
                output.accept(stack);
            } else {
                int count = stack.getCount();
                while (count > 0) {
                    ItemStack part = stack.copyWithCount(Math.min(stack.getMaxStackSize(), count));
                    count -= part.getCount();
                    output.accept(part);
                }
            }
        };
    }

    public void getRandomItemsRaw(LootParams params, Consumer<ItemStack> output) {
        getRandomItemsRaw(new LootContext.Builder(params).create(randomSequence), output);
    }

    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
        Consumer<ItemStack> withFunctions = stack -> {
            for (LootItemFunction function : functions)
                stack = function.apply(stack, context);
            output.accept(stack);
        };
        for (LootPool pool : pools)
            pool.addRandomItems(withFunctions, context);
    }

    public void getRandomItems(LootParams params, long seed, Consumer<ItemStack> output) {
        getRandomItemsRaw(new LootContext.Builder(params).withOptionalRandomSeed(seed).create(randomSequence), createStackSplitter(params.getLevel(), output));
    }

    public void getRandomItems(LootParams params, Consumer<ItemStack> output) {
        getRandomItemsRaw(params, createStackSplitter(params.getLevel(), output));
    }

    public void getRandomItems(LootContext context, Consumer<ItemStack> output) {
        getRandomItemsRaw(context, createStackSplitter(context.getLevel(), output));
    }

    /** The game returns a fastutil ObjectArrayList; the stand-in gives a java.util list. */
    public List<ItemStack> getRandomItems(LootParams params, long seed) {
        return getRandomItems(new LootContext.Builder(params).withOptionalRandomSeed(seed).create(randomSequence));
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(new LootContext.Builder(params).create(randomSequence));
    }

    private List<ItemStack> getRandomItems(LootContext context) {
        List<ItemStack> list = new ArrayList<>();
        getRandomItems(context, list::add);
        return list;
    }

    /** NeoForge: the id the table was loaded under. */
    public void setLootTableId(ResourceLocation id) {
        if (lootTableId != null)
            throw new IllegalStateException("Attempted to rename loot table from '" + lootTableId + "' to '" + id + "'");
        lootTableId = id;
    }

    @Override
    public String toString() {
        return "LootTable{" + lootTableId + "}";
    }
}
