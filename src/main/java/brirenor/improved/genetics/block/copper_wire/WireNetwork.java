package brirenor.improved.genetics.block.copper_wire;

import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.config.EnergyConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.energy.IEnergyStorage;

// A dynamically maintained set of adjacent wire BEs that share one energy buffer.
public class WireNetwork {
    /**
     * Keyed weakly by level, and each level's networks are held weakly too (their wires hold
     * them), since a network refers to its level: a discarded level does not keep its networks
     * reachable, nor they the level.
     */
    private static final WeakHashMap<Level, Set<WireNetwork>> NETWORKS = new WeakHashMap<>();

    public static void networkTick( Level level ) {
        final Set<WireNetwork> networks = NETWORKS.get(level);
        if (networks == null) return;
        // Dissolved and merged-away networks are pruned here. The loop iterates a copy, so changes
        // to the set during distribution cannot disturb it.
        networks.removeIf(network -> !network.valid || network.wires.isEmpty());
        for (final WireNetwork network : new ArrayList<>(networks)) {
            network.distributeEnergy();
        }
    }

    public static void formNetwork( CopperWireBlockEntity start ) {
        final Level level = start.getLevel();
        if (level == null || level.isClientSide) return;
        // Every call builds a fresh network, and each reachable wire is moved into it.
        final WireNetwork network = new WireNetwork(level);
        final Set<BlockPos> visited = new HashSet<>();
        final ArrayDeque<CopperWireBlockEntity> queue = new ArrayDeque<CopperWireBlockEntity>();
        queue.add(start);
        visited.add(start.getBlockPos());
        while (!queue.isEmpty()) {
            final CopperWireBlockEntity wire = queue.poll();
            final WireNetwork old = wire.network;
            // Each old network's charge is taken only once, because it is marked invalid right
            // after.
            if (old != null && old != network && old.valid) {
                // merge: take over the old network's charge and mark it invalid
                network.energy.addEnergy(old.energy.getEnergyStored());
                old.valid = false;
            }
            wire.network = network;
            network.wires.add(wire.getBlockPos());
            // we are now attached to a network — recompute our capability view so it starts
            // exposing our shared buffer.
            level.invalidateCapabilities(wire.getBlockPos());
            // keep flooding through adjacent wires. We only look at other WIRES (not the machine
            // capabilities); adjacency = same network.
            for (final Direction direction : Direction.values()) {
                final BlockPos next = wire.getBlockPos().relative(direction);
                // Positions are marked visited when queued, so each wire is queued once. Unloaded
                // positions are not crossed, so the network stops there.
                if (visited.contains(next) || !level.isLoaded(next)) continue;
                if (level.getBlockEntity(next) instanceof CopperWireBlockEntity neighbor && !neighbor.isRemoved()) {
                    visited.add(next);
                    queue.add(neighbor);
                }
            }
        }
    }

    public final Set<BlockPos> wires = new HashSet<BlockPos>();
    public final UUID uuid = UUID.randomUUID();
    /**
     * Cleared by dissolve or a merge. networkTick then drops the network.
     */
    boolean valid = true;

    private final List<IEnergyStorage> acceptors = new ArrayList<>();
    /**
     * Starts dirty so the first distribution builds the list.
     */
    private boolean acceptorsDirty = true;

    // FE moved through this network during the last distribution tick (the larger of pulled and pushed).
    private int lastTransferred = 0;

    public int getLastTransferred(){return this.lastTransferred;}

    // One buffer shared by every wire in the network, sized to the copper wire transfer rate.
    public final Energy energy = new Energy(
            EnergyConfig.COPPER_WIRE_TRANSFER.get(), EnergyConfig.COPPER_WIRE_TRANSFER.get(),
            EnergyConfig.COPPER_WIRE_TRANSFER.get(), 0);

    private WireNetwork( Level level ) {
        this.level = level;
        // Self-registration is what makes networkTick see the network.
        NETWORKS.computeIfAbsent(level, l -> Collections.newSetFromMap(new WeakHashMap<>())).add(this);
    }

    public void dissolve() {
        // Repeat calls do nothing.
        if (!valid) return;
        this.valid = false;
        // put every wire back to "unassigned" so it can be re-flooded and joined into a
        // different network on the next tick (this is what lets networks split/merge).
        // Unloaded positions are skipped.
        for (final BlockPos pos : this.wires) {
            // Only wires still pointing at this network are reset. Wires already moved to a newer
            // network are left alone.
            if (this.level.isLoaded(pos) && this.level.getBlockEntity(pos) instanceof CopperWireBlockEntity wire && wire.network == this) {
                wire.network = null;
                // we no longer expose the buffer
                this.level.invalidateCapabilities(pos);
            }
        }
        // An empty wires set makes isNetworkValid false for any stale member and lets networkTick
        // prune this network.
        this.wires.clear();
    }

    public void markAcceptorsDirty() {
        this.acceptorsDirty = true;
    }

