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

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    default int getMaxLocalRawBrightness(BlockPos pos) {
        return getMaxLocalRawBrightness(pos, getSkyDarken());
    }

    default int getMaxLocalRawBrightness(BlockPos pos, int amount) {
        return getRawBrightness(pos, amount);
    }

    /** The overworld's brightness of the local light (0 in the dark, 1 at full light), less 0.5. */
    default float getPathfindingCostFromLightLevels(BlockPos pos) {
        float light = getMaxLocalRawBrightness(pos) / 15.0F;
        return light / (4.0F - 3.0F * light) - 0.5F;
    }
}
