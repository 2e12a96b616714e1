/*
 * Defines the DNA editor machine block. It creates a DNAEditorTile and gives every new state the
 * boolean property set to false. When it is replaced by a different block, it drops the stack in
 * inventory slot 0. On server-side use it opens the tile's GUI only when a connection block with
 * its boolean property set sits to its left and the tile holds energy. Otherwise it sends the
 * player a chat message naming what is missing.
 */
package brirenor.improved.genetics.block.dna_editor;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlock;
import brirenor.improved.genetics.handlers.DirectionHelper;
import brirenor.improved.genetics.utilities.TranslationStrings;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.fml.network.NetworkHooks;
import net.minecraftforge.items.CapabilityItemHandler;

public class DNAEditor extends AbstractMachineBlock {
    public DNAEditor() {
        // Default properties: hardness 3, blast resistance 5, and a level 2 pickaxe is needed to
        // harvest it.
        super(Properties.func_200945_a(Material.field_151573_f).func_200947_a(SoundType.field_185852_e)
                .func_200948_a(3f, 5f).harvestTool(ToolType.PICKAXE).harvestLevel(2));
        // Both constructors set this default, so blocks built through the builder constructor also
        // start with the property false.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208194_u, false));
    }

    public DNAEditor(AbstractBlock.Properties builder) {
        super(builder);
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208194_u, false));
    }

    public TileEntity func_196283_a_(IBlockReader worldIn) {
        return new DNAEditorTile();
    }

    @Override
    public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        // This runs only when the block itself changes. A state change such as flipping the
        // boolean property keeps the tile and its items. Only slot 0 is dropped here.
        if (state.hasTileEntity() && state.func_177230_c() != newState.func_177230_c()) {
            worldIn.func_175625_s(pos).getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).ifPresent(h -> {
                func_180635_a(worldIn, pos, h.getStackInSlot(0));
            });
            // The tile is removed after its slot 0 stack has been read and spawned, because the
            // stack cannot be reached once the tile is gone.
            worldIn.func_175713_t(pos);
        }
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World worldIn, BlockPos pos, PlayerEntity player, Hand handIn, BlockRayTraceResult hit) {
        // The client does nothing here and the server makes every decision, but both sides still
        // return SUCCESS below.
        if (!worldIn.field_72995_K) {
            // The connection is looked for on the side that DirectionHelper.getLeft gives for the
            // block's facing, not on a fixed world side.
            BlockState connection = worldIn.func_180495_p(pos.func_177972_a(DirectionHelper.getLeft(state.func_177229_b(BlockStateProperties.field_208155_H))));
            DNAEditorTile tile = (DNAEditorTile) worldIn.func_175625_s(pos);
            // The neighbour must be the connection block and also have its boolean property set.
            // Either one alone gives the missing-connection message.
            if (connection.func_177230_c() == ModBlocks.CONNECTION_BLOCK.get() && connection.func_177229_b(BlockStateProperties.field_208194_u)) {
                if (tile.getEnergy() > 0) {
                    TileEntity tileEntity = worldIn.func_175625_s(pos);
                    if (!(tileEntity instanceof INamedContainerProvider)) {
                        throw new IllegalStateException("Our named container provider is missing!");
                    }
                    // openGui also sends the tile position, so the client-side container can look
                    // the tile up at the same place.
                    NetworkHooks.openGui((ServerPlayerEntity) player, (INamedContainerProvider) tileEntity, tileEntity.func_174877_v());
                } else {
                    player.func_145747_a(new StringTextComponent(TranslationStrings.OUT_OF_ENERGY), player.func_110124_au());
                }
            } else {
                player.func_145747_a(new StringTextComponent(TranslationStrings.MISSING_CONNECTION), player.func_110124_au());
            }
        }
        // SUCCESS is returned even when the GUI was refused, so the click is treated as handled
        // and not passed on.
        return ActionResultType.SUCCESS;
    }
}
