// Stand-in for the game's Entity: a thing in a level with an id, UUID, position, bounding box,
// synced data, tags, attachments and save data. No physics: it moves only where it is moved.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Keeps an entity's identity, position, rotation, bounding box, synced flags, fire ticks, tags and
 * save data, and moves it only through its setters. Much of what the game derives from teams,
 * poses, riding and damage tags is fixed or simplified here, and the comments below mark where the
 * answers differ.
 */
public abstract class Entity extends AttachmentHolder implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    public static final String ID_TAG = "id";
    public static final String UUID_TAG = "UUID";

    protected static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Integer> DATA_AIR_SUPPLY_ID = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_SILENT = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);
    protected static final int FLAG_ONFIRE = 0;
    private static final int FLAG_SHIFT_KEY_DOWN = 1;
    private static final int FLAG_SWIMMING = 4;
    private static final int FLAG_INVISIBLE = 5;
    protected static final int FLAG_GLOWING = 6;

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private Level level;
    public double xo;
    public double yo;
    public double zo;
    private Vec3 position;
    private BlockPos blockPosition;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private AABB bb;
    private boolean onGround;
    public int tickCount;
    private int remainingFireTicks = -1;
    public float fallDistance;
    public boolean noPhysics;
    private boolean invulnerable;
    protected final RandomSource random = RandomSource.create();
    protected UUID uuid = UUID.randomUUID();
    protected String stringUUID = uuid.toString();
    protected final SynchedEntityData entityData;
    @Nullable
    private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private EntityDimensions dimensions;
    private float eyeHeight;
    @Nullable
    private CompoundTag persistentData;
    @Nullable
    private Collection<ItemEntity> captureDrops;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.position = Vec3.ZERO;
        this.blockPosition = BlockPos.ZERO;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        builder.define(DATA_SHARED_FLAGS_ID, (byte) 0);
        builder.define(DATA_AIR_SUPPLY_ID, getMaxAirSupply());
        builder.define(DATA_SILENT, false);
        builder.define(DATA_NO_GRAVITY, false);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.setPos(0.0, 0.0, 0.0);
        this.eyeHeight = dimensions.eyeHeight();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    @Override
    public void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> values) {
    }

    // Identity

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
        this.stringUUID = uuid.toString();
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RegistryAccess registryAccess() {
        return level().registryAccess();
    }

    public DamageSources damageSources() {
        return level().damageSources();
    }

    /**
     * No custom name is kept here, while the game returns a custom name ahead of the type name.
     */
    public Component getName() {
        return getTypeName();
    }

    protected Component getTypeName() {
        return type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    public boolean is(Entity other) {
        return this == other;
    }

    // Tags

    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    // Position and rotation

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return blockPosition;
    }

    public double getX() {
        return position.x;
    }

    public double getX(double scale) {
        return position.x + getBbWidth() * scale;
    }

    public double getY() {
        return position.y;
    }

    public double getY(double scale) {
        return position.y + getBbHeight() * scale;
    }

    public double getZ() {
        return position.z;
    }

    public double getZ(double scale) {
        return position.z + getBbWidth() * scale;
    }

    public double getEyeY() {
        return position.y + eyeHeight;
    }

    public final void setPosRaw(double x, double y, double z) {
        if (position.x != x || position.y != y || position.z != z) {
            position = new Vec3(x, y, z);
            blockPosition = BlockPos.containing(x, y, z);
        }
    }

    public void setPos(double x, double y, double z) {
        setPosRaw(x, y, z);
        setBoundingBox(makeBoundingBox());
    }

    public final void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    protected AABB makeBoundingBox() {
        return dimensions.makeBoundingBox(position);
    }

    public final AABB getBoundingBox() {
        return bb;
    }

    public final void setBoundingBox(AABB bb) {
        this.bb = bb;
    }

    public void refreshDimensions() {
        this.dimensions = getDimensions();
        this.eyeHeight = dimensions.eyeHeight();
        setBoundingBox(makeBoundingBox());
    }

    public EntityDimensions getDimensions() {
        return type.getDimensions();
    }

    public final float getBbWidth() {
        return dimensions.width();
    }

    public final float getBbHeight() {
        return dimensions.height();
    }

    public void moveTo(double x, double y, double z) {
        moveTo(x, y, z, getYRot(), getXRot());
    }

    public void moveTo(Vec3 pos) {
        moveTo(pos.x, pos.y, pos.z);
    }

    public void moveTo(BlockPos pos, float yRot, float xRot) {
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, xRot);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPosRaw(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
        setBoundingBox(makeBoundingBox());
    }

    public void setOldPosAndRot() {
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = getYRot();
        xRotO = getXRot();
    }

    public void copyPosition(Entity other) {
        moveTo(other.getX(), other.getY(), other.getZ(), other.getYRot(), other.getXRot());
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public Direction getDirection() {
        return Direction.fromYRot(getYRot());
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        if (Float.isFinite(yRot))
            this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        if (Float.isFinite(xRot))
            this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot % 360.0F));
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public void setYBodyRot(float yBodyRot) {
    }

    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor.apply(this);
        double dx = target.x - from.x;
        double dy = target.y - from.y;
        double dz = target.z - from.z;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        setXRot(wrapDegrees((float) (-(Math.atan2(dy, horizontal) * 180.0 / Math.PI))));
        setYRot(wrapDegrees((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F));
        setYHeadRot(getYRot());
        xRotO = getXRot();
        yRotO = getYRot();
    }

    protected static float wrapDegrees(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F)
            f -= 360.0F;
        if (f < -180.0F)
            f += 360.0F;
        return f;
    }

    /**
     * Only load sets this here, while the game updates it on each move.
     */
    public boolean onGround() {
        return onGround;
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x;
        double dy = getY() - y;
        double dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public BlockState getInBlockState() {
        return level().getBlockState(blockPosition());
    }

    // Fluids: as the level's fluid state at the entity's feet says

    public boolean isInWater() {
        // The game instead tracks fluid contact over the whole bounding box and refreshes it each
        // tick.
        return level().getFluidState(blockPosition()).is(FluidTags.WATER);
    }

    public boolean isInLava() {
        return level().getFluidState(blockPosition()).is(FluidTags.LAVA);
    }

    public boolean isInFluidType(FluidType type) {
        return level().getFluidState(blockPosition()).getFluidType() == type;
    }

    public boolean isInFluidType() {
        return !level().getFluidState(blockPosition()).isEmpty();
    }

    // Flags

    protected boolean getSharedFlag(int flag) {
        return (entityData.get(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0;
    }

    protected void setSharedFlag(int flag, boolean set) {
        byte b = entityData.get(DATA_SHARED_FLAGS_ID);
        entityData.set(DATA_SHARED_FLAGS_ID, (byte) (set ? b | 1 << flag : b & ~(1 << flag)));
    }

    public boolean isShiftKeyDown() {
        return getSharedFlag(FLAG_SHIFT_KEY_DOWN);
    }

    public void setShiftKeyDown(boolean down) {
        setSharedFlag(FLAG_SHIFT_KEY_DOWN, down);
    }

    public boolean isCrouching() {
        // The game tests for the crouching pose instead of the shift-key flag.
        return isShiftKeyDown();
    }

    public boolean isSwimming() {
        return getSharedFlag(FLAG_SWIMMING);
    }

    public boolean isInvisible() {
        return getSharedFlag(FLAG_INVISIBLE);
    }

    public boolean isCurrentlyGlowing() {
        return getSharedFlag(FLAG_GLOWING);
    }

    public boolean isSilent() {
        return entityData.get(DATA_SILENT);
    }

    public void setSilent(boolean silent) {
        entityData.set(DATA_SILENT, silent);
    }

    public boolean isNoGravity() {
        return entityData.get(DATA_NO_GRAVITY);
    }

    public void setNoGravity(boolean noGravity) {
        entityData.set(DATA_NO_GRAVITY, noGravity);
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public int getAirSupply() {
        return entityData.get(DATA_AIR_SUPPLY_ID);
    }

    public void setAirSupply(int air) {
        entityData.set(DATA_AIR_SUPPLY_ID, air);
    }

    public boolean isOnFire() {
        // Here the synced on-fire flag counts on both sides, while the game reads it only on the
        // client.
        return !fireImmune() && (remainingFireTicks > 0 || getSharedFlag(FLAG_ONFIRE));
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void igniteForSeconds(float seconds) {
        int ticks = (int) (seconds * 20.0F);
        if (remainingFireTicks < ticks)
            setRemainingFireTicks(ticks);
    }

    public boolean fireImmune() {
        return type.fireImmune();
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean canBeHitByProjectile() {
        return isAlive() && isPickable();
    }

    public boolean isPassenger() {
        // Riding is always false here, while the game answers from the vehicle and passenger list.
        return false;
    }

    public boolean isVehicle() {
        return false;
    }

    public boolean isAlliedTo(@Nullable Entity other) {
        // The game compares teams here, and this stub reports no allies.
        return false;
    }

    public boolean isEffectiveAi() {
        return !level().isClientSide;
    }

    // Ticking

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        // Burning here only counts down, while the game also deals 1 damage every 20 ticks to a
        // non-immune entity burning outside lava.
        if (remainingFireTicks > 0) {
            if (fireImmune())
                setRemainingFireTicks(remainingFireTicks - 4 < 0 ? 0 : remainingFireTicks - 4);
            else
                setRemainingFireTicks(remainingFireTicks - 1);
        }
        if (isInLava() && !fireImmune()) {
            igniteForSeconds(15.0F);
            hurt(damageSources().lava(), 4.0F);
        }
        if (!level().isClientSide)
            setSharedFlag(FLAG_ONFIRE, remainingFireTicks > 0);
    }

    public void handleEntityEvent(byte id) {
    }

    // Removal

    public boolean isAlive() {
        return !isRemoved();
    }

    public final boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public final void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    public void setRemoved(RemovalReason reason) {
        if (removalReason == null)
            removalReason = reason;
        onRemovedFromLevel();
    }

    public void onRemovedFromLevel() {
    }

    // Damage and interaction

    public boolean isInvulnerableTo(DamageSource source) {
        // The game tests damage-type tags, including fire, fall immunity and a tag that bypasses
        // invulnerability, while this stub checks three fire types by id.
        return isRemoved() || invulnerable && !source.isCreativePlayer()
                || fireImmune() && (source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE) || source.is(DamageTypes.LAVA));
    }

    public boolean hurt(DamageSource source, float amount) {
        // Returns true whenever the entity is not invulnerable, while the game's base Entity.hurt
        // always returns false.
        return !isInvulnerableTo(source);
    }

    public void thunderHit(ServerLevel level, LightningBolt lightning) {
        setRemainingFireTicks(remainingFireTicks + 1);
        if (remainingFireTicks == 0)
            igniteForSeconds(8.0F);
        // Damage is fixed at 5 here, while the game uses the bolt's own damage, which defaults to
        // 5.
        hurt(damageSources().lightningBolt(), 5.0F);
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void sendSystemMessage(Component message) {
    }

    // Sounds: handed to the level, which records them

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void playSound(SoundEvent sound) {
        if (!isSilent())
            playSound(sound, 1.0F, 1.0F);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!isSilent())
            level().playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    // Drops

    @Nullable
    public ItemEntity spawnAtLocation(ItemLike item) {
        return spawnAtLocation(item, 0);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemLike item, int yOffset) {
        return spawnAtLocation(new ItemStack(item), (float) yOffset);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        return spawnAtLocation(stack, 0.0F);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level().isClientSide)
            return null;
        ItemEntity itemEntity = new ItemEntity(level(), getX(), getY() + yOffset, getZ(), stack);
        itemEntity.setDefaultPickUpDelay();
        if (captureDrops != null)
            captureDrops.add(itemEntity);
        else
            level().addFreshEntity(itemEntity);
        return itemEntity;
    }

    /** NeoForge: while set, drops are collected here instead of added to the level. */
    @Nullable
    public Collection<ItemEntity> captureDrops() {
        return captureDrops;
    }

    @Nullable
    public Collection<ItemEntity> captureDrops(@Nullable Collection<ItemEntity> value) {
        Collection<ItemEntity> old = captureDrops;
        captureDrops = value;
        return old;
    }

    // NeoForge extensions

    @Nullable
    public <T, C> T getCapability(EntityCapability<T, C> capability, C context) {
        return capability.getCapability(this, context);
    }

    @Nullable
    public <T> T getCapability(EntityCapability<T, Void> capability) {
        return capability.getCapability(this, null);
    }

    // Saving

    @Nullable
    public final String getEncodeId() {
        var key = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return type.canSerialize() && key != null ? key.toString() : null;
    }

    public boolean save(CompoundTag tag) {
        String id = getEncodeId();
        if (isRemoved() && !removalReason.shouldSave() || id == null)
            return false;
        tag.putString(ID_TAG, id);
        saveWithoutId(tag);
        return true;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", doubles(getX(), getY(), getZ()));
        tag.put("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(getYRot()));
        rotation.add(FloatTag.valueOf(getXRot()));
        tag.put("Rotation", rotation);
        tag.putFloat("FallDistance", fallDistance);
        // Fire and Air are written as int tags here, while the game writes them as shorts.
        tag.putInt("Fire", remainingFireTicks);
        tag.putInt("Air", getAirSupply());
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("Invulnerable", invulnerable);
        tag.putUUID(UUID_TAG, getUUID());
        if (isSilent())
            tag.putBoolean("Silent", true);
        if (isNoGravity())
            tag.putBoolean("NoGravity", true);
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String t : tags)
                list.add(StringTag.valueOf(t));
            tag.put("Tags", list);
        }
        CompoundTag attachments = serializeAttachments(registryAccess());
        if (!attachments.isEmpty())
            tag.put("neoforge:attachments", attachments);
        if (persistentData != null)
            tag.put("NeoForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", 6);
        ListTag motion = tag.getList("Motion", 6);
        ListTag rotation = tag.getList("Rotation", 5);
        // Motion and position are taken as stored, while the game zeroes any motion component
        // larger than 10 in size and clamps position to the world's coordinate limits.
        if (motion.size() == 3)
            setDeltaMovement(number(motion, 0), number(motion, 1), number(motion, 2));
        if (pos.size() == 3)
            setPosRaw(number(pos, 0), number(pos, 1), number(pos, 2));
        if (rotation.size() == 2) {
            setYRot((float) number(rotation, 0));
            setXRot((float) number(rotation, 1));
        }
        setOldPosAndRot();
        setYHeadRot(getYRot());
        setYBodyRot(getYRot());
        fallDistance = tag.getFloat("FallDistance");
        remainingFireTicks = tag.getInt("Fire");
        if (tag.contains("Air"))
            setAirSupply(tag.getInt("Air"));
        onGround = tag.getBoolean("OnGround");
        invulnerable = tag.getBoolean("Invulnerable");
        if (tag.hasUUID(UUID_TAG))
            setUUID(tag.getUUID(UUID_TAG));
        setSilent(tag.getBoolean("Silent"));
        setNoGravity(tag.getBoolean("NoGravity"));
        if (tag.contains("Tags", 9)) {
            tags.clear();
            ListTag list = tag.getList("Tags", 8);
            for (int i = 0; i < Math.min(list.size(), 1024); i++)
                if (list.get(i) instanceof StringTag t)
                    tags.add(t.getAsString());
        }
        if (tag.contains("neoforge:attachments", 10))
            deserializeAttachments(registryAccess(), tag.getCompound("neoforge:attachments"));
        if (tag.contains("NeoForgeData", 10))
            persistentData = tag.getCompound("NeoForgeData").copy();
        readAdditionalSaveData(tag);
        setBoundingBox(makeBoundingBox());
    }

    /** Copies everything the save data holds from another entity (UUID included), as the game does on conversion. */
    public void restoreFrom(Entity other) {
        CompoundTag tag = other.saveWithoutId(new CompoundTag());
        tag.remove("Dimension");
        load(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values)
            list.add(DoubleTag.valueOf(v));
        return list;
    }

    private static double number(ListTag list, int index) {
        return list.get(index) instanceof NumericTag n ? n.getAsDouble() : 0.0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + BuiltInRegistries.ENTITY_TYPE.getKey(type) + "'/" + id + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "]";
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldSave() {
            return save;
        }
    }
}
