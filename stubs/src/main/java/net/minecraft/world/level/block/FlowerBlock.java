// Stand-in for the game's FlowerBlock: a small flower whose suspicious stew gives one effect.
package net.minecraft.world.level.block;

import java.util.List;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FlowerBlock extends BushBlock {
    /**
     * This codec drops the stew effects: a flower built from it has an empty effect list, while
     * the game's codec stores and reads the effects with the properties.
     */
    public static final MapCodec<FlowerBlock> CODEC = simpleCodec(p -> new FlowerBlock(List.of(), p));
    protected static final VoxelShape SHAPE = Block.box(5.0, 0.0, 5.0, 11.0, 10.0, 11.0);

    private final SuspiciousStewEffects suspiciousStewEffects;

    public FlowerBlock(Holder<MobEffect> effect, float seconds, Properties properties) {
        this(makeEffectList(effect, seconds), properties);
    }

    public FlowerBlock(SuspiciousStewEffects suspiciousStewEffects, Properties properties) {
        super(properties);
        this.suspiciousStewEffects = suspiciousStewEffects;
    }

    private FlowerBlock(List<SuspiciousStewEffects.Entry> effects, Properties properties) {
        this(new SuspiciousStewEffects(effects), properties);
    }

    protected static SuspiciousStewEffects makeEffectList(Holder<MobEffect> effect, float seconds) {
        return new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(effect, Mth.floor(seconds * 20.0F))));
    }

    @Override
    public MapCodec<? extends FlowerBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    public SuspiciousStewEffects getSuspiciousEffects() {
        return suspiciousStewEffects;
    }
}
