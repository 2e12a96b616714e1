// Stand-in for the game's DispensibleContainerItem.
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Has no checkExtraContent default, unlike the game's interface.
 */
public interface DispensibleContainerItem {
    @Deprecated
    boolean emptyContents(@Nullable Player player, Level level, BlockPos pos, @Nullable BlockHitResult result);
}
