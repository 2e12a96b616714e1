// Stand-in for NeoForge's DeferredRegister: entries registered when RegisterEvent fires for
// their registry on the mod bus.
package net.neoforged.neoforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.key(), namespace);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return register(name, id -> supplier.get());
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Function<ResourceLocation, ? extends I> factory) {
        // No guard rejects entries added after RegisterEvent has fired for this registry, unlike
        // NeoForge, which throws IllegalStateException then.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        DeferredHolder<T, I> holder = createHolder(registryKey, id);
        // DeferredHolder here does not override equals or hashCode, so each new holder is a fresh
        // map key, putIfAbsent always returns null, and a repeated name is not rejected; NeoForge
        // compares holders by key and throws on the duplicate.
        if (entries.putIfAbsent(holder, () -> factory.apply(id)) != null)
            throw new IllegalArgumentException("Duplicate registration " + name);
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation id) {
        return DeferredHolder.create(registryKey, id);
    }

    public void register(IEventBus bus) {
        // Calling this on a second bus just adds another listener; NeoForge throws
        // IllegalStateException when one register is attached to more than one event bus.
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        // The holders are not bound here and bind only on their first get or isBound call, whereas
        // NeoForge binds each holder right after registering its entry.
        if (event.getRegistryKey().equals(registryKey))
            entries.forEach((holder, supplier) -> event.register(registryKey, holder.getId(), supplier::get));
    }

    public Collection<DeferredHolder<T, ? extends T>> getEntries() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return registryKey;
    }

    public String getNamespace() {
        return namespace;
    }

    // Blocks and Items registers (NeoForge's nested classes).

    public static Blocks createBlocks(String modid) {
        return new Blocks(modid);
    }

    public static Items createItems(String modid) {
        return new Items(modid);
    }

    public static class Blocks extends DeferredRegister<net.minecraft.world.level.block.Block> {
        protected Blocks(String namespace) {
            super(net.minecraft.core.registries.Registries.BLOCK, namespace);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <B extends net.minecraft.world.level.block.Block> DeferredBlock<B> register(String name, Function<ResourceLocation, ? extends B> func) {
            return (DeferredBlock<B>) super.register(name, func);
        }

        @Override
        public <B extends net.minecraft.world.level.block.Block> DeferredBlock<B> register(String name, Supplier<? extends B> sup) {
            return this.register(name, key -> sup.get());
        }

        public <B extends net.minecraft.world.level.block.Block> DeferredBlock<B> registerBlock(String name, Function<net.minecraft.world.level.block.state.BlockBehaviour.Properties, ? extends B> func, net.minecraft.world.level.block.state.BlockBehaviour.Properties props) {
            return this.register(name, () -> func.apply(props));
        }

        public <B extends net.minecraft.world.level.block.Block> DeferredBlock<B> registerBlock(String name, Function<net.minecraft.world.level.block.state.BlockBehaviour.Properties, ? extends B> func) {
            return this.registerBlock(name, func, net.minecraft.world.level.block.state.BlockBehaviour.Properties.of());
        }

        public DeferredBlock<net.minecraft.world.level.block.Block> registerSimpleBlock(String name, net.minecraft.world.level.block.state.BlockBehaviour.Properties props) {
            return this.registerBlock(name, net.minecraft.world.level.block.Block::new, props);
        }

        public DeferredBlock<net.minecraft.world.level.block.Block> registerSimpleBlock(String name) {
            return this.registerSimpleBlock(name, net.minecraft.world.level.block.state.BlockBehaviour.Properties.of());
        }

        @Override
        protected <I extends net.minecraft.world.level.block.Block> DeferredBlock<I> createHolder(ResourceKey<? extends Registry<net.minecraft.world.level.block.Block>> registryKey, ResourceLocation key) {
            return DeferredBlock.createBlock(ResourceKey.create(registryKey, key));
        }
    }

    public static class Items extends DeferredRegister<net.minecraft.world.item.Item> {
        protected Items(String namespace) {
            super(net.minecraft.core.registries.Registries.ITEM, namespace);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <I extends net.minecraft.world.item.Item> DeferredItem<I> register(String name, Function<ResourceLocation, ? extends I> func) {
            return (DeferredItem<I>) super.register(name, func);
        }

        @Override
        public <I extends net.minecraft.world.item.Item> DeferredItem<I> register(String name, Supplier<? extends I> sup) {
            return this.register(name, key -> sup.get());
        }

        public DeferredItem<net.minecraft.world.item.BlockItem> registerSimpleBlockItem(String name, Supplier<? extends net.minecraft.world.level.block.Block> block, net.minecraft.world.item.Item.Properties properties) {
            return this.register(name, key -> new net.minecraft.world.item.BlockItem(block.get(), properties));
        }

        public DeferredItem<net.minecraft.world.item.BlockItem> registerSimpleBlockItem(String name, Supplier<? extends net.minecraft.world.level.block.Block> block) {
            return this.registerSimpleBlockItem(name, block, new net.minecraft.world.item.Item.Properties());
        }

        public DeferredItem<net.minecraft.world.item.BlockItem> registerSimpleBlockItem(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> block, net.minecraft.world.item.Item.Properties properties) {
            return this.registerSimpleBlockItem(block.unwrapKey().orElseThrow().location().getPath(), block::value, properties);
        }

        public DeferredItem<net.minecraft.world.item.BlockItem> registerSimpleBlockItem(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> block) {
            return this.registerSimpleBlockItem(block, new net.minecraft.world.item.Item.Properties());
        }

        public <I extends net.minecraft.world.item.Item> DeferredItem<I> registerItem(String name, Function<net.minecraft.world.item.Item.Properties, ? extends I> func, net.minecraft.world.item.Item.Properties props) {
            return this.register(name, () -> func.apply(props));
        }

        public <I extends net.minecraft.world.item.Item> DeferredItem<I> registerItem(String name, Function<net.minecraft.world.item.Item.Properties, ? extends I> func) {
            return this.registerItem(name, func, new net.minecraft.world.item.Item.Properties());
        }

        public DeferredItem<net.minecraft.world.item.Item> registerSimpleItem(String name, net.minecraft.world.item.Item.Properties props) {
            return this.registerItem(name, net.minecraft.world.item.Item::new, props);
        }

        public DeferredItem<net.minecraft.world.item.Item> registerSimpleItem(String name) {
            return this.registerItem(name, net.minecraft.world.item.Item::new, new net.minecraft.world.item.Item.Properties());
        }

        @Override
        protected <I extends net.minecraft.world.item.Item> DeferredItem<I> createHolder(ResourceKey<? extends Registry<net.minecraft.world.item.Item>> registryKey, ResourceLocation key) {
            return DeferredItem.createItem(ResourceKey.create(registryKey, key));
        }
    }
}
