// Stand-in for the game's LootContext: one loot roll's parameters and random source.
package net.minecraft.world.level.storage.loot;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;

    LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    public boolean hasParam(LootContextParam<?> parameter) {
        return params.hasParam(parameter);
    }

    public RandomSource getRandom() {
        return random;
    }

    public float getLuck() {
        return params.getLuck();
    }

    public ServerLevel getLevel() {
        return params.getLevel();
    }

    public static class Builder {
        private final LootParams params;
        @Nullable
        private RandomSource random;

        public Builder(LootParams params) {
            this.params = params;
        }

        public Builder withOptionalRandomSeed(long seed) {
            if (seed != 0L)
                this.random = RandomSource.create(seed);
            return this;
        }

        public ServerLevel getLevel() {
            return params.getLevel();
        }

        public LootContext create(java.util.Optional<net.minecraft.resources.ResourceLocation> sequence) {
            // The sequence is ignored: without a seed this stub uses the level's random, where the
            // game uses the level's random sequence of that name when one is given.
            return new LootContext(params, random != null ? random : getLevel().getRandom());
        }
    }
}
