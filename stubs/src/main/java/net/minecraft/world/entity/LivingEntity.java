// Stand-in for the game's LivingEntity: health from attributes, damage and death with drops,
// effects, items in hands, the last attacker, and the per-tick AI hook.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
    protected static final EntityDataAccessor<Byte> DATA_LIVING_ENTITY_FLAGS = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.BYTE);

    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    public boolean swinging;
    public InteractionHand swingingArm;
    public int swingTime;
    public int hurtTime;
    public int hurtDuration;
    public int deathTime;
    public int invulnerableTime;
    protected float lastHurt;
    protected boolean dead;
    protected int noActionTime;
    public float yBodyRot;
    public float yHeadRot;
    protected boolean jumping;
    public float zza;
    private float speed;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    @Nullable
    private LivingEntity lastHurtMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.setHealth(this.getMaxHealth());
        this.yHeadRot = (float) (Math.random() * 360.0);
        this.yBodyRot = yHeadRot;
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.MAX_ABSORPTION)
                .add(Attributes.STEP_HEIGHT)
                .add(Attributes.SCALE)
                .add(Attributes.GRAVITY)
                .add(Attributes.SAFE_FALL_DISTANCE)
                .add(Attributes.FALL_DAMAGE_MULTIPLIER)
                .add(Attributes.JUMP_STRENGTH)
                .add(Attributes.OXYGEN_BONUS)
                .add(Attributes.BURNING_TIME)
                .add(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE)
                .add(Attributes.WATER_MOVEMENT_EFFICIENCY)
                .add(Attributes.MOVEMENT_EFFICIENCY)
                .add(Attributes.ATTACK_KNOCKBACK);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HEALTH_ID, 1.0F);
        builder.define(DATA_LIVING_ENTITY_FLAGS, (byte) 0);
    }

    // Attributes and health

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getHealth() {
        return entityData.get(DATA_HEALTH_ID);
    }

    public void setHealth(float health) {
        entityData.set(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, getMaxHealth())));
    }

    public final float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /**
     * Unlike the game, this stub posts no NeoForge heal event first, so listeners can never change
     * or cancel the amount.
     */
    public void heal(float amount) {
        float health = getHealth();
        if (health > 0.0F)
            setHealth(health + amount);
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    public boolean isBaby() {
        return false;
    }

    public float getAgeScale() {
        return isBaby() ? 0.5F : 1.0F;
    }

    public float getScale() {
        AttributeInstance scale = getAttribute(Attributes.SCALE);
        return (float) (scale == null ? 1.0 : scale.getValue()) * getAgeScale();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public void setZza(float zza) {
        this.zza = zza;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    public int getMaxHeadYRot() {
        return 75;
    }

    public int getHeadRotSpeed() {
        return 10;
    }

    /** NeoForge: whether this entity drowns in the fluid type. */
    public boolean canDrownInFluidType(FluidType type) {
        return type.canDrownIn(this);
    }

    // Combat memory

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(@Nullable LivingEntity entity) {
        this.lastHurtByMob = entity;
        this.lastHurtByMobTimestamp = this.tickCount;
    }

    public void setLastHurtByPlayer(@Nullable Player player) {
        this.lastHurtByPlayer = player;
        this.lastHurtByPlayerTime = this.tickCount;
    }

    public void setLastHurtMob(Entity entity) {
        this.lastHurtMob = entity instanceof LivingEntity living ? living : null;
    }

    public int getNoActionTime() {
        return noActionTime;
    }

    public boolean canBeSeenAsEnemy() {
        return !isInvulnerable() && canBeSeenByAnyone();
    }

    public boolean canBeSeenByAnyone() {
        return !isSpectator() && isAlive();
    }

    /**
     * The game also refuses player targets on Peaceful difficulty; this stub only asks whether the
     * target can be seen as an enemy.
     */
    public boolean canAttack(LivingEntity target) {
        return target.canBeSeenAsEnemy();
    }

    public boolean canAttackType(EntityType<?> type) {
        return true;
    }

    /** Sight between the two entities; the stand-in has no block raycasts, so it checks range and level only. */
    public boolean hasLineOfSight(Entity entity) {
        return entity.level() == level() && distanceToSqr(entity) <= 128.0 * 128.0;
    }

    /**
     * The game lowers this for sneaking, scales invisibility by armour cover and halves it for a
     * matching worn mob head; this stub ignores the looker and gives a fixed 0.07.
     */
    public double getVisibilityPercent(@Nullable Entity looker) {
        return isInvisible() ? 0.07 : 1.0;
    }

    // Damage and death

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike the game, no NeoForge damage event, shield block or cooldown-bypassing damage tag
        // is checked in this method.
        if (isInvulnerableTo(source))
            return false;
        if (level().isClientSide)
            return false;
        if (isDeadOrDying())
            return false;
        noActionTime = 0;
        boolean fullHit = true;
        if (invulnerableTime > 10.0F) {
            if (amount <= lastHurt)
                return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fullHit = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtDuration = 10;
            hurtTime = hurtDuration;
        }
        Entity attacker = source.getEntity();
        if (attacker != null) {
            if (attacker instanceof LivingEntity living)
                setLastHurtByMob(living);
            if (attacker instanceof Player player) {
                lastHurtByPlayerTime = 100;
                lastHurtByPlayer = player;
            }
        }
        if (fullHit && source.getDirectEntity() != null) {
            double dx = source.getDirectEntity().getX() - getX();
            double dz = source.getDirectEntity().getZ() - getZ();
            knockback(0.4F, dx, dz);
        }
        if (isDeadOrDying()) {
            die(source);
        } else if (fullHit) {
            SoundEvent sound = getHurtSound(source);
            if (sound != null)
                playSound(sound, getSoundVolume(), getVoicePitch());
        }
        return true;
    }

    /**
     * The game first cuts the amount by armour, resistance and absorption and posts NeoForge
     * damage events; this stub takes the raw amount off health.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (!isInvulnerableTo(source) && amount > 0.0F)
            setHealth(getHealth() - amount);
    }

    public void knockback(double strength, double x, double z) {
        AttributeInstance resistance = getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        // Unlike the game, no NeoForge knockback event is posted, and a direction shorter than
        // 1.0E-4 cancels the push instead of being swapped for a small random one.
        strength *= 1.0 - (resistance == null ? 0.0 : resistance.getValue());
        if (strength > 0.0) {
            Vec3 movement = getDeltaMovement();
            double length = Math.sqrt(x * x + z * z);
            if (length < 1.0E-4)
                return;
            Vec3 push = new Vec3(x / length * strength, 0.0, z / length * strength);
            setDeltaMovement(movement.x / 2.0 - push.x, onGround() ? Math.min(0.4, movement.y / 2.0 + strength) : movement.y, movement.z / 2.0 - push.z);
        }
    }

    @Override
    public void kill() {
        hurt(damageSources().genericKill(), Float.MAX_VALUE);
    }

    public void die(DamageSource source) {
        // The game posts NeoForge's LivingDeathEvent here, stops if it is cancelled, and credits
        // the killer; this stub does neither.
        if (!isRemoved() && !dead) {
            dead = true;
            if (level() instanceof ServerLevel serverLevel)
                dropAllDeathLoot(serverLevel, source);
            SoundEvent sound = getDeathSound();
            if (sound != null)
                playSound(sound, getSoundVolume(), getVoicePitch());
            level().broadcastEntityEvent(this, (byte) 3);
        }
    }

    /** The death drops, gathered and handed to LivingDropsEvent, then added to the level unless cancelled. */
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // Unlike the game, the doMobLoot game rule is not consulted and no experience is dropped.
        captureDrops(new ArrayList<>());
        boolean recentlyHit = lastHurtByPlayerTime > 0;
        if (shouldDropLoot()) {
            dropFromLootTable(source, recentlyHit);
            dropCustomDeathLoot(level, source, recentlyHit);
        }
        dropEquipment();
        Collection<ItemEntity> drops = captureDrops(null);
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, recentlyHit)).isCanceled())
            drops.forEach(e -> level().addFreshEntity(e));
    }

    protected boolean shouldDropLoot() {
        return !isBaby();
    }

    protected void dropEquipment() {
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    public ResourceKey<LootTable> getLootTable() {
        return getType().getDefaultLootTable();
    }

    public long getLootTableSeed() {
        return 0L;
    }

    /** Rolls the loot table of this entity (ITEM's loot tables) and drops what it gives. */
    protected void dropFromLootTable(DamageSource source, boolean recentlyHit) {
        if (!(level() instanceof ServerLevel serverLevel))
            return;
        LootTable table = serverLevel.getServer().reloadableRegistries().getLootTable(getLootTable());
        // The game also passes the attacking entities and, after a recent player hit, that player
        // and their luck; here the context has only entity, origin and damage source.
        var params = new net.minecraft.world.level.storage.loot.LootParams.Builder(serverLevel)
                .withParameter(net.minecraft.world.level.storage.loot.parameters.LootContextParams.THIS_ENTITY, this)
                .withParameter(net.minecraft.world.level.storage.loot.parameters.LootContextParams.ORIGIN, position())
                .withParameter(net.minecraft.world.level.storage.loot.parameters.LootContextParams.DAMAGE_SOURCE, source)
                .create(net.minecraft.world.level.storage.loot.parameters.LootContextParamSets.ENTITY);
        table.getRandomItems(params, getLootTableSeed(), this::spawnAtLocation);
    }

    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return null;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    public float getVoicePitch() {
        return isBaby() ? (random.nextFloat() - random.nextFloat()) * 0.2F + 1.5F : (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F;
    }

    protected void tickDeath() {
        ++deathTime;
        if (deathTime >= 20 && !level().isClientSide() && !isRemoved()) {
            level().broadcastEntityEvent(this, (byte) 60);
            remove(RemovalReason.KILLED);
        }
    }

    // Effects

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        if (!canBeAffected(effect))
            return false;
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old == null) {
            activeEffects.put(effect.getEffect(), effect);
            onEffectAdded(effect, source);
            return true;
        } else if (old.update(effect)) {
            onEffectUpdated(old, true, source);
            return true;
        }
        return false;
    }

    public boolean canBeAffected(MobEffectInstance effect) {
        return true;
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    protected void onEffectAdded(MobEffectInstance effect, @Nullable Entity source) {
        if (!level().isClientSide) {
            effect.getEffect().value().addAttributeModifiers(attributes, effect.getAmplifier());
            effect.getEffect().value().onEffectStarted(this, effect.getAmplifier());
        }
    }

    protected void onEffectUpdated(MobEffectInstance effect, boolean reapply, @Nullable Entity source) {
        if (reapply && !level().isClientSide) {
            MobEffect mobEffect = effect.getEffect().value();
            mobEffect.removeAttributeModifiers(attributes);
            mobEffect.addAttributeModifiers(attributes, effect.getAmplifier());
        }
    }

    protected void onEffectRemoved(MobEffectInstance effect) {
        if (!level().isClientSide)
            effect.getEffect().value().removeAttributeModifiers(attributes);
    }

    protected void tickEffects() {
        Iterator<Holder<MobEffect>> it = activeEffects.keySet().iterator();
        while (it.hasNext()) {
            Holder<MobEffect> key = it.next();
            MobEffectInstance effect = activeEffects.get(key);
            if (!effect.tick(this, () -> onEffectUpdated(effect, true, null))) {
                if (!level().isClientSide) {
                    it.remove();
                    onEffectRemoved(effect);
                }
            }
        }
    }

    // Items

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    public ItemStack getItemInHand(InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND)
            return getItemBySlot(EquipmentSlot.MAINHAND);
        if (hand == InteractionHand.OFF_HAND)
            return getItemBySlot(EquipmentSlot.OFFHAND);
        throw new IllegalArgumentException("Invalid hand " + hand);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND)
            setItemSlot(EquipmentSlot.MAINHAND, stack);
        else if (hand == InteractionHand.OFF_HAND)
            setItemSlot(EquipmentSlot.OFFHAND, stack);
        else
            throw new IllegalArgumentException("Invalid hand " + hand);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public void swing(InteractionHand hand) {
        swing(hand, false);
    }

    public void swing(InteractionHand hand, boolean updateSelf) {
        // The game sends an animation packet to nearby players, and to the entity itself when
        // updateSelf is set; this stub ignores updateSelf.
        if (!swinging || swingTime >= getCurrentSwingDuration() / 2 || swingTime < 0) {
            swingTime = -1;
            swinging = true;
            swingingArm = hand;
        }
    }

    protected int getCurrentSwingDuration() {
        // Fixed at 6 here; the game shortens it with Haste and lengthens it with Mining Fatigue.
        return 6;
    }

    protected void updateSwingTime() {
        int duration = getCurrentSwingDuration();
        if (swinging) {
            ++swingTime;
            if (swingTime >= duration) {
                swingTime = 0;
                swinging = false;
            }
        } else {
            swingTime = 0;
        }
    }

    // Ticking

    public final WalkAnimationState walkAnimation = new WalkAnimationState();

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide)
            tickEffects();
        aiStep();
        // The game caps this speed at 1.0; here it is uncapped, so 0.5 blocks moved gives 2.0.
        walkAnimation.update((float) Math.sqrt((getX() - xo) * (getX() - xo) + (getZ() - zo) * (getZ() - zo)) * 4.0F, 0.4F);
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0)
            --hurtTime;
        if (invulnerableTime > 0)
            --invulnerableTime;
        if (isDeadOrDying())
            tickDeath();
        if (lastHurtByPlayerTime > 0)
            --lastHurtByPlayerTime;
        else
            lastHurtByPlayer = null;
        if (lastHurtMob != null && !lastHurtMob.isAlive())
            lastHurtMob = null;
        if (lastHurtByMob != null) {
            if (!lastHurtByMob.isAlive())
                setLastHurtByMob(null);
            else if (tickCount - lastHurtByMobTimestamp > 100)
                setLastHurtByMob(null);
        }
    }

    /** Runs the AI (server side) and moves the entity by its motion; the stand-in has no gravity or collisions. */
    public void aiStep() {
        // Despite the note above, this stub moves nothing: unlike the game, there is no travel,
        // jumping, friction or entity pushing.
        if (isEffectiveAi() && !isDeadOrDying())
            serverAiStep();
    }

    protected void serverAiStep() {
    }

    // Saving

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", getHealth());
        tag.putInt("HurtTime", hurtTime);
        tag.putInt("DeathTime", deathTime);
        tag.put("attributes", attributes.save());
        if (!activeEffects.isEmpty()) {
            ListTag effects = new ListTag();
            for (MobEffectInstance effect : activeEffects.values())
                effects.add(effect.save());
            tag.put("active_effects", effects);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("attributes", 9) && level() != null && !level().isClientSide)
            attributes.load(tag.getList("attributes", 10));
        if (tag.contains("active_effects", 9)) {
            ListTag effects = tag.getList("active_effects", 10);
            for (int i = 0; i < effects.size(); i++) {
                MobEffectInstance effect = MobEffectInstance.load(effects.getCompound(i));
                if (effect != null)
                    activeEffects.put(effect.getEffect(), effect);
            }
        }
        if (tag.contains("Health"))
            setHealth(tag.getFloat("Health"));
        hurtTime = tag.getInt("HurtTime");
        deathTime = tag.getInt("DeathTime");
    }
}
