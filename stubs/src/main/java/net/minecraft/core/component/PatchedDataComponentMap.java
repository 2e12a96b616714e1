// Stand-in for the game's PatchedDataComponentMap: an item's default components with the stack's changes.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public final class PatchedDataComponentMap implements DataComponentMap {
    private final DataComponentMap prototype;
    private final Map<DataComponentType<?>, Optional<?>> patch;

    public PatchedDataComponentMap(DataComponentMap prototype) {
        this(prototype, new IdentityHashMap<>());
    }

    private PatchedDataComponentMap(DataComponentMap prototype, Map<DataComponentType<?>, Optional<?>> patch) {
        this.prototype = prototype;
        this.patch = patch;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> changed = patch.get(type);
        if (changed != null)
            return (T) changed.orElse(null);
        return prototype.get(type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        T old = (T) get(type);
        Object base = prototype.get(type);
        if (value == null ? base == null : value.equals(base))
            patch.remove(type);
        else
            patch.put(type, Optional.ofNullable(value));
        return old;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = (T) get(type);
        if (prototype.has(type))
            patch.put(type, Optional.empty());
        else
            patch.remove(type);
        return old;
    }

    public void applyPatch(DataComponentPatch changes) {
        for (Map.Entry<DataComponentType<?>, Optional<?>> e : changes.entrySet()) {
            if (e.getValue().isPresent())
                setUnchecked(e.getKey(), e.getValue().get());
            else
                remove(e.getKey());
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void setUnchecked(DataComponentType<T> type, Object value) {
        set(type, (T) value);
    }

    /**
     * Unlike the game's class, which shares the patch map and copies it on the next write to
     * either side, asPatch and copy here copy it at once; reads and later changes come out the
     * same.
     */
    public DataComponentPatch asPatch() {
        return patch.isEmpty() ? DataComponentPatch.EMPTY : new DataComponentPatch(new IdentityHashMap<>(patch));
    }

    public PatchedDataComponentMap copy() {
        return new PatchedDataComponentMap(prototype, new IdentityHashMap<>(patch));
    }

    @Override
    public Set<DataComponentType<?>> keySet() {
        Set<DataComponentType<?>> keys = prototype.keySet().stream().collect(Collectors.toCollection(() -> java.util.Collections.newSetFromMap(new IdentityHashMap<>())));
        patch.forEach((type, value) -> {
            if (value.isPresent())
                keys.add(type);
            else
                keys.remove(type);
        });
        return keys;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PatchedDataComponentMap m && prototype.equals(m.prototype) && new HashMap<>(patch).equals(m.patch);
    }

    @Override
    public int hashCode() {
        return prototype.hashCode() * 31 + new HashMap<>(patch).hashCode();
    }

    @Override
    public String toString() {
        return "{" + prototype + " => " + patch + "}";
    }
}
