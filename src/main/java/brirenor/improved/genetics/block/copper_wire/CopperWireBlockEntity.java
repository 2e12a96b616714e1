package brirenor.improved.genetics.block.copper_wire;

import brirenor.improved.genetics.block.ModBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapabilityCache;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class CopperWireBlockEntity
        extends BlockEntity {

    // the network this wire belongs to; null = not attached.
    public WireNetwork network;

    // block capability caches, indexed by neighbour side (Direction ordinal). One cache = one
    // direction = one IEnergyStorage; a capability change on that neighbour marks the network's
    // acceptors dirty.
    private final BlockCapabilityCache<IEnergyStorage, Direction>[] caches = new BlockCapabilityCache[6];
    // Caches can only be created once there is a ServerLevel (see tick()). Set on the first
    // server-side tick.
    private boolean cachesInitialized = false;

    public CopperWireBlockEntity( BlockPos pos, BlockState blockState ) {
        super(ModBlockEntityTypes.COPPER_WIRE_BLOCK_ENTITY.get(), pos, blockState);
    }

    public void tick() {
        // Caches are built once and only on the server. On the client this block is skipped, and
        // formNetwork also returns early there.
        if (!this.cachesInitialized && this.level instanceof ServerLevel serverLevel) {
            for (final Direction dir : Direction.values()) {
                this.caches[dir.ordinal()] = BlockCapabilityCache.create(
                        Capabilities.EnergyStorage.BLOCK, serverLevel, this.worldPosition.relative(dir), dir.getOpposite(),
                        () -> !this.isRemoved(), this::onNeighborCapabilityChanged);
            }
            this.cachesInitialized = true;
        }
        // This rejoins when the network was dissolved, because its wires set is cleared and no
        // longer contains this position.
        if (this.network == null || !this.isNetworkValid()) WireNetwork.formNetwork(this);
    }

    private void onNeighborCapabilityChanged() {
        if (this.network != null) this.network.markAcceptorsDirty();
    }

    public IEnergyStorage getAcceptor( Direction direction ) {
        final BlockCapabilityCache<IEnergyStorage, Direction> cache = this.caches[direction.ordinal()];
        // Null before the first server tick, or when the neighbour exposes no energy storage on
        // that face.
        return cache == null ? null : cache.getCapability();
    }

    private boolean isNetworkValid() {
        return this.network != null && this.network.wires.contains(this.worldPosition);
    }

    // Single place that drops this wire's network membership. The whole network is dissolved;
    // the remaining wires form fresh networks on their next tick.
    public void onBroken() {
        if (this.network != null) {
            this.network.dissolve();
            this.network = null;
        }
    }

    /**
     * Removal and chunk unload both dissolve the whole network, so the wires left behind regroup
     * on their next tick.
     */
    @Override
    public void setRemoved() {
        super.setRemoved();
        this.onBroken();
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        this.onBroken();
    }

    // --- Capability: expose the network's buffer from every block face, but ONLY while this wire is
    // a member of its network ---
    public static IEnergyStorage getEnergyCapability( CopperWireBlockEntity wire, Direction direction ) {
        // Same test as isNetworkValid. A null result means no energy capability on any face.
        return (wire.network != null && wire.network.wires.contains(wire.worldPosition)) ? wire.network.energy : null;
    }

    public static void registerCapabilities( final RegisterCapabilitiesEvent event ) {
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK, ModBlockEntityTypes.COPPER_WIRE_BLOCK_ENTITY.get(),
                (wire, side) -> CopperWireBlockEntity.getEnergyCapability(wire, side));
    }
}
