// Stand-in for the game's BreedGoal: an animal in love walks to a partner in love and breeds.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class BreedGoal extends Goal {
    protected final Animal animal;
    private final Class<? extends Animal> partnerClass;
    protected final Level level;
    @Nullable
    protected Animal partner;
    private int loveTime;
    private final double speedModifier;

    public BreedGoal(Animal animal, double speedModifier) {
        this(animal, speedModifier, animal.getClass());
    }

    public BreedGoal(Animal animal, double speedModifier, Class<? extends Animal> partnerClass) {
        this.animal = animal;
        this.level = animal.level();
        this.partnerClass = partnerClass;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!animal.isInLove())
            return false;
        partner = getFreePartner();
        return partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        return partner != null && partner.isAlive() && partner.isInLove() && loveTime < 60;
    }

    @Override
    public void stop() {
        partner = null;
        loveTime = 0;
    }

    @Override
    public void tick() {
        animal.getLookControl().setLookAt(partner, 10.0F, (float) animal.getMaxHeadXRot());
        animal.getNavigation().moveTo(partner, speedModifier);
        ++loveTime;
        if (loveTime >= adjustedTickDelay(60) && animal.distanceToSqr(partner) < 9.0)
            breed();
    }

    @Nullable
    private Animal getFreePartner() {
        double best = Double.MAX_VALUE;
        Animal found = null;
        // Any living candidate inside the box inflated by 8 qualifies here. The game's partner
        // search also applies its targeting conditions, which cap the distance at 8 blocks.
        for (Animal other : level.getEntitiesOfClass(partnerClass, animal.getBoundingBox().inflate(8.0), e -> e != animal && e.isAlive())) {
            if (animal.canMate(other) && animal.distanceToSqr(other) < best) {
                found = other;
                best = animal.distanceToSqr(other);
            }
        }
        return found;
    }

    protected void breed() {
        animal.spawnChildFromBreeding((ServerLevel) level, partner);
    }
}
