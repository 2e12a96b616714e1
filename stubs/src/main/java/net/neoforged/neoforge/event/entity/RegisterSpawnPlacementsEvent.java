// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: mods give spawn placements and rules,
// kept in SpawnPlacements (OR/AND combine with an existing rule, REPLACE overwrites it).
package net.neoforged.neoforge.event.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    public RegisterSpawnPlacementsEvent() {
    }

    public <T extends Entity> void register(EntityType<T> entityType, @Nullable SpawnPlacementType placementType, @Nullable Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        // Entries go straight into SpawnPlacements as each call arrives, unlike NeoForge, whose
        // event first collects them in a map it was built with.
        SpawnPlacements.registerFromEvent(entityType, placementType, heightmap, predicate, operation);
    }

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        register(entityType, null, null, predicate, operation);
    }

    public enum Operation {
        REPLACE,
        OR,
        AND
    }
}