    private void rebuildAcceptors() {
        this.acceptorsDirty = false;
        this.acceptors.clear();
        for (final BlockPos wirePos : this.wires) {
            if (!this.level.isLoaded(wirePos)) continue;
            if (!(this.level.getBlockEntity(wirePos) instanceof CopperWireBlockEntity wire)) continue;
            for (final Direction direction : Direction.values()) {
                // Faces touching another wire are skipped, since those wires are network members
                // and not acceptors.
                if (this.level.getBlockEntity(wirePos.relative(direction)) instanceof CopperWireBlockEntity) continue;
                final IEnergyStorage cap = wire.getAcceptor(direction);
                // This excludes the network's own buffer, which wires expose through their
                // capability.
                if (cap != null && cap != this.energy) this.acceptors.add(cap);
            }
        }
    }

    private void distributeEnergy( ) {
        if (this.acceptorsDirty) this.rebuildAcceptors();
        if (this.acceptors.isEmpty()) {
            this.lastTransferred = 0;
            return;
        }

        final int pulled = this.pullFromProviders();
        final int given = this.pushToReceivers();
        // The max is used instead of the sum because pulled and pushed energy pass through the
        // same buffer.
        this.lastTransferred = Math.max(pulled, given);
        if (this.lastTransferred > 0) this.spawnSparks();
    }

    // PULL from any provider that can give, up to the buffer's remaining headroom.
    private int pullFromProviders() {
        final List<IEnergyStorage> storages = this.acceptors;
        final int TRANSFER_CAP = EnergyConfig.COPPER_WIRE_TRANSFER.get();
        int pulled = 0;

        for (final IEnergyStorage storage : storages) {
            if (!storage.canExtract()) continue;
            // Headroom is recomputed after each provider. Pulling stops once the buffer is full.
            final int drain = this.energy.getMaxEnergyStored()-this.energy.getEnergyStored();
            if (drain <= 0) break;
            final int pull = storage.extractEnergy(Math.min(drain, TRANSFER_CAP), false);

            if (pull > 0) {
                this.energy.addEnergy(pull);
                pulled += pull;
            }
        }
        return pulled;
    }

    // PUSH proportionally: poll every acceptor's demand in a single scan, then push a
    // proportional share when the buffer can't cover full demand.
    private int pushToReceivers() {
        final List<IEnergyStorage> storages = this.acceptors;
        final int TRANSFER_CAP = EnergyConfig.COPPER_WIRE_TRANSFER.get();

        final int stored = this.energy.getEnergyStored();
        // At most one transfer cap's worth of energy leaves the buffer per tick.
        final int available = Math.min(TRANSFER_CAP, stored);
        if (available <= 0) {
            return 0;
        }
        final int count = storages.size();
        final int[] demand = new int[count]; // poll results, reused on the scarce path
        // A long total avoids overflow when summing many int demands.
        long totalDemand = 0;
        for (int i = 0; i < count; i++) {
            final IEnergyStorage acceptor = storages.get(i);
            // This is a simulated receive, so each demand is at most available.
            demand[i] = acceptor.canReceive() ? acceptor.receiveEnergy(available, true) : 0;
            totalDemand += demand[i];
        }
        if (totalDemand <= 0) {
            return 0;
        }
        int given = 0;
        if (totalDemand <= available) {
            // everyone gets theirs; leftover stays in the buffer for the next tick
            for (int i = 0; i < count; i++) {
                if (demand[i] <= 0) continue;
                given += storages.get(i).receiveEnergy(demand[i], false);
            }
        } else {
            // scarce: proportional share FIRST (so a huge front machine can't hog and starve the
            // rest), then a leftover sweep in list order so rounding remainders can still reach
            // whoever can take them. Integer division floors, so the budget can never be overdrawn
            for (int i = 0; i < count; i++) {
                // Example: with available 100 and demands 80 and 40 (total 120), the shares are 66
                // and 33. That gives 99, and the sweep offers the remaining 1 to the first
                // receiver.
                final int share = (int) ((long) available * demand[i] / totalDemand);
                if (share <= 0) continue;
                given += storages.get(i).receiveEnergy(share, false);
            }
            // This can exceed the rounding remainder if a receiver accepted less than its
            // simulated demand.
            int leftover = available - given;
            for (int i = 0; i < count && leftover > 0; i++) {
                if (demand[i] <= 0) continue;
                final int accepted = storages.get(i).receiveEnergy(leftover, false);
                given += accepted;
                leftover -= accepted;
            }
        }
        // Only what receivers actually accepted leaves the buffer.
        this.energy.consumeEnergy(given);
        return given;
    }

    // occasional electric sparks along active wires
    private void spawnSparks() {
        if (!(this.level instanceof ServerLevel serverLevel)) return;
        for (final BlockPos pos : this.wires) {
            // Each wire has about a 2% chance per active tick of emitting sparks.
            if (serverLevel.random.nextFloat() < 0.02F && serverLevel.isLoaded(pos)) {
                serverLevel.sendParticles(ParticleTypes.ELECTRIC_SPARK, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 2, 0.15, 0.15, 0.15, 0.02);
            }
        }
    }

    private final Level level;

       // Debug/Logging utility.
    @Override
    public String toString() {
        // Prepare a StringBuilder to carry multi-line statements.
        var str = new StringBuilder();
        for (var wire : this.wires) str.append("  ").append(wire.toShortString()).append("\n");

        // Eventually return the complete multi-line statement.
        return """
                WireNetwork{
                id: %s
                fe: %s
                wires: %s
                %s}""".formatted(
                        this.uuid,
                energy.getEnergyStored(),
                        this.wires.size(),
                str
        );
    }

}
