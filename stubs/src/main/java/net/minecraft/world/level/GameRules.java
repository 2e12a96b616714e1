// Stand-in for the game's GameRules: the rules by key, with the game's defaults.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameRules {
    private static final Map<Key<?>, Object> DEFAULTS = new LinkedHashMap<>();
    public static final Key<BooleanValue> RULE_DAYLIGHT = registerBoolean("doDaylightCycle", true);
    public static final Key<BooleanValue> RULE_FORGIVE_DEAD_PLAYERS = registerBoolean("forgiveDeadPlayers", true);
    public static final Key<BooleanValue> RULE_UNIVERSAL_ANGER = registerBoolean("universalAnger", false);

    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public GameRules() {
        DEFAULTS.forEach((key, value) -> rules.put(key, value instanceof Boolean b ? new BooleanValue(b) : new IntegerValue((Integer) value)));
    }

    private static Key<BooleanValue> registerBoolean(String id, boolean value) {
        Key<BooleanValue> key = new Key<>(id);
        DEFAULTS.put(key, value);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public int getInt(Key<IntegerValue> key) {
        return getRule(key).get();
    }

    /**
     * Keys compare by identity here; the game's Key compares by id.
     */
    public static final class Key<T extends Value<T>> {
        final String id;

        Key(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public abstract static class Value<T extends Value<T>> {
        protected abstract String serialize();
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        /**
         * The server argument is ignored and no change callback runs; the game's set notifies the
         * rule's listener through onChanged.
         */
        public void set(boolean value, net.minecraft.server.MinecraftServer server) {
            this.value = value;
        }

        @Override
        protected String serialize() {
            return Boolean.toString(value);
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(int value) {
            this.value = value;
        }

        public int get() {
            return value;
        }

        public void set(int value, net.minecraft.server.MinecraftServer server) {
            this.value = value;
        }

        @Override
        protected String serialize() {
            return Integer.toString(value);
        }
    }
}
