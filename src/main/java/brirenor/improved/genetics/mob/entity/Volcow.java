package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.handlers.ModExceptions;
import brirenor.improved.genetics.mob.ISubEntity;
import brirenor.improved.genetics.mob.ModEntityTypes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Volcano cow. Each grass block it eats raises a synced lava level, up to 2; at 2 an empty bucket
 * draws a lava bucket from it. A bowl gives a suspicious stew of fire resistance. It is immune to
 * fire, takes half knockback and eats nether wart.
 */
public class Volcow extends Cow implements ISubEntity {
    /**
     * Lava level 0 to 2, saved under "LavaLevel".
     */
    private static final EntityDataAccessor<Integer> LAVA_LEVEL = SynchedEntityData.defineId(Volcow.class, EntityDataSerializers.INT);
    private static final int MAX_LAVA_LEVEL = 2;

    private EatBlockGoal eatGrassGoal;
    private int cowTimer;

    public Volcow(EntityType<? extends Volcow> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 10.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2F);
    }

    /**
     * Volcanic ground (netherrack) takes a volcow at any light; elsewhere the usual
     * animal rules apply.
     */
    public static boolean checkVolcowSpawnRules(EntityType<Volcow> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        BlockState below = level.getBlockState(pos.below());
        if (below.is(Blocks.NETHERRACK)) {
            return true;
        }
        return Animal.checkAnimalSpawnRules(type, level, spawnType, pos, random);
    }

    /**
     * The cow's goals, and the grass eating that fills up its lava.
     */
    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.eatGrassGoal = new EatBlockGoal(this);
        this.goalSelector.addGoal(5, this.eatGrassGoal);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(LAVA_LEVEL, 0);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.NETHER_WART);
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    public void knockback(double strength, double x, double z) {
        super.knockback(strength / 2.0D, x, z);
    }

    @Override
    public void aiStep() {
        // The client counts the head animation down; the server copies it from the goal.
        if (this.level().isClientSide) {
            this.cowTimer = Math.max(0, this.cowTimer - 1);
        }
        super.aiStep();
    }

    @Override
    protected void customServerAiStep() {
        this.cowTimer = this.eatGrassGoal.getEatAnimationTick();
        super.customServerAiStep();
    }

    /**
     * Each grass block eaten raises the lava level by one, up to 2.
     */
    @Override
    public void ate() {
        if (this.getLavaLevel() < MAX_LAVA_LEVEL) {
            this.setLavaLevel(this.getLavaLevel() + 1);
        }

        if (this.isBaby()) {
            this.ageUp(60);
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        if (itemstack.is(Items.BUCKET) && !this.isBaby()) {
            // An empty bucket draws lava only at the full level, which then starts again from 0;
            // a volcow gives no milk.
            if (this.getLavaLevel() < MAX_LAVA_LEVEL) {
                return InteractionResult.PASS;
            }
            player.playSound(SoundEvents.BUCKET_FILL_LAVA, 1.0F, 1.0F);
            player.setItemInHand(hand, ItemUtils.createFilledResult(itemstack, player, Items.LAVA_BUCKET.getDefaultInstance()));
            this.setLavaLevel(0);
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        } else if (itemstack.is(Items.BOWL) && !this.isBaby()) {
            // 100 ticks (5 seconds) of fire resistance.
            ItemStack stew = new ItemStack(Items.SUSPICIOUS_STEW);
            stew.set(DataComponents.SUSPICIOUS_STEW_EFFECTS,
                    new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(MobEffects.FIRE_RESISTANCE, 100))));
            player.setItemInHand(hand, ItemUtils.createFilledResult(itemstack, player, stew, false));
            this.playSound(SoundEvents.MOOSHROOM_MILK_SUSPICIOUSLY, 1.0F, 1.0F);
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public Cow getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) {
        return ModEntityTypes.VOLCOW.get().create(serverLevel);
    }

    public int getLavaLevel() {
        return this.entityData.get(LAVA_LEVEL);
    }

    public void setLavaLevel(int lavaLevel) {
        this.entityData.set(LAVA_LEVEL, Mth.clamp(lavaLevel, 0, MAX_LAVA_LEVEL));
    }

    // NBT Data //
    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        // A missing key reads as 0, so older saves start empty.
        this.setLavaLevel(nbt.getInt("LavaLevel"));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putInt("LavaLevel", this.getLavaLevel());
    }

    // DNA
    /**
     * A volcow has no variant of its own; the cow genes it shares are handled for every cow.
     */
    @Override
    public void applyAdditionalDataDNA(DNAData dna) throws ModExceptions.MissingGeneException {
    }

    @Override
    public void writeAdditionalDataDNA(CompoundTag additionalGenes) {
    }

    @Override
    public void applyBreedingDNAData(LivingEntity parent1, DNAData parentData1, LivingEntity parent2, DNAData parentData2, CompoundTag additionalGenes) {
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Event 10 is the eat-grass broadcast. The client then counts 40 ticks down in aiStep.
        if (id == 10) {
            this.cowTimer = 40;
        } else {
            super.handleEntityEvent(id);
        }
    }

    /**
     * Ramps in over ticks 40..37, holds at 1 for 36..4, then ramps out.
     */
    public float getHeadEatPositionScale(float partialTick) {
        if (this.cowTimer <= 0) {
            return 0.0F;
        } else if (this.cowTimer >= 4 && this.cowTimer <= 36) {
            return 1.0F;
        } else {
            return this.cowTimer < 4 ? ((float)this.cowTimer - partialTick) / 4.0F : -((float)(this.cowTimer - 40) - partialTick) / 4.0F;
        }
    }

    /**
     * Nods while the timer is in 5..36; otherwise the head stays tilted while the timer runs, then
     * returns to the entity's pitch in radians.
     */
    public float getHeadEatAngleScale(float partialTick) {
        if (this.cowTimer > 4 && this.cowTimer <= 36) {
            float f = ((float)(this.cowTimer - 4) - partialTick) / 32.0F;
            return 0.62831855F + 0.21991149F * Mth.sin(f * 28.7F);
        } else {
            return this.cowTimer > 0 ? 0.62831855F : this.getXRot() * (float) (Math.PI / 180.0);
        }
    }
}
