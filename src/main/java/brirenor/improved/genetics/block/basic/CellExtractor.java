/*
 * Defines a block that owns a CellExtractorTile and opens that tile's container screen on the
 * server when a player uses it. Placement stores a direction turned toward the placer, and the
 * constructor sets a boolean property to false in the default state. When the block is swapped for
 * a different block, the tile's item handler is emptied into the world, slot by slot, before the
 * tile is removed.
 */
package brirenor.improved.genetics.block.basic;

import brirenor.improved.genetics.block.tile.CellExtractorTile;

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

public class CellExtractor extends ContainerBlock {

    public CellExtractor(Material materialIn, SoundType sound, float hardness, float resistenceIn, ToolType tool, int harvestLevel) {
        super(Block.Properties.func_200945_a(materialIn)
                .func_200947_a(sound)
                .func_200948_a(hardness, resistenceIn)
                .harvestTool(tool)
                .harvestLevel(harvestLevel)
        );
        // This call relies on the state-builder override registering both properties. Only the
        // boolean is pinned to false here.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208194_u, false));
    }

    @Override
    public BlockRenderType func_149645_b(BlockState state) {
        // The type inherited from ContainerBlock would hide the block, so MODEL is returned to
        // draw it.
        return BlockRenderType.MODEL;
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Override
    public TileEntity func_196283_a_(IBlockReader worldIn) {
        // Each placement builds a separate tile, so every extractor keeps its own slots.
        return new CellExtractorTile();
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // Registering both properties here is what lets the constructor and placement set them.
        builder.func_206894_a(BlockStateProperties.field_208155_H, BlockStateProperties.field_208194_u);
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        // The opposite of the placing direction is stored, so a block placed by a player looking
        // north faces south, toward that player.
        return this.func_176223_P().func_206870_a(BlockStateProperties.field_208155_H,
                context.func_195992_f().func_176734_d());
    }

    @Deprecated
    @Override
    public ActionResultType func_225533_a_(BlockState state, World worldIn, BlockPos pos, PlayerEntity player, Hand handIn, BlockRayTraceResult hit) {
        if (!worldIn.field_72995_K) {
            TileEntity tileEntity = worldIn.func_175625_s(pos);
            if (tileEntity instanceof INamedContainerProvider) {
                // The cast is only valid on this server-only branch. The tile's position goes with
                // the request so the client can match the screen to this tile.
                NetworkHooks.openGui((ServerPlayerEntity) player, (INamedContainerProvider)tileEntity, tileEntity.func_174877_v());
            } else {
                // An empty position or a tile of another kind both land here.
                throw new IllegalStateException("Our named container provider is missing!");
            }
            return ActionResultType.SUCCESS;
        }

        // Unlike the server branch, the client returns whatever the inherited handler gives, not a
        // fixed success.
        return super.func_225533_a_(state, worldIn, pos, player, handIn, hit);
    }

    @Override
    public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        // Comparing the blocks, not the states, means a change to just the direction or the
        // boolean keeps the inventory in place.
        if (state.hasTileEntity() && state.func_177230_c() != newState.func_177230_c()) {
            TileEntity tileEntity = worldIn.func_175625_s(pos);

            tileEntity.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).ifPresent(handler -> {
                IItemHandler h = (IItemHandler) handler;
                for (int i = 0; i < h.getSlots(); i++) {
                    // Every slot is spawned as its own drop at pos, in slot order.
                    func_180635_a(worldIn, pos, h.getStackInSlot(i));
                }
            });

            // The order matters: the items are read from the tile first, then the tile is removed.
            worldIn.func_175713_t(pos);
        }
    }

}
