// Stand-in for the game's LootItemFunction: changes a rolled stack. The stand-in reads minecraft:set_count.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;

import java.util.function.BiFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    /**
     * Unlike the game's registry-dispatched codec, this reads only set_count and encodes only
     * SetItemCountFunction.
     */
    Codec<LootItemFunction> DIRECT_CODEC = Codec.of(function -> ((SetItemCountFunction) function).encode(), t -> {
        CompoundTag tag = (CompoundTag) t;
        String type = tag.getString("function");
        return switch (type) {
            case "minecraft:set_count", "set_count" -> SetItemCountFunction.decode(tag);
            default -> throw new IllegalStateException("Unsupported loot function " + type);
        };
    });
}
