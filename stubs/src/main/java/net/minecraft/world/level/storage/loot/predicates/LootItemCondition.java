// Stand-in for the game's LootItemCondition: a test a loot entry, pool or function needs to pass.
// The stand-in reads minecraft:random_chance and minecraft:killed_by_player.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;

import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public interface LootItemCondition extends Predicate<LootContext> {
    /**
     * Only random_chance and killed_by_player decode here, and other type names throw. Any
     * condition but RandomChance encodes as killed_by_player, whereas the game's codec covers
     * every registered condition type.
     */
    Codec<LootItemCondition> DIRECT_CODEC = Codec.of(condition -> {
        CompoundTag tag = new CompoundTag();
        if (condition instanceof RandomChance chance) {
            tag.putString("condition", "minecraft:random_chance");
            tag.putFloat("chance", chance.probability());
        } else {
            tag.putString("condition", "minecraft:killed_by_player");
        }
        return tag;
    }, t -> {
        CompoundTag tag = (CompoundTag) t;
        String type = tag.getString("condition");
        return switch (type) {
            case "minecraft:random_chance", "random_chance" -> new RandomChance(((NumericTag) tag.get("chance")).getAsFloat());
            case "minecraft:killed_by_player", "killed_by_player" -> new KilledByPlayer();
            default -> throw new IllegalStateException("Unsupported loot condition " + type);
        };
    });

    record RandomChance(float probability) implements LootItemCondition {
        @Override
        public boolean test(LootContext context) {
            return context.getRandom().nextFloat() < probability;
        }
    }

    record KilledByPlayer() implements LootItemCondition {
        @Override
        public boolean test(LootContext context) {
            return context.hasParam(LootContextParams.LAST_DAMAGE_PLAYER);
        }
    }
}
