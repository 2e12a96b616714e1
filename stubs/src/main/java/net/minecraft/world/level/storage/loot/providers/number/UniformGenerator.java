// Stand-in for the game's UniformGenerator: a number uniformly between min and max.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.Mth;
import net.minecraft.world.level.storage.loot.LootContext;

public record UniformGenerator(NumberProvider min, NumberProvider max) implements NumberProvider {
    public static UniformGenerator between(float min, float max) {
        return new UniformGenerator(ConstantValue.exactly(min), ConstantValue.exactly(max));
    }

    @Override
    public int getInt(LootContext lootContext) {
        return Mth.nextInt(lootContext.getRandom(), min.getInt(lootContext), max.getInt(lootContext));
    }

    @Override
    public float getFloat(LootContext lootContext) {
        return Mth.nextFloat(lootContext.getRandom(), min.getFloat(lootContext), max.getFloat(lootContext));
    }
}
