// Stand-in for the game's LevelAccessor: a level that can be read, written and ticked.
package net.minecraft.world.level;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only 31 of the game's biome keys, and bootstrap gives each of them one climate-only entry,
 * so any other vanilla biome key has no entry in a registry filled from here.
 */
public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
    long getDayTime();

    RandomSource getRandom();

    @Nullable
    MinecraftServer getServer();

    void scheduleTick(BlockPos pos, Block block, int delay);

    void scheduleTick(BlockPos pos, Fluid fluid, int delay);

    void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);

    void levelEvent(@Nullable Player player, int type, BlockPos pos, int data);

    default void levelEvent(int type, BlockPos pos, int data) {
        levelEvent(null, type, pos, data);
    }

    void gameEvent(Holder<GameEvent> event, Vec3 position, GameEvent.Context context);

    default void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, Vec3 position) {
        gameEvent(event, position, new GameEvent.Context(entity, null));
    }

    default void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) {
        gameEvent(event, pos, new GameEvent.Context(entity, null));
    }

    default void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {
        gameEvent(event, Vec3.atCenterOf(pos), context);
    }

    void blockUpdated(BlockPos pos, Block block);

    default void neighborShapeChanged(Direction direction, BlockState queried, BlockPos pos, BlockPos offsetPos, int flags, int recursionLeft) {
        BlockState current = getBlockState(pos);
        BlockState updated = current.updateShape(direction, queried, this, pos, offsetPos);
        if (updated != current) {
            // The game destroys a block that its shape update turned to air only when the level is
            // not client-side; this stub destroys it on either side.
            if (updated.isAir())
                destroyBlock(pos, (flags & Block.UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft);
            else
                setBlock(pos, updated, flags & ~Block.UPDATE_SUPPRESS_DROPS, recursionLeft);
        }
    }
}
