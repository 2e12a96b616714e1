/*
 * Walks a Genebot to a block and, on every tick it stays within acceptedDistance, runs the
 * WhenReach callback, faces the block centre and halts. The goal runs only while the bot is
 * unconnected, activated, carded and ordered and the target block still matches, rechecked every
 * tick. Out of range, it re-paths every 40 ticks.
 */
package brirenor.improved.genetics.mob.entity.goals;

import brirenor.improved.genetics.mob.entity.Genebot;

import java.util.EnumSet;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public class GoToDestinationGoal extends Goal {
    protected final Genebot mob;
    public final double speedModifier;
    protected int tryTicks;
    public BlockPos blockPos;
    private final Block block;
    private final double acceptedDistance;
    /**
     * Callback run on each in-range tick, not only once on arrival.
     */
    WhenReach whenReach;

    public GoToDestinationGoal(Genebot mob, double speedModifier, BlockPos blockPos, Block block, double acceptedDistance, WhenReach whenReach) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.blockPos = blockPos;
        this.block = block;
        this.acceptedDistance = acceptedDistance;
        this.whenReach = whenReach;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    public boolean canUse() {
        return !mob.isConnected() && mob.isActivated() && mob.hasCard() && mob.isOrderGiven() && mob.level().getBlockState(blockPos).is(block);
    }

    public boolean canContinueToUse() {
        return canUse();
    }

    public void start() {
        // The first path is set here; tick re-paths at tryTicks 40, 80, ...
        this.tryTicks = 0;
        this.moveMobToBlock();
    }

    protected void moveMobToBlock() {
        mob.getNavigation().moveTo(this.blockPos.getX() + 0.5D, this.blockPos.getY(), this.blockPos.getZ() + 0.5D, this.speedModifier);
    }

    public boolean requiresUpdateEveryTick() {
        return true;
    }

    public void tick() {
        if (blockPos.distToCenterSqr(mob.position()) < (acceptedDistance * acceptedDistance)) {
            whenReach.accept();
            mob.lookAt(EntityAnchorArgument.Anchor.FEET, new Vec3(blockPos.getX() + 0.5, blockPos.getY(), blockPos.getZ() + 0.5));
            mob.getNavigation().stop();
            // Resetting means that if the bot drifts out of range, the next re-path comes another
            // 40 ticks later.
            tryTicks = 0;
        } else {
            ++this.tryTicks;
            if (this.shouldRecalculatePath()) {
                this.moveMobToBlock();
            }
        }
    }

    public boolean shouldRecalculatePath() {
        return this.tryTicks % 40 == 0;
    }

    @FunctionalInterface
    public interface WhenReach {
        void accept();
    }
}
