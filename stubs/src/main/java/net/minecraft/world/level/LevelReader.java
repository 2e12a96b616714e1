// Stand-in for the game's LevelReader: what can be read from a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();

    int getHeight(Heightmap.Types type, int x, int z);

    int getSkyDarken();

    Holder<Biome> getBiome(BlockPos pos);

    RegistryAccess registryAccess();

    int getBrightness(LightLayer layer, BlockPos pos);

    int getRawBrightness(BlockPos pos, int amount);

    boolean canSeeSky(BlockPos pos);

    default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    default int getMaxLocalRawBrightness(BlockPos pos) {
        return getMaxLocalRawBrightness(pos, getSkyDarken());
    }

    default int getMaxLocalRawBrightness(BlockPos pos, int amount) {
        return getRawBrightness(pos, amount);
    }

    default float getPathfindingCostFromLightLevels(BlockPos pos) {
        return getRawBrightness(pos, 0) / 15.0F - 0.5F;
    }

    default boolean isWaterAt(BlockPos pos) {
        return getFluidState(pos).is(net.minecraft.tags.FluidTags.WATER);
    }

    @Deprecated
    default boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    default int getSeaLevel() {
        return 63;
    }
}
