/*
 * A breeding goal that pairs in-love parrots and produces a separate baby-parrot entity type.
 * spawnBaby hands both parents to breed, which builds the baby and posts Forge's
 * BabyEntitySpawnEvent. A cancelled event resets both parents; otherwise a player is credited,
 * both parents are reset, and the baby is placed at the first parent and added to the world. It
 * may also drop experience.
 */
package brirenor.improved.genetics.mob.entity.goals;

import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.entity.BabyParrotEntity;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.passive.ParrotEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.stats.Stats;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

public class ParrotBreedGoal extends AbstractBreedGoal {

    public ParrotBreedGoal(AnimalEntity animal, double moveSpeed) {
        super(animal, moveSpeed);
    }

    @Override
    protected boolean canMate(AnimalEntity otherAnimal) {
        if (otherAnimal instanceof ParrotEntity) {
            // Both parrots must be in love; any non-parrot partner is refused.
            return this.animal.func_70880_s() && otherAnimal.func_70880_s();
        }
        return false;
    }

    @Override
    protected void spawnBaby() {
        // The casts assume a server world and a parrot as the goal's own animal; canMate has
        // already ensured the mate is a parrot.
        this.breed((ServerWorld) this.world, (ParrotEntity) this.animal, (ParrotEntity) this.targetMate);
    }

    public void breed(ServerWorld world, ParrotEntity animal, ParrotEntity target) {
        BabyParrotEntity parrot = (BabyParrotEntity) ((EntityType) (Object) ModEntityTypes.BABY_PARROT.get()).func_200721_a(world);
        // Copies a value read from the first parent onto the baby before event handlers see it.
        parrot.func_191997_m(animal.func_191998_ds());
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(animal, target, parrot);
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        // Handlers may swap the child or set it to null, so it is read back from the event.
        parrot = (BabyParrotEntity) event.getChild();
        if (cancelled) { // Reset growing age and love of parents
            // 6000 holds both parents off breeding again right away, even though no baby appears.
            animal.func_70873_a(6000);
            target.func_70873_a(6000);
            animal.func_70875_t();
            target.func_70875_t();
            return;
        } else if (parrot != null) {
            ServerPlayerEntity serverPlayerEntity = animal.func_191993_do();
            // Credit goes to the first parent's player, falling back to the mate's.
            if (serverPlayerEntity == null && target.func_191993_do() != null) {
                serverPlayerEntity = target.func_191993_do();
            }

            if (serverPlayerEntity != null) {
                serverPlayerEntity.func_195066_a(Stats.field_151186_x);
                CriteriaTriggers.field_192134_n.func_192168_a(serverPlayerEntity, animal, target, parrot);
            }

            animal.func_70873_a(6000);
            target.func_70873_a(6000);
            animal.func_70875_t();
            target.func_70875_t();
            parrot.func_82227_f(true);
            // The baby spawns at the first parent's coordinates with zero yaw and pitch.
            parrot.func_70012_b(animal.func_226277_ct_(), animal.func_226278_cu_(), animal.func_226281_cx_(), 0.0F, 0.0F);
            world.func_242417_l(parrot);
            world.func_72960_a(animal, (byte)18);
            if (world.func_82736_K().func_223586_b(GameRules.field_223602_e)) {
                // nextInt(7) + 1 yields 1 to 7 experience, dropped only when the game rule check
                // passes.
                world.func_217376_c(new ExperienceOrbEntity(world, animal.func_226277_ct_(), animal.func_226278_cu_(), animal.func_226281_cx_(), animal.func_70681_au().nextInt(7) + 1));
            }

        }
    }
}
