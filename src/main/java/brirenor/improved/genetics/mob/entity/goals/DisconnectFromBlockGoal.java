/*
 * Keeps a connected Genebot standing at its block and facing it; once the bot is out of range,
 * disconnect is called. The goal requires the bot to be connected, activated, carded and ordered,
 * and the block at blockPos to still match, all rechecked every tick.
 */
package brirenor.improved.genetics.mob.entity.goals;

import brirenor.improved.genetics.mob.entity.Genebot;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public class DisconnectFromBlockGoal extends Goal {
    protected final Genebot mob;
    public final double speedModifier;
    public BlockPos blockPos;
    private Block block;
    private final double acceptedDistance;

    public DisconnectFromBlockGoal(Genebot mob, double speedModifier, BlockPos blockPos, Block block, double acceptedDistance) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.blockPos = blockPos;
        this.block = block;
        this.acceptedDistance = acceptedDistance;
    }

    public boolean canUse() {
        return mob.isConnected() && mob.isActivated() && mob.hasCard() && mob.isOrderGiven() && mob.level().getBlockState(blockPos).is(block);
    }

    public boolean canContinueToUse() {
        return canUse();
    }

    public boolean requiresUpdateEveryTick() {
        return true;
    }

    public void tick() {
        // Within acceptedDistance (compared squared), the bot faces the block centre at block base
        // height and stops navigating.
        if (blockPos.distToCenterSqr(mob.position()) < (acceptedDistance * acceptedDistance)) {
            mob.lookAt(EntityAnchorArgument.Anchor.FEET, new Vec3(blockPos.getX() + 0.5, blockPos.getY(), blockPos.getZ() + 0.5));
            mob.getNavigation().stop();
        } else
            mob.disconnect();

    }
}
