/*
 * Makes parrots breedable. Apples count as parrot food and babyhood follows age. Two parrots of
 * the same class can mate only when both are in love, and each chick takes one parent's variant at
 * random. Each HEAD injection that sets a return value cancels the vanilla method. Paths that set
 * none fall through to it.
 */
package brirenor.improved.genetics.mixins;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Parrot.class)
public class ParrotMixin {
    /**
     * Only apples are claimed as food here. Every other item falls through to vanilla isFood.
     */
    @Inject(method = "isFood(Lnet/minecraft/world/item/ItemStack;)Z", at = @At(value = "HEAD"), cancellable = true)
    public void onIsFood(ItemStack itemStack, CallbackInfoReturnable<Boolean> cir) {
        if (itemStack.is(Items.APPLE))
            cir.setReturnValue(true);
    }

    /**
     * The answer always comes from age and replaces vanilla's: any negative age counts as a baby.
     */
    @Inject(method = "isBaby()Z", at = @At(value = "HEAD"), cancellable = true)
    private void onIsBaby(CallbackInfoReturnable<Boolean> cir) {
        Parrot parrot = (Parrot) (Object) this;
        cir.setReturnValue(parrot.getAge() < 0);
    }

    /**
     * A non-parrot partner sets no return value, so vanilla getBreedOffspring decides.
     */
    @Inject(method = "getBreedOffspring(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/AgeableMob;)Lnet/minecraft/world/entity/AgeableMob;", at = @At(value = "HEAD"), cancellable = true)
    public void onGetBreedOffspring(ServerLevel level, AgeableMob ageableMob, CallbackInfoReturnable<AgeableMob> cir) {
        Parrot parrot = (Parrot) (Object) this;
        if (ageableMob instanceof Parrot otherParrot) {
            Parrot offspring = EntityType.PARROT.create(level);
            // This is a fair coin. True keeps this parrot's variant and false takes the partner's.
            offspring.setVariant(parrot.getRandom().nextBoolean() ? parrot.getVariant() : otherParrot.getVariant());
            cir.setReturnValue(offspring);
        }
    }

    @Inject(method = "canMate(Lnet/minecraft/world/entity/animal/Animal;)Z", at = @At(value = "HEAD"), cancellable = true)
    public void onCanMate(Animal animal, CallbackInfoReturnable<Boolean> cir) {
        Parrot parrot = (Parrot) (Object) this;
        if (animal == parrot) {
            cir.setReturnValue(false);
        } else if (animal.getClass() != parrot.getClass()) {
            cir.setReturnValue(false);
        } else {
            cir.setReturnValue(parrot.isInLove() && animal.isInLove());
        }
    }
}
