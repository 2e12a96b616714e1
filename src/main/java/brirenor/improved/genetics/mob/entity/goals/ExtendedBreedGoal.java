/*
 * Breeding goal that lets animals of related classes pair up and chooses which parent spawns the
 * child; in a mixed pair the non-Mooshroom parent takes that role.
 */
package brirenor.improved.genetics.mob.entity.goals;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.MushroomCow;

public class ExtendedBreedGoal extends AbstractBreedGoal {
    public ExtendedBreedGoal(Animal animal, double moveSpeed) {
        super(animal, moveSpeed);
    }

    @Override
    protected boolean canMate(Animal otherAnimal) {
        // Classes that are related, where either is assignable from the other, need only both
        // partners in love; unrelated classes defer to the animal's own canMate.
        if (otherAnimal == animal) {
            return false;
        } else if (animal.getClass().isAssignableFrom(otherAnimal.getClass()) || otherAnimal.getClass().isAssignableFrom(animal.getClass())) {
            return animal.isInLove() && otherAnimal.isInLove();
        } else
            return animal.canMate(otherAnimal);
    }

    @Override
    protected void breed() {
        // When exactly one parent is a MushroomCow, the other parent's spawnChildFromBreeding
        // runs; otherwise a coin flip picks which parent's does.
        if (!(animal instanceof MushroomCow) && partner instanceof MushroomCow) {
            animal.spawnChildFromBreeding((ServerLevel) this.level, partner);
        } else if (animal instanceof MushroomCow && !(partner instanceof MushroomCow)) {
            partner.spawnChildFromBreeding((ServerLevel) this.level, animal);
        } else if (animal.getRandom().nextBoolean()) {
            animal.spawnChildFromBreeding((ServerLevel) this.level, partner);
        } else {
            partner.spawnChildFromBreeding((ServerLevel) this.level, animal);
        }
    }
}
