/*
 * Defines mud behaviour shared by a still source variant and a flowing variant, both of which
 * resolve to the MUD_STILL and MUD_FLOW registry entries, the MUD_BLOCK block and the MUD_BUCKET
 * item. The abstract base holds the constant tuning values and the conversion from fluid state to
 * block state. The two nested subclasses differ only in whether a state counts as a source and how
 * its level is read. The Forge attributes reuse water's textures with a material colour and a
 * density of 1500.
 */
package brirenor.improved.genetics.fluid.mud;

import brirenor.improved.genetics.fluid.ModFluids;
import brirenor.improved.genetics.item.ModItems;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.fluid.FlowingFluid;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.FluidState;
import net.minecraft.item.Item;
import net.minecraft.particles.IParticleData;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.state.Property;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fluids.FluidAttributes;

public abstract class MudFluid extends FlowingFluid {

    /**
     * Returns the flowing entry, and the method below returns the still one, so both subclasses
     * resolve to the same pair.
     */
    @Override
    public Fluid func_210197_e() {
        return ModFluids.MUD_FLOW.get();
    }

    @Override
    public Fluid func_210198_f() {
        return ModFluids.MUD_STILL.get();
    }

    @Override
    protected boolean func_205579_d() {
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    @Nullable
    @Override
    public IParticleData func_204521_c() {
        return ParticleTypes.field_197618_k;
    }

    /**
     * Looks up the tile entity only when the replaced block reports having one, and passes null
     * otherwise, before handing state, world, position and tile entity to Block.func_220059_a.
     */
    @Override
    protected void func_205580_a(IWorld worldIn, BlockPos pos, BlockState state) {
        TileEntity tileentity = state.func_177230_c().hasTileEntity(state) ? worldIn.func_175625_s(pos) : null;
        Block.func_220059_a(state, worldIn, pos, tileentity);
    }

    /**
     * None of these constant overrides reads its world argument, so mud behaves the same in every
     * world.
     */
    @Override
    protected int func_185698_b(IWorldReader worldIn) {
        return 1;
    }

    @Override
    protected int func_204528_b(IWorldReader worldIn) {
        return 4;
    }

    @Override
    public Item func_204524_b() {
        return ModItems.MUD_BUCKET.get();
    }

    /**
     * Answers true only for Direction.DOWN, whatever the fluid state, reader, position or other
     * fluid.
     */
    @Override
    protected boolean func_215665_a(FluidState fluidStateIn, IBlockReader blockReader, BlockPos pos, Fluid fluidIn, Direction directionIn) {
        return directionIn == Direction.DOWN;
    }

    @Override
    public int func_205569_a(IWorldReader reader) {
        return 15;
    }

    @Override
    protected float func_210195_d() {
        return 100.0f;
    }

    /**
     * Starts from the default state of MUD_BLOCK and sets FlowingFluidBlock.field_176367_b from
     * func_207205_e, so the placed block carries a value taken from the fluid state.
     */
    @Override
    protected BlockState func_204527_a(FluidState state) {
        return ModFluids.MUD_BLOCK.get().func_176223_P().func_206870_a(FlowingFluidBlock.field_176367_b, func_207205_e(state));
    }

    /**
     * Treats still and flowing mud as the same fluid and every other fluid, water included, as
     * different.
     */
    @Override
    public boolean func_207187_a(Fluid fluidIn) {
        return (fluidIn == ModFluids.MUD_STILL.get()) || (fluidIn == ModFluids.MUD_FLOW.get());
    }

    /**
     * Source variant: every state counts as a source, the level is always 8, and no extra state
     * property is added.
     */
    public static class Source extends MudFluid {

        @Override
        public boolean func_207193_c(FluidState state) {
            return true;
        }

        @Override
        public int func_207192_d(FluidState state) {
            return 8;
        }
    }

    public static class Flowing extends MudFluid {

        /**
         * Adds field_207210_b on top of the parent's properties, because func_207192_d below reads
         * it and the state would not carry it otherwise.
         */
        @Override
        protected void func_207184_a(StateContainer.Builder<Fluid, FluidState> builder) {
            super.func_207184_a(builder);
            builder.func_206894_a(new Property[]{field_207210_b});
        }

        @Override
        public boolean func_207193_c(FluidState state) {
            return false;
        }

        /**
         * Returns whatever value the state carries for that property, unlike the source's constant
         * 8.
         */
        @Override
        public int func_207192_d(FluidState state) {
            return state.func_177229_b(field_207210_b);
        }
    }

    /**
     * Uses water's still and flowing textures and takes its colour from the value held by
     * MaterialColor.field_151650_B.
     */
    @Override
    protected FluidAttributes createAttributes() {
        return FluidAttributes.builder(new ResourceLocation("block/water_still"), new ResourceLocation("block/water_flow"))
                .color(MaterialColor.field_151650_B.field_76291_p)
                .translationKey("fluid.improved_genetics.mud")
                .density(1500)
                .build(this);
    }

}
