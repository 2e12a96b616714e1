/*
 * Gives a mob neutral-mob anger through the IAnger capability, keeping the anger timer and target
 * UUID in the mob's ANGER_DATA attachment instead of in fields. The per-tick customServerAiStep
 * runs the inherited NeutralMob anger update, and that update goes through this class's getters
 * and setters. When the target is a dying player, the mob first calms nearby mobs of its class
 * that share that target, then clears its own anger. Calls about the target and the last attacker
 * pass straight to the bound mob.
 */
package brirenor.improved.genetics.capabilities.anger;

import brirenor.improved.genetics.attachments.AngerData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.capabilities.ModCapabilities;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class AngerImplementation implements IAnger {
    /**
     * Sampled anger lasts 20 to 39 seconds, which is 400 to 780 ticks inclusive.
     */
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(20, 39);

    /**
     * The mob whose anger this reads and writes, bound by the capability provider.
     */
    private Mob mob;

    public AngerImplementation(Mob mob) {
        this.mob = mob;
    }

    @Override
    public void customServerAiStep(Mob mob, ServerLevel level) {
        if (this.mob != null) {
            // The inherited update works through this object's accessors, so the timer it advances
            // lives in the attachment.
            this.updatePersistentAnger(level, true);
            LivingEntity target = getTarget();
            UUID uuid = getPersistentAngerTarget();
            // Needs a player target that is dead or dying, plus a stored target UUID that resolves
            // in this level to a player.
            if (target != null && target instanceof Player player && (uuid != null && player.isDeadOrDying() && level.getEntity(uuid) instanceof Player)) {
                // Must run before stopBeingAngry, because the calm-down matches other mobs by this
                // mob's target, and stopBeingAngry sets that target to null.
                this.calmDownOthers();
                this.stopBeingAngry();
            }
        }
    }

    @Override
    public void stopBeingAngry() {
        if (this.mob != null) {
            this.mob.setLastHurtByMob(null);
            this.mob.setTarget(null);
        }
        setPersistentAngerTarget(null);
        setRemainingPersistentAngerTime(0);
    }

    private void calmDownOthers() {
        if (this.mob != null) {
            // The box is a unit cube at the mob's position, grown by FOLLOW_RANGE sideways and by
            // 10 up and down; a range of 16 gives a box 33 by 21 by 33.
            double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
            AABB aabb = AABB.unitCubeFromLowerCorner(this.mob.position()).inflate(range, 10.0, range);
            // Keeps non-spectator entities of the mob's runtime class, other than the mob itself,
            // whose target is the very same object as this mob's target.
            this.mob.level()
                    .getEntitiesOfClass(this.mob.getClass(), aabb, EntitySelector.NO_SPECTATORS)
                    .stream()
                    .filter(entity -> entity != this.mob)
                    .filter(entity -> entity.getTarget() == this.mob.getTarget())
                    .forEach(entity -> {
                        // Mobs without the capability give null and are skipped; the rest clear
                        // their own anger without calming their own neighbours.
                        IAnger anger = entity.getCapability(ModCapabilities.ANGER_CAPABILITY);
                        if (anger != null) {
                            anger.stopBeingAngry();
                        }
                    });
        }
    }

    /**
     * Anger state lives in the ANGER_DATA attachment, not in this object. Without the attachment
     * the getters return 0 or null, and the setters attach it.
     */
    @Override
    public int getRemainingPersistentAngerTime() {
        if (this.mob != null && mob.hasData(ModDataAttachments.ANGER_DATA)) {
            AngerData angerData = mob.getData(ModDataAttachments.ANGER_DATA);
            return angerData.remainingPersistentAngerTime();
        } else {
            return 0;
        }
    }

    @Override
    public void setRemainingPersistentAngerTime(int time) {
        if (this.mob != null) {
            // Reads the current record and stores a copy with one field replaced, so the other
            // field keeps its value.
            AngerData angerData = mob.getData(ModDataAttachments.ANGER_DATA);
            mob.setData(ModDataAttachments.ANGER_DATA, angerData.withRemainingPersistentAngerTime(time));
        }
    }

    @Override
    public @Nullable UUID getPersistentAngerTarget() {
        if (this.mob != null && mob.hasData(ModDataAttachments.ANGER_DATA)) {
            AngerData angerData = mob.getData(ModDataAttachments.ANGER_DATA);
            return angerData.persistentAngerTarget();
        } else {
            return null;
        }
    }

    @Override
    public void setPersistentAngerTarget(@Nullable UUID uuid) {
        if (this.mob != null) {
            AngerData angerData = mob.getData(ModDataAttachments.ANGER_DATA);
            mob.setData(ModDataAttachments.ANGER_DATA, angerData.withPersistentAngerTarget(uuid));
        }
    }

    @Override
    public void startPersistentAngerTimer() {
        // Each call replaces whatever time remained with a fresh sample.
        this.setRemainingPersistentAngerTime(PERSISTENT_ANGER_TIME.sample(mob.getRandom()));
    }

    @Override
    public @Nullable LivingEntity getLastHurtByMob() {
        if (this.mob != null) {
            return mob.getLastHurtByMob();
        }
        return null;
    }

    @Override
    public void setLastHurtByMob(@Nullable LivingEntity entity) {
        if (this.mob != null) {
            this.mob.setLastHurtByMob(entity);
        }
    }

    @Override
    public void setLastHurtByPlayer(@Nullable Player player) {
        if (this.mob != null) {
            this.mob.setLastHurtByPlayer(player);
        }
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        if (this.mob != null) {
            // A player target is also recorded as the player who last hurt the mob.
            if (target instanceof Player player) {
                this.setLastHurtByPlayer(player);
            }

            this.mob.setTarget(target);
        }
    }

    @Override
    public boolean canAttack(LivingEntity entity) {
        if (this.mob != null) {
            return this.mob.canAttack(entity);
        }
        return false;
    }

    @Override
    public @Nullable LivingEntity getTarget() {
        if (this.mob != null) {
            return mob.getTarget();
        }
        return null;
    }
}
