// Stand-in for NeoForge's RegisterCapabilitiesEvent: registers capability providers for blocks,
// block entities and entities; they are kept in each capability and asked on lookup.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    private static boolean vanillaRegistered;

    /** The first event also carries NeoForge's own providers for vanilla content (CapabilityHooks), registered once. */
    public RegisterCapabilitiesEvent() {
        if (!vanillaRegistered) {
            vanillaRegistered = true;
            CapabilityHooks.registerVanillaProviders(this);
        }
    }

    public <T, C> void registerBlock(BlockCapability<T, C> capability, IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        Objects.requireNonNull(provider);
        if (blocks.length == 0)
            throw new IllegalArgumentException("Must register at least one block");
        for (Block block : blocks)
            capability.providers.computeIfAbsent(Objects.requireNonNull(block), b -> new ArrayList<>()).add(provider);
    }

    /** Registers the provider for every block whose block entity is of this type (checked on lookup). */
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> blockEntityType, ICapabilityProvider<? super BE, C, T> provider) {
        Objects.requireNonNull(provider);
        IBlockCapabilityProvider<T, C> adapted = (level, pos, state, blockEntity, context) -> {
            if (blockEntity == null || blockEntity.getType() != blockEntityType)
                return null;
            return ((ICapabilityProvider<BE, C, T>) provider).getCapability((BE) blockEntity, context);
        };
        List<Block> blocks = new ArrayList<>(blockEntityType.getValidBlocks());
        for (Block block : blocks)
            capability.providers.computeIfAbsent(block, b -> new ArrayList<>()).add(adapted);
    }

    @SuppressWarnings("unchecked")
    public <T, C, E extends Entity> void registerEntity(EntityCapability<T, C> capability, EntityType<E> entityType, ICapabilityProvider<? super E, C, T> provider) {
        Objects.requireNonNull(provider);
        capability.providers.computeIfAbsent(entityType, t -> new ArrayList<>()).add((entity, context) -> ((ICapabilityProvider<E, C, T>) provider).getCapability((E) entity, context));
    }
}
