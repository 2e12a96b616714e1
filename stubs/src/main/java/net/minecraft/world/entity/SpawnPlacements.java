// Stand-in for the game's SpawnPlacements: each entity type's placement, heightmap and spawn rule
// (registered through NeoForge's RegisterSpawnPlacementsEvent).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class SpawnPlacements {
    private static final Map<EntityType<?>, Data> DATA_BY_TYPE = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        Data data = DATA_BY_TYPE.get(type);
        return data == null || ((SpawnPredicate<T>) data.predicate).test(type, level, spawnType, pos, random);
    }

    /** NeoForge's event entry: adds or combines the rule for the type. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> void registerFromEvent(EntityType<T> type, @Nullable SpawnPlacementType placement, @Nullable Heightmap.Types heightmap, SpawnPredicate<T> predicate, RegisterSpawnPlacementsEvent.Operation operation) {
        Data old = DATA_BY_TYPE.get(type);
        if (old == null || operation == RegisterSpawnPlacementsEvent.Operation.REPLACE) {
            if (old == null && (placement == null || heightmap == null) && operation != RegisterSpawnPlacementsEvent.Operation.REPLACE)
                throw new IllegalStateException("Spawn placement of " + type + " needs a placement type and a heightmap");
            DATA_BY_TYPE.put(type, new Data(heightmap != null ? heightmap : old == null ? Heightmap.Types.MOTION_BLOCKING_NO_LEAVES : old.heightMap,
                    placement != null ? placement : old == null ? SpawnPlacementTypes.NO_RESTRICTIONS : old.placement, predicate));
            return;
        }
        SpawnPredicate<T> oldPredicate = (SpawnPredicate<T>) old.predicate;
        SpawnPredicate<T> merged = operation == RegisterSpawnPlacementsEvent.Operation.OR
                ? (t, l, s, p, r) -> oldPredicate.test(t, l, s, p, r) || predicate.test(t, l, s, p, r)
                : (t, l, s, p, r) -> oldPredicate.test(t, l, s, p, r) && predicate.test(t, l, s, p, r);
        DATA_BY_TYPE.put(type, new Data(heightmap != null ? heightmap : old.heightMap, placement != null ? placement : old.placement, merged));
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random);
    }

    /**
     * Heightmap and placement are stored, but nothing here reads them. The game's class answers
     * getPlacementType and getHeightmapType from this record, so only the predicate is ever used
     * in this version.
     */
    record Data(Heightmap.Types heightMap, SpawnPlacementType placement, SpawnPredicate<?> predicate) {
    }
}
