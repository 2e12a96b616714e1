// Stand-in for the game's AgeableMob: a mob with an age (negative while a baby) that grows up.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Keeps an age counter that moves one step toward zero each server tick, with a synced baby flag
 * that the client reads back as -1 or 1. Forced ageing adds to a stored forced age, which is
 * restored once the age reaches zero, as in the game.
 */
public abstract class AgeableMob extends PathfinderMob {
    private static final EntityDataAccessor<Boolean> DATA_BABY_ID = SynchedEntityData.defineId(AgeableMob.class, EntityDataSerializers.BOOLEAN);
    public static final int BABY_START_AGE = -24000;
    private static final int FORCED_AGE_PARTICLE_TICKS = 40;
    protected int age;
    protected int forcedAge;
    protected int forcedAgeTimer;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        if (spawnGroupData == null)
            spawnGroupData = new AgeableMobGroupData(true);
        AgeableMobGroupData group = (AgeableMobGroupData) spawnGroupData;
        if (group.isShouldSpawnBaby() && group.getGroupSize() > 0 && random.nextFloat() <= group.getBabySpawnChance())
            setAge(BABY_START_AGE);
        group.increaseGroupSizeByOne();
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    @Nullable
    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_BABY_ID, false);
    }

    public boolean canBreed() {
        return false;
    }

    public int getAge() {
        if (level().isClientSide)
            return entityData.get(DATA_BABY_ID) ? -1 : 1;
        return age;
    }

    public void ageUp(int amount, boolean forced) {
        int old = getAge();
        int grown = old + amount * 20;
        if (grown > 0)
            grown = 0;
        int gained = grown - old;
        setAge(grown);
        if (forced) {
            forcedAge += gained;
            if (forcedAgeTimer == 0)
                forcedAgeTimer = FORCED_AGE_PARTICLE_TICKS;
        }
        if (getAge() == 0)
            setAge(forcedAge);
    }

    public void ageUp(int amount) {
        ageUp(amount, false);
    }

    public void setAge(int age) {
        int old = getAge();
        this.age = age;
        if (old < 0 && age >= 0 || old >= 0 && age < 0) {
            entityData.set(DATA_BABY_ID, age < 0);
            ageBoundaryReached();
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Age", getAge());
        tag.putInt("ForcedAge", forcedAge);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setAge(tag.getInt("Age"));
        forcedAge = tag.getInt("ForcedAge");
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
        if (DATA_BABY_ID.equals(accessor))
            refreshDimensions();
        super.onSyncedDataUpdated(accessor);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level().isClientSide) {
            // The game also spawns happy-villager particles on every fourth tick of this
            // countdown, and this stub spawns none.
            if (forcedAgeTimer > 0)
                --forcedAgeTimer;
        } else if (isAlive()) {
            int current = getAge();
            if (current < 0)
                setAge(++current);
            else if (current > 0)
                setAge(--current);
        }
    }

    /**
     * Empty here, while in the game a mob that grows up while riding a boat without room for it
     * dismounts.
     */
    protected void ageBoundaryReached() {
    }

    @Override
    public boolean isBaby() {
        return getAge() < 0;
    }

    @Override
    public void setBaby(boolean baby) {
        setAge(baby ? BABY_START_AGE : 0);
    }

    public static int getSpeedUpSecondsWhenFeeding(int ticksUntilAdult) {
        return (int) ((float) (ticksUntilAdult / 20) * 0.1F);
    }

    public static class AgeableMobGroupData implements SpawnGroupData {
        private int groupSize;
        private final boolean shouldSpawnBaby;
        private final float babySpawnChance;

        private AgeableMobGroupData(boolean shouldSpawnBaby, float babySpawnChance) {
            this.shouldSpawnBaby = shouldSpawnBaby;
            this.babySpawnChance = babySpawnChance;
        }

        public AgeableMobGroupData(boolean shouldSpawnBaby) {
            this(shouldSpawnBaby, 0.05F);
        }

        public int getGroupSize() {
            return groupSize;
        }

        public void increaseGroupSizeByOne() {
            ++groupSize;
        }

        public boolean isShouldSpawnBaby() {
            return shouldSpawnBaby;
        }

        public float getBabySpawnChance() {
            return babySpawnChance;
        }
    }
}
