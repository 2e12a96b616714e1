/*
 * Defines a cow-like mob whose synced variant, chosen from MoobloomVariant, decides the block it
 * plants, the items it drops when sheared and the stew a bowl gets. On the server, aiStep counts
 * down flowerTimer and plants one of the variant's placeable blocks at the mob's own position.
 * Shearing sets a flag that stops planting, and eating grass clears it again through ate. The
 * variant moves to the next id on each new lightning bolt and, rarely, on breeding, and is kept
 * both in save NBT and in the DNA data's "variant" gene. cowTimer carries the eating animation
 * from the server goal to client rendering.
 */
package brirenor.improved.genetics.mob.entity;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.handlers.ModExceptions;
import brirenor.improved.genetics.mob.ISubEntity;
import brirenor.improved.genetics.mob.ModEntityTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Moobloom extends Cow implements ISubEntity, net.neoforged.neoforge.common.IShearable {
    /**
     * VARIANT holds the variant id, read back through MoobloomVariant.byId so an unknown id falls
     * back to WHITE; SHEARED is synced so clients see the shorn state.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(Moobloom.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> SHEARED = SynchedEntityData.defineId(Moobloom.class, EntityDataSerializers.BOOLEAN);

    private static final int MIN_FLOWER_TIME = 800;
    /**
     * Ticks left before the next planting attempt, reset to a random value in 800..1599
     * (nextInt(800) gives 0..799, plus 800).
     */
    private int flowerTimer = random.nextInt(MIN_FLOWER_TIME) + MIN_FLOWER_TIME;
    private EatBlockGoal eatGrassGoal;

    /**
     * Eating animation countdown: copied from the eat goal each server AI step, and on the client
     * set to 40 by entity event 10 and then lowered by one per tick; the head scale methods read
     * it.
     */
    private int cowTimer;
    /**
     * UUID of the last bolt that converted this mob, so a bolt that strikes it on several ticks
     * converts it only once.
     */
    private UUID lightningUUID;

    public Moobloom(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Kept in a field because customServerAiStep reads its animation tick.
        this.eatGrassGoal = new EatBlockGoal(this);
        this.goalSelector.addGoal(5, this.eatGrassGoal);
        // setAlertOthers makes alertOthers run when this mob is hurt, calling nearby bees onto the
        // attacker.
        this.targetSelector.addGoal(1, new Moobloom.AlertBeesGoal(this).setAlertOthers());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 10.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2F);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // nextInt(12) gives ids 0..11, so a new mob starts as WHITE through BLUE; BROWN, GREEN,
        // RED and BLACK come only from lightning, mutation, saved data or DNA.
        builder.define(VARIANT, random.nextInt(12));
        builder.define(SHEARED, false);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide) {
            if (!this.isBaby() && !this.isSwimming() && !isSheared()) {
                --flowerTimer;
                // If the block is not empty the timer stays negative and the check repeats every
                // tick until the spot clears.
                if (flowerTimer < 0 && this.level().isEmptyBlock(this.blockPosition())) {
                    BlockState flower = pickFlower();
                    if(flower.canSurvive(this.level(), this.blockPosition())) {
                        // UPDATE_ALL updates neighbours and sends the change to clients.
                        this.level().setBlock(this.blockPosition(), flower, Block.UPDATE_ALL);
                    }
                    // The reset also follows a failed canSurvive check, so a failed attempt waits
                    // a full new interval.
                    flowerTimer = random.nextInt(MIN_FLOWER_TIME) + MIN_FLOWER_TIME;
                }
            }
        } else {
            // The client only counts the animation down, floored at zero.
            cowTimer = Math.max(0, cowTimer - 1);
        }
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // These immunities spare the mob from the cactus and wither rose that GREEN and BLACK
        // variants place where they stand.
        if(source.is(DamageTypes.WITHER) || source.is(DamageTypes.CACTUS) || source.is(DamageTypes.SWEET_BERRY_BUSH)) {
            return true;
        }
        return super.isInvulnerableTo(source);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Mirrors the goal's animation tick into cowTimer on every server AI step.
        cowTimer = eatGrassGoal.getEatAnimationTick();
    }

    @Override
    public void ate() {
        // Eating grass regrows the flower by clearing the sheared flag, and a baby also ages up by
        // 60.
        if (this.isSheared()) {
            this.setSheared(false);
        }

        if (this.isBaby()) {
            this.ageUp(60);
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        // Only adults whose render block is a FlowerBlock give stew; BROWN's cocoa and GREEN's
        // cactus fall through to the normal cow interaction.
        if (itemstack.is(Items.BOWL) && !this.isBaby() && getMoobloomVariant().getRenderFlowerBlock().getBlock() instanceof FlowerBlock) {
            ItemStack stew = new ItemStack(Items.SUSPICIOUS_STEW);
            FlowerBlock flower = (FlowerBlock)getMoobloomVariant().getRenderFlowerBlock().getBlock();
            stew.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, flower.getSuspiciousEffects());
            // createFilledResult takes one bowl and puts the stew in the hand or the inventory.
            ItemStack resultStack = ItemUtils.createFilledResult(itemstack, player, stew, false);
            player.setItemInHand(hand, resultStack);
            this.playSound(SoundEvents.MOOSHROOM_MILK_SUSPICIOUSLY, 1.0F, 1.0F);
            // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        } else {
            return super.mobInteract(player, hand);
        }
    }

    private BlockState pickFlower()
    {
        MoobloomVariant variant = getMoobloomVariant();
        // Uniform pick among the variant's placeable blocks; LIGHT_GRAY, for example, picks each
        // of its three blocks with chance one in three.
        return variant.getPlaceableFlowerBlocks()[random.nextInt(variant.getPlaceableFlowerBlocks().length)];
    }

    public void setMoobloomVariant(MoobloomVariant moobloomVariant) {
        this.entityData.set(VARIANT, moobloomVariant.getId());
    }

    public MoobloomVariant getMoobloomVariant() {
        return MoobloomVariant.byId(this.entityData.get(VARIANT));
    }

    public boolean isSheared(){
        return this.entityData.get(SHEARED);
    }

    public void setSheared(boolean sheared) {
        this.entityData.set(SHEARED, sheared);
    }

    public void thunderHit(ServerLevel serverLevel, LightningBolt lightningBolt) {
        UUID uuid = lightningBolt.getUUID();
        if (!uuid.equals(this.lightningUUID)) {
            // Ordinals match ids here, so this advances by one id; from BLACK (15) it asks for 16,
            // which byId maps back to WHITE.
            this.setMoobloomVariant(MoobloomVariant.byId(this.getMoobloomVariant().ordinal() + 1));
            this.lightningUUID = uuid;
            this.playSound(SoundEvents.MOOSHROOM_CONVERT, 2.0F, 1.0F);

            // Store the new variant in the DNA data's variant gene
            DNAData dna = this.getData(ModDataAttachments.DNA_DATA);
            CompoundTag additionalGenes = dna.additionalGenes();
            additionalGenes.putInt("variant", this.getMoobloomVariant().ordinal());
            this.setData(ModDataAttachments.DNA_DATA, dna.withAdditionalGenes(additionalGenes));
        }
    }

    // IShearable //

    @Override
    public boolean isShearable(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        // Shearing is decided only on the server, and only adults still carrying their flower
        // qualify.
        return !level.isClientSide && !this.isBaby() && !this.isSheared();
    }

    @Override
    public List<ItemStack> onSheared(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        ArrayList<ItemStack> ret = new ArrayList<>();
        this.setSheared(true);

        // nextIntBetweenInclusive(1, 3) drops one to three copies of the render block's item.
        for (int i = 0, count = this.random.nextIntBetweenInclusive(1, 3); i < count; i++) {
            ret.add(new ItemStack(this.getMoobloomVariant().getRenderFlowerBlock().getBlock().asItem()));
        }
        // A null player makes the sound play for everyone nearby, the shearer included.
        this.level().playSound(null, this, SoundEvents.SHEEP_SHEAR, SoundSource.PLAYERS, 1.0F, 1.0F);
        return ret;
    }

    // Mob Breeding //
    @Override
    public Cow getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) {
        // The offspring is always a Moobloom, even though the return type is Cow.
        Moobloom cow = ModEntityTypes.MOOBLOOM.get().create(this.level());
        if (ageableMob instanceof Moobloom partner) {
            cow.setMoobloomVariant(decideChildType(partner));
        } else {
            // With a partner that is not a Moobloom, the child copies this parent's variant.
            cow.setMoobloomVariant(this.getMoobloomVariant());
        }

        return cow;
    }

    private MoobloomVariant decideChildType(Moobloom partner) {
        // Each parent's variant is equally likely to pass on.
        MoobloomVariant childVariant = random.nextBoolean() ? this.getMoobloomVariant() : partner.getMoobloomVariant();
        // 1 in 2^10 chance to mutate
        if (random.nextInt(1024) == 0) {
            // Mutation advances the id by one, wrapping BLACK to WHITE through byId.
            childVariant = MoobloomVariant.byId(childVariant.getId() + 1);
        }

        return childVariant;
    }

    // NBT Data //
    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        // getInt and getBoolean return 0 and false for missing keys, so a tag without them loads
        // as WHITE, unsheared, with a planting attempt due on the next tick.
        this.flowerTimer = nbt.getInt("PlaceTime");
        setMoobloomVariant(MoobloomVariant.byId(nbt.getInt("MoobloomVariant")));
        setSheared(nbt.getBoolean("Sheared"));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putInt("PlaceTime", flowerTimer);
        nbt.putInt("MoobloomVariant", this.getMoobloomVariant().getId());
        nbt.putBoolean("Sheared", isSheared());
    }

    // DNA
    @Override
    public void applyAdditionalDataDNA(DNAData dna) throws ModExceptions.MissingGeneException {
        CompoundTag tag = dna.additionalGenes();
        // The gene must be stored as an int; otherwise MissingGeneException reports the DNA as
        // lacking it.
        if(!tag.contains("variant", Tag.TAG_INT))
            throw new ModExceptions.MissingGeneException();
        int variant = tag.getInt("variant");
        setMoobloomVariant(MoobloomVariant.byId(variant));
    }

    @Override
    public void writeAdditionalDataDNA(CompoundTag additionalGenes) {
        // An existing "variant" gene is kept, so only a tag without one gets this mob's current
        // id.
        if(!additionalGenes.contains("variant", Tag.TAG_INT)) {
            additionalGenes.putInt("variant", getMoobloomVariant().getId());
        }
    }

    @Override
    public void applyBreedingDNAData(LivingEntity parent1, DNAData parentData1, LivingEntity parent2, DNAData parentData2, CompoundTag additionalGenes) {
        // Override if the child isn't a combination of a particular type
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Event 10 starts a 40-tick eating animation on the client instead of reaching the cow's
        // own handler.
        if (id == 10) {
            this.cowTimer = 40;
        } else {
            super.handleEntityEvent(id);
        }

    }

    public float getHeadEatPositionScale(float partialTick) {
        // Head lowering is 0 when idle, 1 while the timer is within 4..36, with linear ramps at
        // both ends; with partialTick 0, a timer of 38 gives -(38-40)/4 = 0.5 and a timer of 2
        // gives 2/4 = 0.5.
        if (this.cowTimer <= 0) {
            return 0.0F;
        } else if (this.cowTimer >= 4 && this.cowTimer <= 36) {
            return 1.0F;
        } else {
            return this.cowTimer < 4 ? ((float)this.cowTimer - partialTick) / 4.0F : -((float)(this.cowTimer - 40) - partialTick) / 4.0F;
        }
    }

    public float getHeadEatAngleScale(float partialTick) {
        // For timers 5..36, f falls from 1 at 36 to 1/32 at 5 and the sine swings the head around
        // the base angle; in the last 4 ticks the base angle holds, and when idle the pitch is the
        // X rotation turned from degrees into radians.
        if (this.cowTimer > 4 && this.cowTimer <= 36) {
            float f = ((float)(this.cowTimer - 4) - partialTick) / 32.0F;
            return 0.62831855F + 0.21991149F * Mth.sin(f * 28.7F);
        } else {
            return this.cowTimer > 0 ? 0.62831855F : this.getXRot() * (float) (Math.PI / 180.0);
        }
    }

    /**
     * Hurt-by-target goal whose alert step calls bees instead of mobs of the goal's own kind.
     */
    static class AlertBeesGoal extends net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal {
        AlertBeesGoal(PathfinderMob mob) {
            super(mob);
        }

        protected void alertOthers() {
            double followDistance = this.getFollowDistance();
            // The box reaches the follow distance sideways and 10 blocks up and down around the
            // mob's block.
            AABB aabb = AABB.unitCubeFromLowerCorner(this.mob.position()).inflate(followDistance, 10.0D, followDistance);
            List<? extends Mob> list = this.mob.level().getEntitiesOfClass(Bee.class, aabb, EntitySelector.NO_SPECTATORS);

            for(Mob mob : list) {
                // A bee is alerted only if it is not this mob, has no target, is not allied with
                // the attacker and, when this mob is tamable, shares its owner.
                if (this.mob != mob && mob.getTarget() == null && (!(this.mob instanceof TamableAnimal) || ((TamableAnimal)this.mob).getOwner() == ((TamableAnimal)mob).getOwner()) && !mob.isAlliedTo(this.mob.getLastHurtByMob())) {
                    this.alertOther(mob, this.mob.getLastHurtByMob());
                }
            }

        }

        protected void alertOther(Mob mob, LivingEntity entity) {
            // Bees are set on the attacker only while this mob can see it.
            if (this.mob.hasLineOfSight(entity)) mob.setTarget(entity);
        }
    }
}
