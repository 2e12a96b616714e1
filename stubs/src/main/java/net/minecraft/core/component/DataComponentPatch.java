// Stand-in for the game's DataComponentPatch: components added to or removed from an item's defaults.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(new IdentityHashMap<>());

    /** Written as a compound: "ns:type" = value, "!ns:type" = {} for a removed default. */
    public static final Codec<DataComponentPatch> CODEC = Codec.of(patch -> {
        CompoundTag tag = new CompoundTag();
        patch.map.forEach((type, value) -> {
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
            if (id == null || type.isTransient())
                return;
            if (value.isPresent())
                tag.put(id.toString(), encode(type, value.get()));
            else
                tag.put("!" + id, new CompoundTag());
        });
        return tag;
    }, t -> {
        CompoundTag tag = (CompoundTag) t;
        Map<DataComponentType<?>, Optional<?>> map = new IdentityHashMap<>();
        for (String key : tag.getAllKeys()) {
            boolean removed = key.startsWith("!");
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(removed ? key.substring(1) : key));
            // An unknown type id throws here, where the game's codec reports a decode error
            // instead.
            if (type == null)
                throw new IllegalStateException("Unknown data component type " + key);
            map.put(type, removed ? Optional.empty() : Optional.of(type.codecOrThrow().decode(tag.get(key))));
        }
        return new DataComponentPatch(map);
    });

    @SuppressWarnings("unchecked")
    private static <T> net.minecraft.nbt.Tag encode(DataComponentType<T> type, Object value) {
        return type.codecOrThrow().encode((T) value);
    }

    final Map<DataComponentType<?>, Optional<?>> map;

    DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) {
        this.map = map;
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<? extends T> get(DataComponentType<? extends T> type) {
        return (Optional<? extends T>) map.get(type);
    }

    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() {
        return map.entrySet();
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataComponentPatch p && new HashMap<>(map).equals(p.map);
    }

    @Override
    public int hashCode() {
        return new HashMap<>(map).hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }

    public static class Builder {
        private final Map<DataComponentType<?>, Optional<?>> map = new IdentityHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            map.put(type, Optional.of(value));
            return this;
        }

        public <T> Builder remove(DataComponentType<T> type) {
            map.put(type, Optional.empty());
            return this;
        }

        public DataComponentPatch build() {
            return map.isEmpty() ? EMPTY : new DataComponentPatch(new IdentityHashMap<>(map));
        }
    }
}
