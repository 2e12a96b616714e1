// Stand-in for the game's BucketItem (NeoForge's (Fluid, Properties) form): places its fluid's block where the player looks.
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BucketItem extends Item implements DispensibleContainerItem {
    public final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }

    /** Empties the fluid against the block the player looks at; the player keeps an empty bucket unless in creative. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        BlockHitResult hit = getPlayerPOVHitResult(level, player);
        if (content == Fluids.EMPTY || hit == null)
            return InteractionResultHolder.pass(stack);
        if (!emptyContents(player, level, hit.getBlockPos(), hit, stack))
            return InteractionResultHolder.fail(stack);
        return InteractionResultHolder.sidedSuccess(player.hasInfiniteMaterials() ? stack : new ItemStack(Items.BUCKET), level.isClientSide());
    }

    /** The first block with a shape along the player's look within reach, hit on the face the look comes through. */
    @Nullable
    private static BlockHitResult getPlayerPOVHitResult(Level level, Player player) {
        float pitch = (float) Math.toRadians(player.getXRot());
        float yaw = (float) Math.toRadians(-player.getYRot());
        Vec3 look = new Vec3(Mth.sin(yaw) * Mth.cos(pitch), -Mth.sin(pitch), Mth.cos(yaw) * Mth.cos(pitch)).scale(0.05);
        Vec3 at = new Vec3(player.getX(), player.getEyeY(), player.getZ());
        for (int step = 0; step * 0.05 <= player.blockInteractionRange(); step++, at = at.add(look)) {
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            Vec3 inBlock = at.subtract(pos.getX(), pos.getY(), pos.getZ());
            if (level.getBlockState(pos).getShape(level, pos).toAabbs().stream().anyMatch(box -> box.contains(inBlock))) {
                Vec3 from = at.subtract(look).subtract(Vec3.atCenterOf(pos));
                return new BlockHitResult(at, Direction.getNearest(from.x, from.y, from.z), pos, false);
            }
        }
        return null;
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
