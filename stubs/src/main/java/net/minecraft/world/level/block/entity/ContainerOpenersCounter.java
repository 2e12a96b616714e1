// Stand-in for the game's ContainerOpenersCounter: counts the players who have a container open
// and tells its owner when the first opens and the last closes.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ContainerOpenersCounter {
    /** Private in the game; the mod's access transformer opens it. */
    public int openCount;

    protected abstract void onOpen(Level level, BlockPos pos, BlockState state);

    protected abstract void onClose(Level level, BlockPos pos, BlockState state);

    protected abstract void openerCountChanged(Level level, BlockPos pos, BlockState state, int count, int openCount);

    public int getOpenerCount() {
        return openCount;
    }
}
