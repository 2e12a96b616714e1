// Stand-in for the game's FluidState.
package net.minecraft.world.level.material;

import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values, MapCodec<FluidState> propertiesCodec) {
        super(owner, values, propertiesCodec);
    }

    public Fluid getType() {
        return owner;
    }

    public int getAmount() {
        return owner.getAmount(this);
    }

    public boolean isSource() {
        return owner.isSource(this);
    }

    public boolean isEmpty() {
        return owner.isEmpty();
    }

    public float getHeight(BlockGetter level, BlockPos pos) {
        return owner.getHeight(this, level, pos);
    }

    public float getOwnHeight() {
        return owner.getOwnHeight(this);
    }

    public Vec3 getFlow(BlockGetter level, BlockPos pos) {
        return owner.getFlow(level, pos, this);
    }

    public BlockState createLegacyBlock() {
        return owner.createLegacyBlock(this);
    }

    public void tick(Level level, BlockPos pos) {
        owner.tick(level, pos, this);
    }

    public void animateTick(Level level, BlockPos pos, RandomSource random) {
        owner.animateTick(level, pos, this, random);
    }

    public boolean isRandomlyTicking() {
        return owner.isRandomlyTicking();
    }

    public void randomTick(Level level, BlockPos pos, RandomSource random) {
        owner.randomTick(level, pos, this, random);
    }

    public float getExplosionResistance() {
        return owner.getExplosionResistance();
    }

    public boolean is(TagKey<Fluid> tag) {
        return owner.builtInRegistryHolder().is(tag);
    }

    public boolean is(Fluid fluid) {
        return owner == fluid;
    }

    public Holder<Fluid> holder() {
        return owner.builtInRegistryHolder();
    }

    /** NeoForge's IFluidStateExtension. */
    public FluidType getFluidType() {
        return owner.getFluidType();
    }
}
