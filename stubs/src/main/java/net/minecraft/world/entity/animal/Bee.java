// Stand-in for the game's Bee: its pollination state (nectar flag, saved flower, the cooldowns
// before it looks for a new flower) and its anger, synced and saved as the game does. The
// cooldowns count down each server tick. Members the mod reaches through its access transformer
// are public.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Bee extends Animal implements NeutralMob {
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.defineId(Bee.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Integer> DATA_REMAINING_ANGER_TIME = SynchedEntityData.defineId(Bee.class, EntityDataSerializers.INT);
    private static final int FLAG_HAS_STUNG = 4;
    private static final int FLAG_HAS_NECTAR = 8;
    @Nullable
    private UUID persistentAngerTarget;
    private int ticksWithoutNectarSinceExitingHive;
    private int stayOutOfHiveCountdown;
    private int numCropsGrownSincePollination;
    public int remainingCooldownBeforeLocatingNewFlower;
    int remainingCooldownBeforeLocatingNewHive;
    @Nullable
    BlockPos savedFlowerPos;
    @Nullable
    BlockPos hivePos;

    public Bee(EntityType<? extends Bee> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_FLAGS_ID, (byte) 0);
        builder.define(DATA_REMAINING_ANGER_TIME, 0);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        if (this.hasHive())
            compound.put("hive_pos", writeBlockPos(this.getHivePos()));
        if (this.hasSavedFlowerPos())
            compound.put("flower_pos", writeBlockPos(this.getSavedFlowerPos()));
        compound.putBoolean("HasNectar", this.hasNectar());
        compound.putBoolean("HasStung", this.hasStung());
        compound.putInt("TicksSincePollination", this.ticksWithoutNectarSinceExitingHive);
        compound.putInt("CannotEnterHiveTicks", this.stayOutOfHiveCountdown);
        compound.putInt("CropsGrownSincePollination", this.numCropsGrownSincePollination);
        this.addPersistentAngerSaveData(compound);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        this.hivePos = readBlockPos(compound, "hive_pos");
        this.savedFlowerPos = readBlockPos(compound, "flower_pos");
        super.readAdditionalSaveData(compound);
        this.setHasNectar(compound.getBoolean("HasNectar"));
        this.setHasStung(compound.getBoolean("HasStung"));
        this.ticksWithoutNectarSinceExitingHive = compound.getInt("TicksSincePollination");
        this.stayOutOfHiveCountdown = compound.getInt("CannotEnterHiveTicks");
        this.numCropsGrownSincePollination = compound.getInt("CropsGrownSincePollination");
        this.readPersistentAngerSaveData(this.level(), compound);
    }

    // Positions are saved as the game saves them: an int array [x, y, z].
    private static IntArrayTag writeBlockPos(BlockPos pos) {
        return new IntArrayTag(new int[]{pos.getX(), pos.getY(), pos.getZ()});
    }

    @Nullable
    private static BlockPos readBlockPos(CompoundTag compound, String key) {
        if (compound.get(key) instanceof IntArrayTag tag && tag.getAsIntArray().length == 3) {
            int[] a = tag.getAsIntArray();
            return new BlockPos(a[0], a[1], a[2]);
        }
        return null;
    }

    /**
     * The game's bee also takes damage after 20 ticks in water, may die at random after stinging,
     * and counts its anger down here; this stub only counts ticks without nectar.
     */
    @Override
    protected void customServerAiStep() {
        if (!this.hasNectar())
            this.ticksWithoutNectarSinceExitingHive++;
        super.customServerAiStep();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // The game's bee also sets its rolling flag while angry near a close target and clears
        // hivePos every 20 ticks when the hive is no longer valid; this stub only counts the three
        // cooldowns down.
        if (!this.level().isClientSide) {
            if (this.stayOutOfHiveCountdown > 0)
                this.stayOutOfHiveCountdown--;
            if (this.remainingCooldownBeforeLocatingNewFlower > 0)
                this.remainingCooldownBeforeLocatingNewFlower--;
            if (this.remainingCooldownBeforeLocatingNewHive > 0)
                this.remainingCooldownBeforeLocatingNewHive--;
        }
    }

    public void resetTicksWithoutNectarSinceExitingHive() {
        this.ticksWithoutNectarSinceExitingHive = 0;
    }

    @Nullable
    public BlockPos getSavedFlowerPos() {
        return this.savedFlowerPos;
    }

    public boolean hasSavedFlowerPos() {
        return this.savedFlowerPos != null;
    }

    public boolean hasHive() {
        return this.hivePos != null;
    }

    @Nullable
    public BlockPos getHivePos() {
        return this.hivePos;
    }

    public boolean hasNectar() {
        return this.getFlag(FLAG_HAS_NECTAR);
    }

    // Package-private in the game; the mod's access transformer makes it public.
    public void setHasNectar(boolean hasNectar) {
        if (hasNectar)
            this.resetTicksWithoutNectarSinceExitingHive();
        this.setFlag(FLAG_HAS_NECTAR, hasNectar);
    }

    public boolean hasStung() {
        return this.getFlag(FLAG_HAS_STUNG);
    }

    void setHasStung(boolean hasStung) {
        this.setFlag(FLAG_HAS_STUNG, hasStung);
    }

    private void setFlag(int flagId, boolean value) {
        byte b = this.entityData.get(DATA_FLAGS_ID);
        this.entityData.set(DATA_FLAGS_ID, (byte) (value ? b | flagId : b & ~flagId));
    }

    private boolean getFlag(int flagId) {
        return (this.entityData.get(DATA_FLAGS_ID) & flagId) != 0;
    }

    @Override
    public int getRemainingPersistentAngerTime() {
        return this.entityData.get(DATA_REMAINING_ANGER_TIME);
    }

    @Override
    public void setRemainingPersistentAngerTime(int time) {
        this.entityData.set(DATA_REMAINING_ANGER_TIME, time);
    }

    @Nullable
    @Override
    public UUID getPersistentAngerTarget() {
        return this.persistentAngerTarget;
    }

    @Override
    public void setPersistentAngerTarget(@Nullable UUID target) {
        this.persistentAngerTarget = target;
    }

    /** The game's bee stays angry 400..799 ticks. */
    @Override
    public void startPersistentAngerTimer() {
        // nextInt(400) gives 400 to 799 ticks here; the game's bee samples uniformly from 20 to 39
        // seconds, which is 400 to 780 ticks.
        this.setRemainingPersistentAngerTime(400 + this.random.nextInt(400));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // The game's bee takes any item in its flower food tag, so this stub refuses flowers the
        // game would accept.
        return stack.is(Items.DANDELION) || stack.is(Items.POPPY);
    }

    @Override
    public Bee getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return EntityType.BEE.create(level);
    }
}
