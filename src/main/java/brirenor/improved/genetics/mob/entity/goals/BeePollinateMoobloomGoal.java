/*
 * Lets a bee treat an adult Moobloom like a flower: it picks the nearest adult within a 10-block
 * box, flies to it and counts ticks spent within 2.5 blocks. canBeeUse selects the target and sets
 * a retry cooldown on the bee when none is found. start resets counters and raises the pollinating
 * flag that canBeeContinueToUse requires, and tick moves and counts. stop grants nectar after more
 * than 400 counted ticks and sets a 200-tick cooldown. Rain, anger, carried nectar, distance and
 * the target dying or turning young block or end the goal.
 */
package brirenor.improved.genetics.mob.entity.goals;

import brirenor.improved.genetics.mob.entity.Moobloom;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.phys.Vec3;

public class BeePollinateMoobloomGoal extends Goal {
    private static final int MIN_POLLINATION_TICKS = 400;
    private static final int MIN_FIND_FLOWER_RETRY_COOLDOWN = 20;
    private static final int MAX_FIND_FLOWER_RETRY_COOLDOWN = 60;
    private static final double ARRIVAL_THRESHOLD = 2.5;
    public static final int HORIZONTAL_SCAN_RANGE = 10;
    public static final int VERTICAL_SCAN_RANGE = 10;
    public static final int DONT_FOLLOW_IF_CLOSER_THAN = 0;
    public static final int DONT_FOLLOW_IF_FARTHER_THAN = 300;
    private static final int MAX_POLLINATING_TICKS = 3600;
    private static final int COOLDOWN_BEFORE_LOCATING_NEW_MOOBLOOM = 200;
    private final Bee bee;
    private Moobloom moobloom;
    /**
     * Ticks spent within ARRIVAL_THRESHOLD of the Moobloom; more than MIN_POLLINATION_TICKS ends
     * the goal and grants nectar in stop.
     */
    private int successfulPollinatingTicks;
    private int lastSoundPlayedTick;
    /**
     * All ticks since start; beyond MAX_POLLINATING_TICKS tick drops the target, which makes
     * canBeeContinueToUse fail.
     */
    private int pollinatingTicks;
    private final double speedModifier;
    private boolean pollinating = false;

