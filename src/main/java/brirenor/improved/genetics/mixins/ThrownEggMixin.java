/*
 * Replaces ThrownEgg's hit handling entirely. It repeats the impact effects: zero damage and a
 * landing event on entities, and the block's own projectile reaction on blocks. On the server it
 * may then hatch baby chickens, writes the egg's variant and a rare exotic flag into each chick's
 * DNA, and breaks the egg. MushroomedEggEntity overrides onHit without calling super, so this code
 * never runs for it.
 */
package brirenor.improved.genetics.mixins;

import brirenor.improved.genetics.AdditionalVariants;
import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ThrownEgg.class)
public class ThrownEggMixin {
    @Inject(method = "onHit(Lnet/minecraft/world/phys/HitResult;)V", at = @At(value = "HEAD"), cancellable = true)
    public void onHit(HitResult hitResult, CallbackInfo ci) {
        ThrownEgg egg = (ThrownEgg) (Object) this;
        // Only the first "Variant:" tag counts, so "Variant:3" gives 3. An egg without one gives
        // 0, and a non-numeric suffix makes parseInt throw NumberFormatException.
        int variant = egg.getTags().stream().filter(tag -> tag.startsWith("Variant:")).findFirst().map(tag -> Integer.parseInt(tag.replace("Variant:", ""))).orElse(0);
        HitResult.Type type = hitResult.getType();
        if (type == HitResult.Type.ENTITY) {
            ((EntityHitResult)hitResult).getEntity().hurt(egg.damageSources().thrown(egg, egg.getOwner()), 0.0F);
            // Entity hits pass a null block state in the game event context.
            egg.level().gameEvent(GameEvent.PROJECTILE_LAND, hitResult.getLocation(), GameEvent.Context.of(egg, null));
        } else if (type == HitResult.Type.BLOCK) {
            BlockHitResult blockHitResult = (BlockHitResult)hitResult;
            BlockState blockState = egg.level().getBlockState(blockHitResult.getBlockPos());
            blockState.onProjectileHit(egg.level(), blockState, blockHitResult, egg);
            BlockPos blockPos = blockHitResult.getBlockPos();
            // The block state is read again after onProjectileHit, so the event carries whatever
            // state the block has after reacting.
            egg.level().gameEvent(GameEvent.PROJECTILE_LAND, blockPos, GameEvent.Context.of(egg, egg.level().getBlockState(blockPos)));
        }

        if (!egg.level().isClientSide) {
            // One hit in 8 hatches, and one of those in 32 hatches four chicks, so four chicks
            // come from 1 hit in 256.
            if (AdditionalVariants.RANDOM.nextInt(8) == 0) {
                int i = 1;
                if (AdditionalVariants.RANDOM.nextInt(32) == 0) {
                    i = 4;
                }

                for(int j = 0; j < i; ++j) {
                    Chicken chicken = EntityType.CHICKEN.create(egg.level());
                    chicken.setAge(AgeableMob.BABY_START_AGE);
                    chicken.moveTo(egg.getX(), egg.getY(), egg.getZ(), egg.getYRot(), 0.0F);
                    egg.level().addFreshEntity(chicken);
                    DNAData dna = chicken.getData(ModDataAttachments.DNA_DATA);
                    CompoundTag additionalGenes = dna.additionalGenes();
                    additionalGenes.putInt("variant", variant);
                    // nextInt(333) yields 0 to 332, and integer division by 332 gives 1 only for
                    // 332. So a chick is exotic with chance 1 in 333, while 331 / 332 gives 0.
                    additionalGenes.putBoolean("exotic", chicken.getRandom().nextInt(333) / 332 == 1);
                    chicken.setData(ModDataAttachments.DNA_DATA, dna.withAdditionalGenes(additionalGenes));
                }
            }

            egg.level().broadcastEntityEvent(egg, (byte)3);
            egg.discard();
        }
        // This is cancelled on both sides for every hit type, so vanilla onHit, including its own
        // chick spawning, never runs.
        ci.cancel();
    }
}
