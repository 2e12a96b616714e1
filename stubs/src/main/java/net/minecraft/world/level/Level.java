// Stand-in for the game's Level: blocks by position (air by default), block entities and their
// tickers, entities, time, weather, plain light, and what is played or shown (recorded, not played).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.capabilities.BlockCapability;

/**
 * Keeps every block, block entity and entity in maps on this object instead of in chunks, so
 * nothing is loaded or unloaded and no thread checks apply.
 */
public abstract class Level extends AttachmentHolder implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
    public static final ResourceKey<Level> NETHER = dimension("the_nether");

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected float rainLevel;
    protected float thunderLevel;
    protected long gameTime;
    protected long dayTime;
    private int skyDarken;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final GameRules gameRules = new GameRules();
    private DamageSources damageSources;
    private Holder<Biome> biome;

    /** Blocks by column ((x, z) packed), then by y; air where nothing is stored. */
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<BlockPos, Integer> lightSources = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    /** What the level was asked to play or show; the stand-in plays and draws nothing. */
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<ShownParticle> shownParticles = new ArrayList<>();
    public final List<RecordedEvent> recordedEvents = new ArrayList<>();

    public record PlayedSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public record ShownParticle(ParticleOptions particle, double x, double y, double z, int count) {
    }

    /** Game events, level events, entity events, block events and block updates, by kind. */
    public record RecordedEvent(String kind, Object what, @Nullable BlockPos pos, @Nullable Vec3 position, int data) {
    }

    private record ScheduledTick(BlockPos pos, Object type, long triggerTick) {
    }

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
        updateSkyBrightness();
    }

    private static ResourceKey<Level> dimension(String name) {
        return ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")), ResourceLocation.withDefaultNamespace(name));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Nullable
    @Override
    public MinecraftServer getServer() {
        return null;
    }

    public abstract RecipeManager getRecipeManager();

    public GameRules getGameRules() {
        return gameRules;
    }

    public DamageSources damageSources() {
        if (damageSources == null)
            damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    public void close() {
    }

    // ---- heights ----

    @Override
    public int getHeight() {
        // Fixed at 384 blocks from -64 for every dimension; the game reads height and minimum from
        // the dimension type.
        return 384;
    }

    @Override
    public int getMinBuildHeight() {
        return -64;
    }

    public boolean isInWorldBounds(BlockPos pos) {
        return !isOutsideBuildHeight(pos) && pos.getX() >= -30000000 && pos.getZ() >= -30000000 && pos.getX() < 30000000 && pos.getZ() < 30000000;
    }

    /**
     * Counts every position inside the world bounds as loaded; the game asks whether the chunk
     * there is loaded.
     */
    public boolean isLoaded(BlockPos pos) {
        return isInWorldBounds(pos);
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> column = columns.get(columnKey(x, z));
        if (column != null)
            for (Map.Entry<Integer, BlockState> e : column.descendingMap().entrySet())
                if (type.isOpaque().test(e.getValue()))
                    return e.getKey() + 1;
        return getMinBuildHeight();
    }

    // ---- blocks ----

    private static long columnKey(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (isOutsideBuildHeight(pos))
            return Blocks.AIR.defaultBlockState();
        TreeMap<Integer, BlockState> column = columns.get(columnKey(pos.getX(), pos.getZ()));
        BlockState state = column == null ? null : column.get(pos.getY());
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    private void store(BlockPos pos, BlockState state) {
        long key = columnKey(pos.getX(), pos.getZ());
        if (state.isAir()) {
            TreeMap<Integer, BlockState> column = columns.get(key);
            if (column != null) {
                column.remove(pos.getY());
                if (column.isEmpty())
                    columns.remove(key);
            }
        } else {
            columns.computeIfAbsent(key, k -> new TreeMap<>()).put(pos.getY(), state);
        }
        BlockPos immutable = pos.immutable();
        if (state.getLightEmission() > 0)
            lightSources.put(immutable, state.getLightEmission());
        else
            lightSources.remove(immutable);
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos))
            return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state)
            return false;
        Block block = state.getBlock();
        store(pos, state);
        boolean movedByPiston = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (!isClientSide)
            old.onRemove(this, pos, state, movedByPiston);
        else if (!old.is(block) && old.hasBlockEntity())
            removeBlockEntity(pos);
        if (!getBlockState(pos).is(block))
            return true;
        if (!isClientSide)
            state.onPlace(this, pos, old, movedByPiston);
        if (state.hasBlockEntity()) {
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity != null && !blockEntity.isValidBlockState(state)) {
                removeBlockEntity(pos);
                blockEntity = null;
            }
            if (blockEntity == null) {
                blockEntity = ((EntityBlock) block).newBlockEntity(pos, state);
                if (blockEntity != null)
                    setBlockEntity(blockEntity);
            } else {
                blockEntity.setBlockState(state);
            }
        }
        BlockState now = getBlockState(pos);
        if (now == state) {
            if ((flags & Block.UPDATE_CLIENTS) != 0)
                sendBlockUpdated(pos, old, state, flags);
            if ((flags & Block.UPDATE_NEIGHBORS) != 0)
                blockUpdated(pos, old.getBlock());
            // The game also runs updateIndirectNeighbourShapes on the old and new states here;
            // only direct neighbour shapes are updated.
            if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
                int neighbourFlags = flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS);
                state.updateNeighbourShapes(this, pos, neighbourFlags, recursionLeft - 1);
            }
        }
        return true;
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        FluidState fluid = getFluidState(pos);
        return setBlock(pos, fluid.createLegacyBlock(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    /** Breaks the block (leaving its fluid); the stand-in rolls no loot here, so dropBlock drops nothing. */
    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir())
            return false;
        FluidState fluid = getFluidState(pos);
        // Recorded even for fire blocks, which the game leaves out of this level event.
        levelEvent(2001, pos, Block.getId(state));
        boolean changed = setBlock(pos, fluid.createLegacyBlock(), Block.UPDATE_ALL, recursionLeft);
        if (changed)
            gameEvent(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.of(entity, state));
        return changed;
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    @Override
    public void blockUpdated(BlockPos pos, Block block) {
        updateNeighborsAt(pos, block);
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        // Each neighbour update runs at once and nests any updates it causes; the game's server
        // level queues them through its neighbour updater.
        for (Direction direction : new Direction[]{Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH})
            neighborChanged(pos.relative(direction), block, pos);
    }

    public void neighborChanged(BlockPos pos, Block neighborBlock, BlockPos neighborPos) {
        if (!isClientSide)
            getBlockState(pos).handleNeighborChanged(this, pos, neighborBlock, neighborPos, false);
    }

    /**
     * Does nothing here; in the game it tells nearby comparators to update, and setBlock calls it
     * after neighbour updates for blocks with an analog output signal, which this setBlock does
     * not.
     */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        recordedEvents.add(new RecordedEvent("block_update", newState, pos, null, flags));
    }

    public void blockEvent(BlockPos pos, Block block, int eventId, int eventParam) {
        // Triggers the event at once; the game's server level queues block events and runs them
        // later in the tick.
        recordedEvents.add(new RecordedEvent("block_event", block, pos, null, eventParam));
        BlockState state = getBlockState(pos);
        if (state.is(block))
            state.triggerEvent(this, pos, eventId, eventParam);
    }

    // ---- block entities ----

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        // Gives null when no block entity is stored, even if the block state should have one; the
        // game's chunk creates one on demand in that case.
        BlockEntity blockEntity = blockEntities.get(pos);
        return blockEntity == null || blockEntity.isRemoved() ? null : blockEntity;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        if (!getBlockState(pos).hasBlockEntity())
            return;
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity)
            old.setRemoved();
        invalidateCapabilities(pos);
        blockEntity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = blockEntities.remove(pos);
        if (blockEntity != null) {
            blockEntity.setRemoved();
            invalidateCapabilities(pos);
        }
    }

    /**
     * Does nothing here; the game marks the chunk as changed so it gets saved.
     */
    public void blockEntityChanged(BlockPos pos) {
    }

    /** Runs each block entity's ticker for its current state, in the order they were placed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntity.isRemoved() || !blockEntity.hasLevel())
                continue;
            BlockPos pos = blockEntity.getBlockPos();
            BlockState state = getBlockState(pos);
            if (!blockEntity.getType().isValid(state))
                continue;
            BlockEntityTicker ticker = state.getTicker(this, blockEntity.getType());
            if (ticker != null)
                ticker.tick(this, pos, state, blockEntity);
        }
    }

    // ---- capabilities (NeoForge's ILevelExtension) ----

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, null, null, context);
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable BlockState state, @Nullable BlockEntity blockEntity, @Nullable C context) {
        return capability.getCapability(this, pos, state, blockEntity, context);
    }

    public void invalidateCapabilities(BlockPos pos) {
    }

    public void invalidateCapabilities(ChunkPos pos) {
    }

    // ---- scheduled ticks ----

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        // Each call adds a tick, even for a position and type already pending; the game keeps only
        // one pending tick per position and type.
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.immutable(), fluid, gameTime + delay));
    }

    protected void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.removeIf(t -> {
            if (t.triggerTick() <= gameTime) {
                due.add(t);
                return true;
            }
            return false;
        });
        // Due ticks run in the order they were scheduled, not sorted by trigger time and priority
        // as in the game.
        for (ScheduledTick tick : due) {
            if (tick.type() instanceof Block block) {
                BlockState state = getBlockState(tick.pos());
                if (state.is(block) && this instanceof net.minecraft.server.level.ServerLevel serverLevel)
                    state.tick(serverLevel, tick.pos(), random);
            } else if (tick.type() instanceof Fluid fluid) {
                FluidState state = getFluidState(tick.pos());
                if (state.getType() == fluid)
                    state.tick(this, tick.pos());
            }
        }
    }

    // ---- entities ----

    @Nullable
    public Entity getEntity(int id) {
        return entities.get(id);
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        return false;
    }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        // Parts of multipart entities are never returned here; the game adds them when their boxes
        // match.
        List<Entity> result = new ArrayList<>();
        for (Entity entity : entities.values())
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(entity))
                result.add(entity);
        return result;
    }

    @Override
    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) {
        List<T> result = new ArrayList<>();
        for (Entity entity : entities.values()) {
            T cast = test.tryCast(entity);
            if (cast != null && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(cast))
                result.add(cast);
        }
        return result;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> result = new ArrayList<>();
        for (Entity entity : entities.values())
            if (entity instanceof Player player && !player.isRemoved())
                result.add(player);
        return result;
    }

    public void broadcastEntityEvent(Entity entity, byte state) {
        recordedEvents.add(new RecordedEvent("entity_event", entity, null, entity.position(), state));
    }

    // ---- time, weather, light ----

    public long getGameTime() {
        return gameTime;
    }

    @Override
    public long getDayTime() {
        return dayTime;
    }

    public float getTimeOfDay(float partialTick) {
        // Applies the day cycle in every dimension; the game's dimension type gives a fixed value
        // where the time is fixed.
        double d0 = Mth.positiveModulo(dayTime / 24000.0 - 0.25, 1.0);
        double d1 = 0.5 - Math.cos(d0 * Math.PI) / 2.0;
        return (float) (d0 * 2.0 + d1) / 3.0F;
    }

    public void updateSkyBrightness() {
        double rain = 1.0 - getRainLevel(1.0F) * 5.0F / 16.0;
        double thunder = 1.0 - getThunderLevel(1.0F) * 5.0F / 16.0;
        double sun = 0.5 + 2.0 * Mth.clamp(Mth.cos(getTimeOfDay(1.0F) * Mth.TWO_PI), -0.25, 0.25);
        this.skyDarken = (int) ((1.0 - sun * rain * thunder) * 11.0);
    }

    @Override
    public int getSkyDarken() {
        return skyDarken;
    }

    public boolean isDay() {
        // Has no fixed-time check; the game never reports day in a dimension whose type fixes the
        // time.
        return skyDarken < 4;
    }

    public float getRainLevel(float partialTick) {
        // Returns the stored value with partialTick ignored, so getThunderLevel does too; the game
        // interpolates from the previous tick's level.
        return rainLevel;
    }

    public float getThunderLevel(float partialTick) {
        return thunderLevel * getRainLevel(partialTick);
    }

    public boolean isRaining() {
        return getRainLevel(1.0F) > 0.2;
    }

    /** Open to the sky when no block above lets no skylight through. */
    @Override
    public boolean canSeeSky(BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.get(columnKey(pos.getX(), pos.getZ()));
        if (column == null)
            return true;
        for (Map.Entry<Integer, BlockState> e : column.tailMap(pos.getY(), false).entrySet()) {
            BlockPos above = new BlockPos(pos.getX(), e.getKey(), pos.getZ());
            if (!e.getValue().propagatesSkylightDown(this, above))
                return false;
        }
        return true;
    }

    /** Sky light is 15 under open sky and 0 otherwise; block light falls by one a block from each source. */
    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY)
            return canSeeSky(pos) ? 15 : 0;
        int light = 0;
        // Blocks between a source and the position do not dim its light here, unlike the game's
        // light engine.
        for (Map.Entry<BlockPos, Integer> source : lightSources.entrySet())
            light = Math.max(light, source.getValue() - source.getKey().distManhattan(pos));
        return light;
    }

    @Override
    public int getRawBrightness(BlockPos pos, int amount) {
        return Math.max(getBrightness(LightLayer.SKY, pos) - amount, getBrightness(LightLayer.BLOCK, pos));
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // One biome for the whole level; the game looks the biome up by position.
        if (biome == null)
            biome = registryAccess.registryOrThrow(Registries.BIOME).getHolderOrThrow(Biomes.PLAINS);
        return biome;
    }

    // ---- what is played and shown ----

    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source) {
        playSound(player, pos, sound, source, 1.0F, 1.0F);
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(player, x, y, z, sound, source, volume, pitch));
    }

    public void playSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(player, x, y, z, sound.value(), source, volume, pitch);
    }

    public void playSound(@Nullable Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, entity.getX(), entity.getY(), entity.getZ(), sound, source, volume, pitch);
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playedSounds.add(new PlayedSound(null, x, y, z, sound, source, volume, pitch));
    }

    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch, distanceDelay);
    }

    public void playLocalSound(Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playLocalSound(entity.getX(), entity.getY(), entity.getZ(), sound, source, volume, pitch, false);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        shownParticles.add(new ShownParticle(particle, x, y, z, 1));
    }

    public void addParticle(ParticleOptions particle, boolean force, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        addParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @Override
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
        recordedEvents.add(new RecordedEvent("level_event", type, pos, null, data));
    }

    @Override
    public void gameEvent(Holder<GameEvent> event, Vec3 position, GameEvent.Context context) {
        recordedEvents.add(new RecordedEvent("game_event", event, null, position, 0));
    }

    public void gameEvent(ResourceKey<GameEvent> event, BlockPos pos, GameEvent.Context context) {
        recordedEvents.add(new RecordedEvent("game_event", event, pos, Vec3.atCenterOf(pos), 0));
    }
}
