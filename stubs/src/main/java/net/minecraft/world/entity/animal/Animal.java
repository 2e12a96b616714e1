// Stand-in for the game's Animal: food, love, breeding (posting NeoForge's BabyEntitySpawnEvent)
// and the animal spawn rule.
package net.minecraft.world.entity.animal;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;

public abstract class Animal extends AgeableMob {
    protected static final int PARENT_AGE_AFTER_BREEDING = 6000;
    private int inLove;
    @Nullable
    private UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    @Override
    protected void customServerAiStep() {
        if (getAge() != 0)
            inLove = 0;
        super.customServerAiStep();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (getAge() != 0)
            inLove = 0;
        // The game also spawns heart particles every 10 ticks of this countdown; this stub shows
        // none.
        if (inLove > 0)
            --inLove;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source))
            return false;
        resetLove();
        return super.hurt(source, amount);
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        return level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK) ? 10.0F : level.getPathfindingCostFromLightLevels(pos);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("InLove", inLove);
        if (loveCause != null)
            tag.putUUID("LoveCause", loveCause);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inLove = tag.getInt("InLove");
        loveCause = tag.hasUUID("LoveCause") ? tag.getUUID("LoveCause") : null;
    }

    public static boolean checkAnimalSpawnRules(EntityType<? extends Animal> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        boolean bright = MobSpawnType.ignoresLightRequirements(spawnType) || isBrightEnoughToSpawn(level, pos);
        return level.getBlockState(pos.below()).is(BlockTags.ANIMALS_SPAWNABLE_ON) && bright;
    }

    protected static boolean isBrightEnoughToSpawn(LevelAccessor level, BlockPos pos) {
        return level.getRawBrightness(pos, 0) > 8;
    }

    public abstract boolean isFood(ItemStack stack);

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isFood(stack)) {
            int age = getAge();
            if (!level().isClientSide && age == 0 && canFallInLove()) {
                usePlayerItem(player, hand, stack);
                setInLove(player);
                return InteractionResult.SUCCESS;
            }
            if (isBaby()) {
                usePlayerItem(player, hand, stack);
                ageUp(getSpeedUpSecondsWhenFeeding(-age), true);
                return InteractionResult.sidedSuccess(level().isClientSide);
            }
            if (level().isClientSide)
                return InteractionResult.CONSUME;
        }
        return super.mobInteract(player, hand);
    }

    protected void usePlayerItem(Player player, InteractionHand hand, ItemStack stack) {
        if (!player.getAbilities().instabuild)
            stack.shrink(1);
    }

    public boolean canFallInLove() {
        return inLove <= 0;
    }

    public void setInLove(@Nullable Player player) {
        inLove = 600;
        if (player != null)
            loveCause = player.getUUID();
        level().broadcastEntityEvent(this, (byte) 18);
    }

    @Nullable
    public ServerPlayer getLoveCause() {
        if (loveCause == null)
            return null;
        Player player = level().getPlayerByUUID(loveCause);
        return player instanceof ServerPlayer serverPlayer ? serverPlayer : null;
    }

    public boolean isInLove() {
        return inLove > 0;
    }

    public void resetLove() {
        inLove = 0;
    }

    public boolean canMate(Animal other) {
        if (other == this)
            return false;
        if (other.getClass() != getClass())
            return false;
        return isInLove() && other.isInLove();
    }

    public void spawnChildFromBreeding(ServerLevel level, Animal mate) {
        AgeableMob child = getBreedOffspring(level, mate);
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(this, mate, child);
        boolean cancelled = NeoForge.EVENT_BUS.post(event).isCanceled();
        child = event.getChild();
        if (cancelled) {
            setAge(PARENT_AGE_AFTER_BREEDING);
            mate.setAge(PARENT_AGE_AFTER_BREEDING);
            resetLove();
            mate.resetLove();
            return;
        }
        if (child != null) {
            child.setBaby(true);
            child.moveTo(getX(), getY(), getZ(), 0.0F, 0.0F);
            finalizeSpawnChildFromBreeding(level, mate, child);
            level.addFreshEntity(child);
        }
    }

    public void finalizeSpawnChildFromBreeding(ServerLevel level, Animal mate, @Nullable AgeableMob child) {
        // The result is dropped here; the game uses the player it finds to award the animals-bred
        // stat and the bred-animals advancement trigger.
        Optional.ofNullable(getLoveCause()).or(() -> Optional.ofNullable(mate.getLoveCause()));
        setAge(PARENT_AGE_AFTER_BREEDING);
        mate.setAge(PARENT_AGE_AFTER_BREEDING);
        resetLove();
        mate.resetLove();
        // The game then also drops an experience orb of 1 to 7 points when the mob-loot game rule
        // is on; this stub spawns none.
        level.broadcastEntityEvent(this, (byte) 18);
    }

    @Override
    public void handleEntityEvent(byte id) {
        // The game spawns heart particles for event 18, which setInLove and breeding send; this
        // stub only passes every event to the superclass.
        super.handleEntityEvent(id);
    }
}
