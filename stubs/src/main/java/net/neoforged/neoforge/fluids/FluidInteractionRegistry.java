// Stand-in for NeoForge's FluidInteractionRegistry: what a fluid turns into when it touches
// another (lava and water make obsidian or cobblestone; mods add their own).
package net.neoforged.neoforge.fluids;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.common.NeoForgeMod;

public final class FluidInteractionRegistry {
    private static final Map<FluidType, List<InteractionInformation>> INTERACTIONS = new IdentityHashMap<>();

    public static synchronized void addInteraction(FluidType source, InteractionInformation interaction) {
        INTERACTIONS.computeIfAbsent(source, s -> new ArrayList<>()).add(interaction);
    }

    /** Runs the first interaction of the fluid at pos with a neighbour (not below); true if one ran. */
    public static boolean canInteract(Level level, BlockPos pos) {
        FluidState state = level.getFluidState(pos);
        for (Direction direction : LiquidBlock.POSSIBLE_FLOW_DIRECTIONS) {
            BlockPos relativePos = pos.relative(direction.getOpposite());
            for (InteractionInformation interaction : INTERACTIONS.getOrDefault(state.getFluidType(), Collections.emptyList())) {
                if (interaction.predicate().test(level, pos, relativePos, state)) {
                    interaction.interaction().interact(level, pos, relativePos, state);
                    return true;
                }
            }
        }
        return false;
    }

    static {
        // Only the lava-and-water rule is registered here; NeoForge's registry also adds a second
        // lava rule that makes basalt when soul soil is below and blue ice is beside the lava.
        addInteraction(NeoForgeMod.LAVA_TYPE.value(), new InteractionInformation(NeoForgeMod.WATER_TYPE.value(),
                fluidState -> fluidState.isSource() ? Blocks.OBSIDIAN.defaultBlockState() : Blocks.COBBLESTONE.defaultBlockState()));
    }

    public record InteractionInformation(HasFluidInteraction predicate, FluidInteraction interaction) {
        public InteractionInformation(FluidType type, BlockState state) {
            this(type, fluidState -> state);
        }

        public InteractionInformation(HasFluidInteraction predicate, BlockState state) {
            this(predicate, fluidState -> state);
        }

        public InteractionInformation(FluidType type, java.util.function.Function<FluidState, BlockState> getState) {
            this((level, currentPos, relativePos, currentState) -> level.getFluidState(relativePos).getFluidType() == type, getState);
        }

        public InteractionInformation(HasFluidInteraction predicate, java.util.function.Function<FluidState, BlockState> getState) {
            this(predicate, (level, currentPos, relativePos, currentState) -> {
                // The new block is set directly; NeoForge first passes it through a
                // fluid-place-block event, so listeners can swap the block before it is placed.
                level.setBlockAndUpdate(currentPos, getState.apply(currentState));
                level.levelEvent(1501, currentPos, 0);
            });
        }
    }

    @FunctionalInterface
    public interface HasFluidInteraction {
        boolean test(Level level, BlockPos currentPos, BlockPos relativePos, FluidState currentState);
    }

    @FunctionalInterface
    public interface FluidInteraction {
        void interact(Level level, BlockPos currentPos, BlockPos relativePos, FluidState currentState);
    }
}
