/*
 * Defines a block that owns an AnalyzerTile and opens that tile's container screen when a player
 * uses it. The state holds two properties. The constructor sets the boolean one to false in the
 * default state, and placement sets the other from the player's placing direction. When the block
 * is replaced by a different block, every slot of the tile's item handler is dropped into the
 * world before the tile is removed.
 */
package brirenor.improved.genetics.block.basic;

import brirenor.improved.genetics.block.tile.AnalyzerTile;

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
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.fml.network.NetworkHooks;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

public class Analyzer extends ContainerBlock {

    public Analyzer(Material materialIn, SoundType sound, float hardness, float resistenceIn, ToolType tool, int harvestLevel) {
        super(Block.Properties.func_200945_a(materialIn)
                .func_200947_a(sound)
                .func_200948_a(hardness, resistenceIn)
                .harvestTool(tool)
                .harvestLevel(harvestLevel)
        );
        // Setting a property on the default state only works because the state-builder override
        // below registers both properties. Only the boolean is fixed here; the other property
        // keeps the first value the base state chose for it.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208194_u, false));
    }

    @Override
    public BlockRenderType func_149645_b(BlockState state) {
        // ContainerBlock would otherwise report an invisible render type, so MODEL is needed for
        // the block's model to be drawn.
        return BlockRenderType.MODEL;
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Override
    public TileEntity func_196283_a_(IBlockReader worldIn) {
        // Each placed block gets its own new tile, so the inventories of two analyzers are never
        // shared.
        return new AnalyzerTile();
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // These are the only two properties the states of this block carry, and the constructor
        // and placement code set exactly these.
        builder.func_206894_a(BlockStateProperties.field_208155_H, BlockStateProperties.field_208194_u);
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        // The stored direction is the opposite of the context's placing direction, so the block's
        // front turns back toward the placer. The boolean stays at its default false.
        return this.func_176223_P().func_206870_a(BlockStateProperties.field_208155_H,
                context.func_195992_f().func_176734_d());
    }

    @Deprecated
    @Override
    public ActionResultType func_225533_a_(BlockState state, World worldIn, BlockPos pos, PlayerEntity player, Hand handIn, BlockRayTraceResult hit) {
        // Only the server opens the GUI; the client reports success too, so it does not use the
        // held item on the block.
        if (!worldIn.field_72995_K) {
            TileEntity tileEntity = worldIn.func_175625_s(pos);
            if (tileEntity instanceof INamedContainerProvider) {
                // The cast to a server player holds only because this branch runs on the server.
                // The tile's own position is sent with the request so the client side can find the
                // same tile for the screen.
                NetworkHooks.openGui((ServerPlayerEntity) player, (INamedContainerProvider)tileEntity, tileEntity.func_174877_v());
            } else {
                // A missing tile at pos fails the instanceof check too, so it also ends here as an
                // exception.
                throw new IllegalStateException("Our named container provider is missing!");
            }
            return ActionResultType.SUCCESS;
        }

        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        // A change between two states of this same block, such as a new direction, does not pass
        // this check, so the inventory is only dumped when the block itself goes away.
        if (state.hasTileEntity() && state.func_177230_c() != newState.func_177230_c()) {
            TileEntity tileEntity = worldIn.func_175625_s(pos);

            tileEntity.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).ifPresent(handler -> {
                IItemHandler h = (IItemHandler) handler;
                for (int i = 0; i < h.getSlots(); i++) {
                    // Each slot's stack is spawned as a separate drop at pos, so a handler with 3
                    // slots gives up to three drops.
                    func_180635_a(worldIn, pos, h.getStackInSlot(i));
                }
            });

            // The tile is removed only after its items are spawned. Doing it first would leave no
            // handler to read them from.
            worldIn.func_175713_t(pos);
        }
    }
}
