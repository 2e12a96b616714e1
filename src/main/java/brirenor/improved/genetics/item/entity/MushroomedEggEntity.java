/*
 * Turns a thrown egg into a carrier of one mushroom type. The type defaults to RED and is saved
 * with the entity. On an entity hit, the server converts plain cows to mooshrooms and plain
 * chickens to cluckshrooms, recolours existing ones, and poisons any other living target. It then
 * gives the target nausea and writes the type into cow and chicken DNA. Any other hit may hatch
 * baby cluckshrooms of the egg's type. Every hit ends with the server breaking the egg.
 */
package brirenor.improved.genetics.item.entity;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.handlers.PrivateFieldAccessor;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.entity.Cluckshroom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class MushroomedEggEntity extends ThrownEgg {
    /**
     * Set only by the thrower constructor or a loaded save. onHit reads it for conversion,
     * recolouring, the DNA gene and hatchlings.
     */
    private MushroomCow.MushroomType type = MushroomCow.MushroomType.RED;

    public MushroomedEggEntity(EntityType<? extends ThrownEgg> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Built with the mod's egg type, not ThrownEgg's vanilla one, so a saved egg loads again as a
     * mushroomed egg. It starts where ThrownEgg's thrower constructor would start it.
     */
    public MushroomedEggEntity(Level level, LivingEntity throwerIn, MushroomCow.MushroomType type) {
        super(ModEntityTypes.MUSHROOMED_EGG.get(), level);
        this.setPos(throwerIn.getX(), throwerIn.getEyeY() - 0.1F, throwerIn.getZ());
        this.setOwner(throwerIn);
        this.type = type;
    }

    /**
     * The mushroom type is saved by name. An egg with none saved (one summoned) stays RED.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("Type", this.type.name());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("Type")) {
            // Enum valueOf throws IllegalArgumentException when the saved string names no
            // MushroomType constant.
            this.type = MushroomCow.MushroomType.valueOf(tag.getString("Type"));
        }
    }

    /**
     * This override never calls super.onHit, so ThrownEgg's own hit handling and any injection
     * into it do not run for this egg. The conversions happen only on the server, but the
     * zero-damage hurt call runs on both sides.
     */
    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) {
            if (!level().isClientSide) {
                Entity entity = ((EntityHitResult) result).getEntity();
                if (entity instanceof LivingEntity livingEntity) {
                    // MushroomCow extends Cow, so without this exclusion a mooshroom would be
                    // rebuilt instead of reaching the recolour branch below.
                    if (livingEntity instanceof Cow && !(livingEntity instanceof MushroomCow)) {
                        MushroomCow cow = EntityType.MOOSHROOM.create(level());
                        PrivateFieldAccessor.replaceEntity(cow, livingEntity, level());
                        cow.setVariant(type);
                        // Reassigned so that the nausea and DNA steps below land on the
                        // replacement mob, not on the one it replaced.
                        livingEntity = cow;
                    } else if (livingEntity instanceof Chicken && !(livingEntity instanceof Cluckshroom)) {
                        Cluckshroom chick = ModEntityTypes.CLUCKSHROOM.get().create(level());
                        PrivateFieldAccessor.replaceEntity(chick, livingEntity, level());
                        chick.setCluckshroomType(type);
                        livingEntity = chick;
                    } else if (livingEntity instanceof Cluckshroom cluckshroom) {
                        cluckshroom.setCluckshroomType(type);
                    } else if (livingEntity instanceof MushroomCow mooshroom) {
                        mooshroom.setVariant(type);
                    } else {
                        livingEntity.addEffect(new MobEffectInstance(MobEffects.POISON, 100));
                    }
                    // 100 ticks is five seconds of nausea. Every living target gets it, including
                    // converted ones.
                    livingEntity.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100));
                    // The gene stores the type's ordinal. RED is 0 and BROWN is 1, since vanilla
                    // declares RED first.
                    if (livingEntity instanceof Cow || livingEntity instanceof Chicken) {
                        DNAData dna = livingEntity.getData(ModDataAttachments.DNA_DATA);
                        CompoundTag additionalGenes = dna.additionalGenes();
                        additionalGenes.putInt("variant", type.ordinal());
                        livingEntity.setData(ModDataAttachments.DNA_DATA, dna.withAdditionalGenes(additionalGenes));
                    }
                }
            }
            ((EntityHitResult) result).getEntity().hurt(this.damageSources().thrown(this, this.getOwner()), 0.0F);
        } else if (!level().isClientSide) {
            // One hit in 8 hatches. Of those, one in 32 hatches four, so four chicks come from 1
            // hit in 256.
            if (this.random.nextInt(8) == 0) {
                int chickCount = 1;
                if (this.random.nextInt(32) == 0) {
                    chickCount = 4;
                }

                for(int j = 0; j < chickCount; ++j) {
                    Cluckshroom chick = ModEntityTypes.CLUCKSHROOM.get().create(level());
                    chick.setCluckshroomType(type);
                    // BABY_START_AGE, -24000 ticks, keeps the chick a baby for one in-game day.
                    chick.setAge(AgeableMob.BABY_START_AGE);
                    // The chick spawns at the egg's position, faces the egg's yaw and has pitch 0.
                    chick.moveTo(this.getX(), this.getY(), this.getZ(), this.getYRot(), 0.0F);
                    this.level().addFreshEntity(chick);
                }
            }
        }
        // The egg breaks on any hit. ThrownEgg clients handle status 3 by showing the egg-break
        // particles.
        if (!level().isClientSide) {
            this.level().broadcastEntityEvent(this, (byte)3);
            this.discard();
        }

    }
}
