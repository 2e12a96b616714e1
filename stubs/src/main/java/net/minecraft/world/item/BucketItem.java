// Stand-in for the game's BucketItem (NeoForge's (Fluid, Properties) form): places its fluid's block.
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

public class BucketItem extends Item implements DispensibleContainerItem {
    public final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }

    /** The stand-in has no ray cast from the player's eyes: a bucket acts only through emptyContents. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    @Override
    public boolean emptyContents(@Nullable Player player, Level level, BlockPos pos, @Nullable BlockHitResult result) {
        return emptyContents(player, level, pos, result, null);
    }

    /** NeoForge's form: places the fluid's source block when the place can be replaced. */
    public boolean emptyContents(@Nullable Player player, Level level, BlockPos pos, @Nullable BlockHitResult result, @Nullable ItemStack container) {
        if (content == Fluids.EMPTY)
            return false;
        if (!level.getBlockState(pos).canBeReplaced() && !level.getBlockState(pos).isAir())
            return result != null && emptyContents(player, level, result.getBlockPos().relative(result.getDirection()), null, container);
        return level.setBlock(pos, content.defaultFluidState().createLegacyBlock(), 11);
    }
}
