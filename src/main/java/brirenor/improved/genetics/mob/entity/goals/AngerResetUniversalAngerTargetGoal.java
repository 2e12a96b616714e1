package brirenor.improved.genetics.mob.entity.goals;

import brirenor.improved.genetics.capabilities.ModCapabilities;
import brirenor.improved.genetics.capabilities.anger.IAnger;

import java.util.List;

import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.AABB;

/**
 * The game's universal-anger reset for a mob that is no NeutralMob (a sheep): its anger lives
 * behind ModCapabilities.ANGER_CAPABILITY. With the universalAnger game rule on, a mob hurt by a
 * player forgets its target and anger, and so do mobs of its class nearby when alertOthersOfSameType.
 */
public class AngerResetUniversalAngerTargetGoal extends Goal {
    private final Mob mob;
    private final boolean alertOthersOfSameType;
    private int lastHurtByPlayerTimestamp;

    public AngerResetUniversalAngerTargetGoal(Mob mob, boolean alertOthersOfSameType) {
        this.mob = mob;
        this.alertOthersOfSameType = alertOthersOfSameType;
    }

    @Override
    public boolean canUse() {
        return this.mob.level().getGameRules().getBoolean(GameRules.RULE_UNIVERSAL_ANGER) && this.wasHurtByPlayer();
    }

    private boolean wasHurtByPlayer() {
        LivingEntity attacker = this.mob.getLastHurtByMob();
        return attacker != null
                && attacker.getType() == EntityType.PLAYER
                && this.mob.getLastHurtByMobTimestamp() > this.lastHurtByPlayerTimestamp;
    }

    @Override
    public void start() {
        this.lastHurtByPlayerTimestamp = this.mob.getLastHurtByMobTimestamp();
        forget(this.mob);
        if (this.alertOthersOfSameType) {
            for (Mob other : this.getNearbyMobsOfSameType()) {
                if (other != this.mob) {
                    forget(other);
                }
            }
        }
        super.start();
    }

    /**
     * Mobs without the capability are left as they are.
     */
    private static void forget(Mob mob) {
        IAnger anger = mob.getCapability(ModCapabilities.ANGER_CAPABILITY);
        if (anger != null) {
            anger.forgetCurrentTargetAndRefreshUniversalAnger();
        }
    }

    /**
     * Mobs of the same class within follow range horizontally and 10 blocks vertically.
     */
    private List<? extends Mob> getNearbyMobsOfSameType() {
        double range = this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        AABB aabb = AABB.unitCubeFromLowerCorner(this.mob.position()).inflate(range, 10.0D, range);
        return this.mob.level().getEntitiesOfClass(this.mob.getClass(), aabb, EntitySelector.NO_SPECTATORS);
    }
}
