// Stand-in for NeoForge's DeferredHolder: a registry entry known by id, bound once registered.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    @SuppressWarnings("unchecked")
    private Holder<R> bind(boolean throwOnMissing) {
        if (holder == null) {
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
            if (registry != null)
                holder = registry.getHolder(key).orElse(null);
            // A registry that is not present also ends here with a NullPointerException; NeoForge
            // throws an IllegalStateException that names the missing registry in that case.
            if (holder == null && throwOnMissing)
                throw new NullPointerException("Trying to access unbound value: " + key);
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        return (T) bind(true).value();
    }

    @Override
    public T value() {
        return get();
    }

    @Override
    public boolean isBound() {
        return bind(false) != null && holder.isBound();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public Holder<R> getDelegate() {
        return bind(true);
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
