// Stand-in for the game's LootPoolEntryContainer: an entry of a loot pool. The stand-in reads
// minecraft:item and minecraft:empty entries.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    public static final Codec<LootPoolEntryContainer> CODEC = Codec.of(LootPoolEntryContainer::encode, t -> {
        CompoundTag tag = (CompoundTag) t;
        String type = tag.getString("type");
        List<LootItemCondition> conditions = new ArrayList<>();
        if (tag.contains("conditions"))
            for (Tag c : (ListTag) tag.get("conditions"))
                conditions.add(LootItemCondition.DIRECT_CODEC.decode(c));
        int weight = tag.contains("weight") ? tag.getInt("weight") : 1;
        int quality = tag.getInt("quality");
        return switch (type) {
            case "minecraft:item", "item" -> {
                ResourceLocation id = ResourceLocation.parse(tag.getString("name"));
                Item item = BuiltInRegistries.ITEM.get(id);
                if (item == null)
                    throw new IllegalStateException("Unknown item " + id);
                List<LootItemFunction> functions = new ArrayList<>();
                if (tag.contains("functions"))
                    for (Tag f : (ListTag) tag.get("functions"))
                        functions.add(LootItemFunction.DIRECT_CODEC.decode(f));
                yield new LootItem(item, weight, quality, conditions, functions);
            }
            case "minecraft:empty", "empty" -> new EmptyLootItem(weight, quality, conditions);
            // Any other type, such as minecraft:tag or minecraft:loot_table, throws here, while
            // the game decodes it.
            default -> throw new IllegalStateException("Unsupported loot entry " + type);
        };
    });

    protected final List<LootItemCondition> conditions;
    protected final int weight;
    protected final int quality;

    protected LootPoolEntryContainer(int weight, int quality, List<LootItemCondition> conditions) {
        this.weight = weight;
        this.quality = quality;
        this.conditions = conditions;
    }

    /** Whether the entry's conditions pass (protected in the game, where the pool asks its expanded entries). */
    public final boolean canRun(LootContext context) {
        for (LootItemCondition condition : conditions)
            if (!condition.test(context))
                return false;
        return true;
    }

    /** The weight with luck, as the game's LootPoolSingletonContainer gives it. */
    public int getWeight(float luck) {
        return Math.max((int) Math.floor(weight + quality * luck), 0);
    }

    public abstract void createItemStack(Consumer<ItemStack> stackConsumer, LootContext lootContext);

    abstract Tag encode();
}
