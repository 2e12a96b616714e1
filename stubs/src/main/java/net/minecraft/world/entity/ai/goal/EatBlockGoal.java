// Stand-in for the game's EatBlockGoal: now and then eats the grass under or at a mob's feet.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class EatBlockGoal extends Goal {
    private static final int EAT_ANIMATION_TICKS = 40;
    private final Mob mob;
    private final Level level;
    private int eatAnimationTick;

    public EatBlockGoal(Mob mob) {
        this.mob = mob;
        this.level = mob.level();
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        if (mob.getRandom().nextInt(mob.isBaby() ? 50 : 1000) != 0)
            return false;
        BlockPos pos = mob.blockPosition();
        return level.getBlockState(pos).is(Blocks.SHORT_GRASS) || level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK);
    }

    @Override
    public void start() {
        eatAnimationTick = adjustedTickDelay(EAT_ANIMATION_TICKS);
        level.broadcastEntityEvent(mob, (byte) 10);
        mob.getNavigation().stop();
    }

    @Override
    public void stop() {
        eatAnimationTick = 0;
    }

    @Override
    public boolean canContinueToUse() {
        return eatAnimationTick > 0;
    }

    public int getEatAnimationTick() {
        return eatAnimationTick;
    }

    @Override
    public void tick() {
        eatAnimationTick = Math.max(0, eatAnimationTick - 1);
        if (eatAnimationTick == adjustedTickDelay(4)) {
            BlockPos pos = mob.blockPosition();
            // Unlike the game, this stub changes the block whatever the mobGriefing rule says, and
            // it plays no block-break event for the grass block. The game still calls ate() when
            // griefing is off.
            if (level.getBlockState(pos).is(Blocks.SHORT_GRASS)) {
                level.destroyBlock(pos, false);
                mob.ate();
            } else {
                BlockPos below = pos.below();
                if (level.getBlockState(below).is(Blocks.GRASS_BLOCK)) {
                    level.setBlock(below, Blocks.DIRT.defaultBlockState(), 2);
                    mob.ate();
                }
            }
        }
    }
}
