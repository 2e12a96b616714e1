// Stand-in for the game's Mob: goal selectors, navigation and controls, target, equipment with
// drop chances, spawn finalization, interaction and the default loot table.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;

public abstract class Mob extends LivingEntity {
    private static final EntityDataAccessor<Byte> DATA_MOB_FLAGS_ID = SynchedEntityData.defineId(Mob.class, EntityDataSerializers.BYTE);
    private static final int MOB_FLAG_NO_AI = 1;
    private static final int MOB_FLAG_LEFTHANDED = 2;
    private static final int MOB_FLAG_AGGRESSIVE = 4;
    public static final float DEFAULT_EQUIPMENT_DROP_CHANCE = 0.085F;
    private static final double DEFAULT_ATTACK_REACH = Math.sqrt(2.04F) - 0.6F;
    protected static final ResourceLocation RANDOM_SPAWN_BONUS_ID = ResourceLocation.withDefaultNamespace("random_spawn_bonus");

    public final GoalSelector goalSelector;
    public final GoalSelector targetSelector;
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected JumpControl jumpControl;
    protected PathNavigation navigation;
    @Nullable
    private LivingEntity target;
    private final ItemStack[] handItems = {ItemStack.EMPTY, ItemStack.EMPTY};
    protected final float[] handDropChances = new float[2];
    private final ItemStack[] armorItems = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    protected final float[] armorDropChances = new float[4];
    private ItemStack bodyArmorItem = ItemStack.EMPTY;
    protected float bodyArmorDropChance;
    private boolean persistenceRequired;
    @Nullable
    private ResourceKey<LootTable> lootTable;
    private long lootTableSeed;
    private BlockPos restrictCenter = BlockPos.ZERO;
    private float restrictRadius = -1.0F;
    @Nullable
    private MobSpawnType spawnType;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.goalSelector = new GoalSelector();
        this.targetSelector = new GoalSelector();
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.jumpControl = new JumpControl(this);
        this.navigation = this.createNavigation(level);
        java.util.Arrays.fill(this.armorDropChances, DEFAULT_EQUIPMENT_DROP_CHANCE);
        java.util.Arrays.fill(this.handDropChances, DEFAULT_EQUIPMENT_DROP_CHANCE);
        this.bodyArmorDropChance = DEFAULT_EQUIPMENT_DROP_CHANCE;
        if (level != null && !level.isClientSide)
            this.registerGoals();
    }

    protected void registerGoals() {
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    protected PathNavigation createNavigation(Level level) {
        return new GroundPathNavigation(this, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_MOB_FLAGS_ID, (byte) 0);
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public MoveControl getMoveControl() {
        return moveControl;
    }

    public JumpControl getJumpControl() {
        return jumpControl;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    @Override
    public boolean canAttackType(EntityType<?> type) {
        return type != EntityType.GHAST;
    }

    public void ate() {
    }

    public void setBaby(boolean baby) {
    }

    // Flags

    private boolean getMobFlag(int mask) {
        return (entityData.get(DATA_MOB_FLAGS_ID) & mask) != 0;
    }

    private void setMobFlag(int mask, boolean set) {
        byte b = entityData.get(DATA_MOB_FLAGS_ID);
        entityData.set(DATA_MOB_FLAGS_ID, (byte) (set ? b | mask : b & ~mask));
    }

    public boolean isNoAi() {
        return getMobFlag(MOB_FLAG_NO_AI);
    }

    public void setNoAi(boolean noAi) {
        setMobFlag(MOB_FLAG_NO_AI, noAi);
    }

    public boolean isLeftHanded() {
        return getMobFlag(MOB_FLAG_LEFTHANDED);
    }

    public void setLeftHanded(boolean leftHanded) {
        setMobFlag(MOB_FLAG_LEFTHANDED, leftHanded);
    }

    public void setAggressive(boolean aggressive) {
        setMobFlag(MOB_FLAG_AGGRESSIVE, aggressive);
    }

    // Persistence and restriction

    public boolean isWithinRestriction() {
        return isWithinRestriction(blockPosition());
    }

    public boolean isWithinRestriction(BlockPos pos) {
        return restrictRadius == -1.0F || restrictCenter.distSqr(pos) < (double) (restrictRadius * restrictRadius);
    }

    // AI

    @Override
    public void aiStep() {
        // The game's Mob also picks up nearby items here when it may pick up loot and mob griefing
        // is on; this stub has no item pickup.
        super.aiStep();
    }

    @Override
    protected final void serverAiStep() {
        // The game also ticks the mob's sensing cache in this step; this stub has none.
        ++noActionTime;
        if (isNoAi())
            return;
        int i = tickCount + getId();
        if (i % 2 != 0 && tickCount > 1) {
            targetSelector.tickRunningGoals(false);
            goalSelector.tickRunningGoals(false);
        } else {
            targetSelector.tick();
            goalSelector.tick();
        }
        navigation.tick();
        customServerAiStep();
        moveControl.tick();
        lookControl.tick();
        jumpControl.tick();
    }

    protected void customServerAiStep() {
    }

    // Spawning

    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        // The game draws these spawn numbers from the level's random rather than the mob's own.
        RandomSource random = getRandom();
        AttributeInstance followRange = getAttribute(Attributes.FOLLOW_RANGE);
        if (followRange != null && !followRange.hasModifier(RANDOM_SPAWN_BONUS_ID))
            followRange.addPermanentModifier(new AttributeModifier(RANDOM_SPAWN_BONUS_ID, 0.11485000000000001 * (random.nextDouble() - random.nextDouble()), AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        setLeftHanded(random.nextFloat() < 0.05F);
        this.spawnType = spawnType;
        return spawnGroupData;
    }

    /** NeoForge: the reason this mob was spawned, once finalized. */
    @Nullable
    public MobSpawnType getSpawnType() {
        return spawnType;
    }

    // Interaction

    @Override
    public final InteractionResult interact(Player player, InteractionHand hand) {
        // Unlike the game, this stub handles no leash removal and no item uses such as leads, name
        // tags or spawn eggs before mobInteract.
        if (!isAlive())
            return InteractionResult.PASS;
        InteractionResult result = mobInteract(player, hand);
        if (result.consumesAction())
            return result;
        return super.interact(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // Combat

    public boolean doHurtTarget(Entity target) {
        // The game adds enchantment damage and knockback and runs post-attack enchantment effects;
        // this stub uses only the attack damage and knockback attributes.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        DamageSource source = damageSources().mobAttack(this);
        boolean hurt = target.hurt(source, damage);
        if (hurt) {
            AttributeInstance knockbackAttr = getAttribute(Attributes.ATTACK_KNOCKBACK);
            float knockback = knockbackAttr == null ? 0.0F : (float) knockbackAttr.getValue();
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                living.knockback(knockback * 0.5F, Math.sin(getYRot() * (Math.PI / 180.0)), -Math.cos(getYRot() * (Math.PI / 180.0)));
                setDeltaMovement(getDeltaMovement().multiply(0.6, 1.0, 0.6));
            }
            setLastHurtMob(target);
        }
        return hurt;
    }

    protected AABB getAttackBoundingBox() {
        // When riding, the game merges in the vehicle's box; this stub always uses the mob's own
        // box.
        AABB box = getBoundingBox();
        return box.inflate(DEFAULT_ATTACK_REACH, 0.0, DEFAULT_ATTACK_REACH);
    }

    public boolean isWithinMeleeAttackRange(LivingEntity entity) {
        return getAttackBoundingBox().intersects(entity.getBoundingBox());
    }

    // Equipment

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> handItems[slot.getIndex()];
            case HUMANOID_ARMOR -> armorItems[slot.getIndex()];
            case ANIMAL_ARMOR -> bodyArmorItem;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot.getType()) {
            case HAND -> handItems[slot.getIndex()] = stack;
            case HUMANOID_ARMOR -> armorItems[slot.getIndex()] = stack;
            case ANIMAL_ARMOR -> bodyArmorItem = stack;
        }
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
        switch (slot.getType()) {
            case HAND -> handDropChances[slot.getIndex()] = chance;
            case HUMANOID_ARMOR -> armorDropChances[slot.getIndex()] = chance;
            case ANIMAL_ARMOR -> bodyArmorDropChance = chance;
        }
    }

    protected float getEquipmentDropChance(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> handDropChances[slot.getIndex()];
            case HUMANOID_ARMOR -> armorDropChances[slot.getIndex()];
            case ANIMAL_ARMOR -> bodyArmorDropChance;
        };
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            float chance = getEquipmentDropChance(slot);
            // Unlike the game, no enchantment can block or raise an equipment drop, and a drop
            // with chance at most 1 keeps full durability instead of being randomly damaged.
            if (chance != 0.0F && !stack.isEmpty() && (recentlyHit || chance > 1.0F) && random.nextFloat() < chance) {
                spawnAtLocation(stack);
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }

    // Loot

    @Override
    public final ResourceKey<LootTable> getLootTable() {
        return lootTable == null ? getDefaultLootTable() : lootTable;
    }

    protected ResourceKey<LootTable> getDefaultLootTable() {
        return super.getLootTable();
    }

    @Override
    public long getLootTableSeed() {
        return lootTableSeed;
    }

    // Saving

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Always false, as this stub has no loot pickup; the game writes the mob's real setting.
        tag.putBoolean("CanPickUpLoot", false);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
        // Unlike the game, drop chances and the body armour item are not saved, so after a reload
        // they keep their constructor values and the body slot is empty.
        ListTag hands = new ListTag();
        for (ItemStack stack : handItems)
            hands.add(stack.saveOptional(registryAccess()));
        tag.put("HandItems", hands);
        ListTag armor = new ListTag();
        for (ItemStack stack : armorItems)
            armor.add(stack.saveOptional(registryAccess()));
        tag.put("ArmorItems", armor);
        tag.putBoolean("LeftHanded", isLeftHanded());
        if (lootTable != null) {
            tag.putString("DeathLootTable", lootTable.location().toString());
            if (lootTableSeed != 0L)
                tag.putLong("DeathLootTableSeed", lootTableSeed);
        }
        if (isNoAi())
            tag.putBoolean("NoAI", true);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        persistenceRequired = tag.getBoolean("PersistenceRequired");
        if (tag.contains("HandItems", 9)) {
            ListTag hands = tag.getList("HandItems", 10);
            for (int i = 0; i < handItems.length && i < hands.size(); i++)
                handItems[i] = ItemStack.parseOptional(registryAccess(), hands.getCompound(i));
        }
        if (tag.contains("ArmorItems", 9)) {
            ListTag armor = tag.getList("ArmorItems", 10);
            for (int i = 0; i < armorItems.length && i < armor.size(); i++)
                armorItems[i] = ItemStack.parseOptional(registryAccess(), armor.getCompound(i));
        }
        setLeftHanded(tag.getBoolean("LeftHanded"));
        if (tag.contains("DeathLootTable", 8)) {
            lootTable = ResourceKey.create(net.minecraft.core.registries.Registries.LOOT_TABLE, ResourceLocation.parse(tag.getString("DeathLootTable")));
            lootTableSeed = tag.getLong("DeathLootTableSeed");
        }
        setNoAi(tag.getBoolean("NoAI"));
    }
}
