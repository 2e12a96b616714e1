// Stand-in for the game's HurtByTargetGoal: targets the last attacker, optionally alerting others
// of the same kind nearby.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.forCombat().ignoreLineOfSight().ignoreInvisibilityTesting();
    private boolean alertSameType;
    private int timestamp;
    private final Class<?>[] toIgnoreDamage;
    private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        int i = mob.getLastHurtByMobTimestamp();
        LivingEntity attacker = mob.getLastHurtByMob();
        if (i != timestamp && attacker != null) {
            // The game first refuses player attackers when the universal anger game rule is on;
            // this stub skips that check.
            for (Class<?> ignored : toIgnoreDamage)
                if (ignored.isAssignableFrom(attacker.getClass()))
                    return false;
            return canAttack(attacker, HURT_BY_TARGETING);
        }
        return false;
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) {
        alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public void start() {
        mob.setTarget(mob.getLastHurtByMob());
        targetMob = mob.getTarget();
        timestamp = mob.getLastHurtByMobTimestamp();
        unseenMemoryTicks = 300;
        if (alertSameType)
            alertOthers();
        super.start();
    }

    protected void alertOthers() {
        double d = getFollowDistance();
        AABB box = AABB.unitCubeFromLowerCorner(mob.position()).inflate(d, 10.0, d);
        List<? extends Mob> list = mob.level().getEntitiesOfClass(mob.getClass(), box, EntitySelector.NO_SPECTATORS);
        for (Mob other : list) {
            if (mob == other || other.getTarget() != null)
                continue;
            if (mob instanceof TamableAnimal tamable && tamable.getOwner() != ((TamableAnimal) other).getOwner())
                continue;
            if (other.isAlliedTo(mob.getLastHurtByMob()))
                continue;
            boolean ignore = false;
            if (toIgnoreAlert != null)
                for (Class<?> c : toIgnoreAlert)
                    if (other.getClass() == c) {
                        ignore = true;
                        break;
                    }
            if (!ignore)
                alertOther(other, mob.getLastHurtByMob());
        }
    }

    protected void alertOther(Mob mob, LivingEntity target) {
        mob.setTarget(target);
    }
}