    public BeePollinateMoobloomGoal(Bee bee, double speedModifier) {
        this.bee = bee;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    public boolean canUse() {
        return this.canBeeUse() && !this.bee.isAngry();
    }

    public boolean canContinueToUse() {
        return this.canBeeContinueToUse() && !this.bee.isAngry();
    }

    public boolean canBeeUse() {
        if (this.bee.remainingCooldownBeforeLocatingNewFlower > 0) {
            return false;
        } else if (this.bee.hasNectar()) {
            return false;
        } else if (this.bee.level().isRaining()) {
            return false;
        } else {
            // The bee's bounding box is grown by 10 blocks on every side, and Moobloom entities
            // overlapping that box are candidates.
            List<? extends Moobloom> list = this.bee.level().getEntitiesOfClass(Moobloom.class, this.bee.getBoundingBox().inflate(HORIZONTAL_SCAN_RANGE, VERTICAL_SCAN_RANGE, HORIZONTAL_SCAN_RANGE));

            double nearestDistanceSqr = Double.MAX_VALUE;

            for(Moobloom moobloom : list) {
                // Only adults (age 0 or more) are candidates; when two are equally near, the later
                // one in the list wins.
                if (moobloom.getAge() >= 0) {
                    double distanceSqr = bee.distanceToSqr(moobloom);

                    if (!(distanceSqr > nearestDistanceSqr)) {
                        nearestDistanceSqr = distanceSqr;
                        this.moobloom = moobloom;
                    }
                }
            }

            if (this.moobloom == null) {
                // With no target, the bee waits a random 20 to 60 ticks before scanning again.
                this.bee.remainingCooldownBeforeLocatingNewFlower = Mth.nextInt(this.bee.getRandom(), MIN_FIND_FLOWER_RETRY_COOLDOWN, MAX_FIND_FLOWER_RETRY_COOLDOWN);
                return false;
            } else if (nearestDistanceSqr < DONT_FOLLOW_IF_CLOSER_THAN) {
                this.bee.remainingCooldownBeforeLocatingNewFlower = Mth.nextInt(this.bee.getRandom(), MIN_FIND_FLOWER_RETRY_COOLDOWN, MAX_FIND_FLOWER_RETRY_COOLDOWN);
                this.moobloom = null;
                return false;
            } else {
                return true;
            }
        }
    }

    public boolean canBeeContinueToUse() {
        // DONT_FOLLOW_IF_FARTHER_THAN is compared with a squared distance, so the bee gives up
        // beyond about 17.3 blocks (the square root of 300).
        if (!isPollinating()
                || moobloom == null
                || this.bee.distanceToSqr(this.moobloom) > DONT_FOLLOW_IF_FARTHER_THAN
                || this.bee.level().isRaining()
                || this.hasPollinatedLongEnough()) {
            return false;
        } else if (!this.moobloom.isAlive()) {
            this.moobloom = null;
            return false;
        } else {
            // The age check runs only when the bee's tick count is a multiple of 20, so a Moobloom
            // that turns young is dropped within 20 ticks.
            if (this.bee.tickCount % 20 == 0 && this.moobloom.getAge() < 0) {
                this.moobloom = null;
                return false;
            }

            return true;
        }
    }

    private boolean hasPollinatedLongEnough() {
        return this.successfulPollinatingTicks > MIN_POLLINATION_TICKS;
    }

    boolean isPollinating() {
        return this.pollinating;
    }

    public void setPollinating(boolean pollinating) {
        this.pollinating = pollinating;
    }

    public void start() {
        // Counters reset for each run; pollinating is set here because canBeeContinueToUse rejects
        // a run without it.
        this.successfulPollinatingTicks = 0;
        this.pollinatingTicks = 0;
        this.lastSoundPlayedTick = 0;
        this.setPollinating(true);
        this.bee.resetTicksWithoutNectarSinceExitingHive();
    }

    public void stop() {
        // Nectar is granted only after more than 400 ticks near the target; either way the bee
        // then waits 200 ticks before seeking a new flower.
        if (this.hasPollinatedLongEnough()) {
            this.bee.setHasNectar(true);
        }

        this.moobloom = null;
        this.setPollinating(false);
        this.bee.getNavigation().stop();
        this.bee.remainingCooldownBeforeLocatingNewFlower = COOLDOWN_BEFORE_LOCATING_NEW_MOOBLOOM;
    }

    public boolean requiresUpdateEveryTick() {
        return true;
    }

    public void tick() {
        ++this.pollinatingTicks;
        if (this.pollinatingTicks > MAX_POLLINATING_TICKS) {
            this.moobloom = null;
        } else if (this.moobloom != null) {
            // Looks at the target with the yaw limit widened by 20 degrees.
            bee.getLookControl().setLookAt(moobloom, bee.getMaxHeadYRot() + 20, bee.getMaxHeadXRot());
            if (bee.position().distanceTo(moobloom.position()) <= ARRIVAL_THRESHOLD) {
                bee.getNavigation().stop();
                ++this.successfulPollinatingTicks;
                // Roughly a 5% chance on each close tick, with more than 60 close ticks between
                // sounds.
                if (this.bee.getRandom().nextFloat() < 0.05F && this.successfulPollinatingTicks > this.lastSoundPlayedTick + 60) {
                    this.lastSoundPlayedTick = this.successfulPollinatingTicks;
                    this.bee.playSound(SoundEvents.BEE_POLLINATE, 1.0F, 1.0F);
                }

            } else {
                Vec3 pos = moobloom.position();
                // Aims half a block above the Moobloom's position.
                this.bee.getNavigation().moveTo(
                        pos.x(),
                        pos.y() + 0.5,
                        pos.z(),
                        this.speedModifier
                );
            }
        }
    }
}
