/*
 * Defines a machine block that keeps a GeneratorTile in the world and opens that tile's container
 * screen when a player uses it. Its block state holds two properties: a direction property, set at
 * placement, and a boolean property, false by default. The boolean decides whether func_149750_m
 * returns the parent's value and whether the client plays the random sound and spawns particles.
 * When the block is replaced by a different block, each slot of the tile's item handler is dropped
 * at the position and the tile entity is removed.
 */
package brirenor.improved.genetics.block.basic;

import brirenor.improved.genetics.block.tile.GeneratorTile;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.ContainerBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.fml.network.NetworkHooks;
import net.minecraftforge.items.CapabilityItemHandler;

public class Generator extends ContainerBlock {
    /**
     * Every property comes from the arguments except the fixed value 13 passed to func_200951_a.
     * The default state sets the boolean property to false, so a newly created state stays off
     * until something sets it.
     */
    public Generator(Material material, SoundType sound, float hardness, float res, ToolType tool, int toolLevel) {
        super(Properties.func_200945_a(material)
			.func_200947_a(sound)
			.func_200948_a(hardness, res)
			.harvestTool(tool)
			.harvestLevel(toolLevel)
			.func_200951_a(13));
		func_180632_j(this
				.field_176227_L
				.func_177621_b()
				.func_206870_a(BlockStateProperties.field_208190_q, false));
    }

    @Override
    public BlockRenderType func_149645_b(BlockState state) {
        return BlockRenderType.MODEL;
    }

    @Override
    public int func_149750_m(BlockState state) {
        // The parent's value is returned only while the boolean property is true; otherwise the
        // result is 0.
        return state.func_177229_b(BlockStateProperties.field_208190_q) ? super.func_149750_m(state) : 0;
    }

    @Override
    public TileEntity func_196283_a_(IBlockReader worldIn) {
        // worldIn is ignored, and a new GeneratorTile is built on each call.
        GeneratorTile entity = new GeneratorTile();
        return entity;
    }

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
		// Both properties must be registered here, because the constructor, placement and effect
		// code all read or set them on states of this block.
		builder.func_206894_a(BlockStateProperties.field_208155_H, BlockStateProperties.field_208190_q);
	}

	@Override
	public BlockState func_196258_a(BlockItemUseContext context) {
		// Placement keeps the default boolean (false) and sets only the direction, taken from
		// func_176734_d of the context's func_195992_f value.
		return this.func_176223_P().func_206870_a(BlockStateProperties.field_208155_H, context.func_195992_f().func_176734_d());
	}

	@Override
	public boolean hasTileEntity(BlockState state) { return true; }

	@Override
	public ActionResultType func_225533_a_(BlockState state, World worldIn, BlockPos pos, PlayerEntity player, Hand handIn, BlockRayTraceResult hit) {
		// The GUI is opened only when field_72995_K is false, which is the only branch where the
		// cast to ServerPlayerEntity is made. A tile that is not an INamedContainerProvider throws
		// instead of failing silently.
		if (!worldIn.field_72995_K) {
			TileEntity tileEntity = worldIn.func_175625_s(pos);
			if (tileEntity instanceof INamedContainerProvider) {
				// The tile's func_174877_v value is passed as extra data, so the client-side
				// container can locate the same tile.
				NetworkHooks.openGui((ServerPlayerEntity) player, (INamedContainerProvider) tileEntity, tileEntity.func_174877_v());
			} else { throw new IllegalStateException("Our named container provider is missing!"); }
			return ActionResultType.SUCCESS;
		}
		return super.func_225533_a_(state, worldIn, pos, player, handIn, hit);
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void func_180655_c(BlockState stateIn, World worldIn, BlockPos pos, Random rand) {
		// The effects run only while the boolean property is true.
		if (stateIn.func_177229_b(BlockStateProperties.field_208190_q)) {
			double d0 = pos.func_177958_n() + 0.5D;
			double d1 = pos.func_177956_o();
			double d2 = pos.func_177952_p() + 0.5D;

			// Each call has a 10% chance to play the sound at the bottom centre of the block.
			if (rand.nextDouble() < 0.1D) {
				worldIn.func_184134_a(d0, d1, d2, SoundEvents.field_187652_bv, SoundCategory.BLOCKS, 1.0F, 1.0F, false);
			}

			Direction direction = stateIn.func_177229_b(BlockStateProperties.field_208155_H);
			Direction.Axis direction$axis = direction.func_176740_k();
			// d4 is uniform in [-0.3, 0.3). On the facing's axis, the offset is instead
			// func_82601_c or func_82599_e times 0.52; for example, a value of 1 gives d5 = 0.52,
			// placing the particle at x + 1.02. The height d6 falls in [0, 0.375).
			double d4 = rand.nextDouble() * 0.6D - 0.3D;
			double d5 = direction$axis == Direction.Axis.X ? direction.func_82601_c() * 0.52D : d4;
			double d6 = rand.nextDouble() * 6.0D / 16.0D;
			double d7 = direction$axis == Direction.Axis.Z ? direction.func_82599_e() * 0.52D : d4;
			// Both particle types are spawned at the same point with zero velocity.
			worldIn.func_195594_a(ParticleTypes.field_197601_L, d0 + d5, d1 + d6, d2 + d7, 0.0D, 0.0D, 0.0D);
			worldIn.func_195594_a(ParticleTypes.field_197631_x, d0 + d5, d1 + d6, d2 + d7, 0.0D, 0.0D, 0.0D);
		}
	}

	@Override
	public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
		// A change to another state of this same block keeps the tile and its items. If the item
		// handler capability is absent, nothing drops, but the tile is still removed.
		if (state.hasTileEntity() && state.func_177230_c() != newState.func_177230_c()) {
			worldIn.func_175625_s(pos).getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).ifPresent(h -> {
				for (int i = 0; i < h.getSlots(); i++) { func_180635_a(worldIn, pos, h.getStackInSlot(i)); }
			});
			worldIn.func_175713_t(pos);
		}
	}
}
