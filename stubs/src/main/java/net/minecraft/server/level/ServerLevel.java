// Stand-in for the game's ServerLevel: the server's level; each tick runs the scheduled ticks,
// the block entity tickers, then each entity's tick between EntityTickEvent.Pre and Post.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.capabilities.ICapabilityInvalidationListener;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final Map<BlockPos, List<ICapabilityInvalidationListener>> capabilityListeners = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, server.registryAccess(), false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    /** The game's level tick: time, scheduled ticks, block entity tickers, then entities. */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        if (getGameRules().getBoolean(net.minecraft.world.level.GameRules.RULE_DAYLIGHT))
            dayTime++;
        updateSkyBrightness();
        runScheduledTicks();
        tickBlockEntities();
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (entity.isRemoved())
                continue;
            tickNonPassenger(entity);
        }
        entities.values().removeIf(entity -> {
            if (entity.isRemoved()) {
                entitiesByUuid.remove(entity.getUUID(), entity);
                return true;
            }
            return false;
        });
    }

    public void tickNonPassenger(Entity entity) {
        entity.setOldPosAndRot();
        entity.tickCount++;
        if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        return addEntity(entity);
    }

    private boolean addEntity(Entity entity) {
        Entity known = entitiesByUuid.get(entity.getUUID());
        if (entity.isRemoved() || known != null && !known.isRemoved())
            return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled())
            return false;
        entities.put(entity.getId(), entity);
        entitiesByUuid.put(entity.getUUID(), entity);
        return true;
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        return entitiesByUuid.get(uuid);
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> result = new ArrayList<>();
        for (Entity entity : entities.values())
            if (entity instanceof ServerPlayer player && !player.isRemoved())
                result.add(player);
        return result;
    }

    /**
     * Only records the particle, dropping the spread and speed; the game sends it to each player
     * within range and returns how many got it, while here the count is every player in the level.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        shownParticles.add(new ShownParticle(particle, x, y, z, count));
        return players().size();
    }

    public void registerCapabilityListener(BlockPos pos, ICapabilityInvalidationListener listener) {
        capabilityListeners.computeIfAbsent(pos.immutable(), p -> new ArrayList<>()).add(listener);
    }

    @Override
    public void invalidateCapabilities(BlockPos pos) {
        List<ICapabilityInvalidationListener> listeners = capabilityListeners.get(pos);
        if (listeners != null) {
            listeners.removeIf(listener -> !listener.onInvalidate());
            if (listeners.isEmpty())
                capabilityListeners.remove(pos);
        }
    }

    @Override
    public void invalidateCapabilities(ChunkPos pos) {
        for (BlockPos p : new ArrayList<>(capabilityListeners.keySet()))
            if (p.getX() >> 4 == pos.x && p.getZ() >> 4 == pos.z)
                invalidateCapabilities(p);
    }

    @Override
    public String toString() {
        return "ServerLevel[" + dimension().location() + "]";
    }
}
