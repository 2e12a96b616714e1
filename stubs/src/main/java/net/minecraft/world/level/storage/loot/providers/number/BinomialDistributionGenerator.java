// Stand-in for the game's BinomialDistributionGenerator: successes of n trials of chance p.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

public record BinomialDistributionGenerator(NumberProvider n, NumberProvider p) implements NumberProvider {
    @Override
    public int getInt(LootContext lootContext) {
        int trials = n.getInt(lootContext);
        float chance = p.getFloat(lootContext);
        int successes = 0;
        for (int i = 0; i < trials; i++)
            if (lootContext.getRandom().nextFloat() < chance)
                successes++;
        return successes;
    }

    @Override
    public float getFloat(LootContext lootContext) {
        return getInt(lootContext);
    }
}
