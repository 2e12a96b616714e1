// Stand-in for the game's LootParams: the level, parameters and luck of a loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;

    /**
     * dynamicDrops is ignored here, while the game keeps it for its dynamic drop entries.
     */
    public LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, Map<?, ?> dynamicDrops, float luck) {
        this.level = level;
        this.params = params;
        this.luck = luck;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.containsKey(param);
    }

    public float getLuck() {
        return luck;
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new IdentityHashMap<>();
        /**
         * Luck stays 0 in this stub, as its builder has no withLuck like the game's.
         */
        private float luck;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public ServerLevel getLevel() {
            return level;
        }

        public <T> Builder withParameter(LootContextParam<T> parameter, T value) {
            params.put(parameter, value);
            return this;
        }

        public LootParams create(LootContextParamSet contextParamSet) {
            for (LootContextParam<?> param : params.keySet())
                if (!contextParamSet.isAllowed(param))
                    throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + param.getName());
            for (LootContextParam<?> param : contextParamSet.getRequired())
                if (!params.containsKey(param))
                    throw new IllegalArgumentException("Missing required parameters: " + param.getName());
            return new LootParams(level, Map.copyOf(params), Map.of(), luck);
        }
    }
}
