/*
 * Groups related entity types under a shared base type, maps each type back to its base, and holds
 * the gene tag keys and a configured blacklist. registerLists fills everything; until it runs,
 * getBaseType returns the entity's own type and getSubEntityId returns 0. addMapping hands out ids
 * in call order, and each group registers its base type first, so id 0 is the base itself.
 * Sub-entity ids stored in samples depend on that order, so reordering or inserting calls changes
 * which variant an existing id names.
 */
package brirenor.improved.genetics.handlers;

import brirenor.improved.genetics.config.GeneticsConfig;
import brirenor.improved.genetics.mob.ModEntityTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DNALists {

    /**
     * The core genes: EntityFactory refuses a tag missing any of these values, and getDNATag
     * counts their number (5) into slotCount. Map.of gives no fixed iteration order.
     */
    public static final Map<Integer, String> TAG_KEYS = Map.of(
            1,"subEntityID",
            2, "healthMultiplier",
            3, "speedModifier",
            4, "dropMultiplier",
            5, "canBreed");

    /**
     * Optional genes, kept apart from TAG_KEYS and so not part of EntityFactory's core check.
     */
    public static final List<String> ADDITIONAL_TAG_KEYS = new ArrayList<>(Arrays.asList(
            "variant", "normalMaxHealth","normalSpeed","jumpStrength", "strength"
            , "mainGene", "hiddenGene","markings","size"
            , "color", "horned", "exotic"));

    /**
     * Filled from config by registerLists; config strings that name no known entity type are
     * skipped without error.
     */
    public static final Set<EntityType<?>> BLACKLIST = new HashSet<>();

    /**
     * Base type to (sub-entity id to real type); the inner ids run 0, 1, 2 in registration order.
     */
    public static final Map<EntityType<?>, Map<Integer, EntityType<?>>> BASE_TYPE_TO_REAL_TYPE = new HashMap<>();
    private static final Map<EntityType<?>, EntityType<?>> REAL_TYPE_TO_BASE_TYPE = new HashMap<>();
    /**
     * Consulted before REAL_TYPE_TO_BASE_TYPE in getBaseType, so a type listed here resolves to
     * its whole-entity type first.
     */
    private static final Map<EntityType<?>, EntityType<?>> PART_ENTITY_TO_TYPE = new HashMap<>();


    /**
     * The id is the submap's size before insertion, so ids are dense and follow call order. A real
     * type added under two bases maps back only to the last one.
     */
    protected static void addMapping(EntityType<?> baseType, EntityType<?> realType) {
        Map<Integer, EntityType<?>> subMap = BASE_TYPE_TO_REAL_TYPE.computeIfAbsent(baseType, k -> new HashMap<>());
        int id = subMap.size();
        subMap.put(id, realType);
        REAL_TYPE_TO_BASE_TYPE.put(realType, baseType);
    }

    /**
     * An unknown base with id 0 or below returns the base itself, and only an unknown base with a
     * positive id throws. A known base with an id not in its map also falls back to the base, so
     * COW with id 9 gives COW.
     */
    public static EntityType<?> getRealType(EntityType<?> baseType, int id) throws ModExceptions.UnavailableEntityException {
        Map<Integer, EntityType<?>> map = BASE_TYPE_TO_REAL_TYPE.getOrDefault(baseType, null);
        if(map == null && id > 0) {
            throw new ModExceptions.UnavailableEntityException();
        }
        return map != null ? map.getOrDefault(id, baseType) : baseType;
    }

    /**
     * Lookup order is part map, then real-to-base map, then the entity's own type: TADPOLE gives
     * FROG, MULE gives HORSE, and an unmapped PIG gives PIG.
     */
    public static EntityType<?> getBaseType(LivingEntity entity) {
        return PART_ENTITY_TO_TYPE.getOrDefault(entity.getType(), REAL_TYPE_TO_BASE_TYPE.getOrDefault(entity.getType(), entity.getType()));
    }

    /**
     * Searches the base's submap for the entity's exact type. MULE gives 4 (horse 0, zombie horse
     * 1, skeleton horse 2, donkey 3). A base without a submap, such as FROG for a tadpole, gives
     * 0.
     */
    public static int getSubEntityId(LivingEntity entity) {
        EntityType<?> baseType = getBaseType(entity);
        EntityType<?> type = entity.getType();

        return Optional.ofNullable(BASE_TYPE_TO_REAL_TYPE.get(baseType))
                .flatMap(map -> map.entrySet().stream()
                        .filter(entry -> entry.getValue().equals(type))
                        .map(Map.Entry::getKey)
                        .findFirst())
                .orElse(0);
    }

    /**
     * Calling this a second time appends every type again under new ids and adds blacklist entries
     * again.
     */
    public static void registerLists() {
        GeneticsConfig.BLACKLIST_STRING.get().forEach(str -> EntityType.byString(str).ifPresent(BLACKLIST::add));
        // Each base maps to itself first so that it takes id 0.
        addMapping(EntityType.COW, EntityType.COW);
        addMapping(EntityType.COW, EntityType.MOOSHROOM);
        addMapping(EntityType.COW, ModEntityTypes.MOOBLOOM.get());
        addMapping(EntityType.COW, ModEntityTypes.WOOLY_COW.get());
        addMapping(EntityType.COW, ModEntityTypes.VOLCOW.get());

        addMapping(EntityType.CHICKEN, EntityType.CHICKEN);
        addMapping(EntityType.CHICKEN, ModEntityTypes.CLUCKSHROOM.get());

        addMapping(EntityType.OCELOT, EntityType.OCELOT);
        addMapping(EntityType.OCELOT, EntityType.CAT);

        addMapping(EntityType.HORSE, EntityType.HORSE);
        addMapping(EntityType.HORSE, EntityType.ZOMBIE_HORSE);
        addMapping(EntityType.HORSE, EntityType.SKELETON_HORSE);
        addMapping(EntityType.HORSE, EntityType.DONKEY);
        addMapping(EntityType.HORSE, EntityType.MULE);

        addMapping(EntityType.LLAMA, EntityType.LLAMA);
        addMapping(EntityType.LLAMA, EntityType.TRADER_LLAMA);

        addMapping(EntityType.PANDA, EntityType.PANDA);
        addMapping(EntityType.PANDA, EntityType.POLAR_BEAR);

        addMapping(EntityType.SALMON, EntityType.SALMON);
        addMapping(EntityType.SALMON, EntityType.COD);
        addMapping(EntityType.SALMON, EntityType.TROPICAL_FISH);
        addMapping(EntityType.SALMON, EntityType.PUFFERFISH);

        addMapping(EntityType.SQUID, EntityType.SQUID);
        addMapping(EntityType.SQUID, EntityType.GLOW_SQUID);

        addMapping(EntityType.VILLAGER, EntityType.VILLAGER);
        addMapping(EntityType.VILLAGER, EntityType.WANDERING_TRADER);
        addMapping(EntityType.VILLAGER, EntityType.WITCH);
        addMapping(EntityType.VILLAGER, EntityType.PILLAGER);
        addMapping(EntityType.VILLAGER, EntityType.VINDICATOR);
        addMapping(EntityType.VILLAGER, EntityType.EVOKER);
        addMapping(EntityType.VILLAGER, EntityType.ILLUSIONER);

        addMapping(EntityType.SPIDER, EntityType.SPIDER);
        addMapping(EntityType.SPIDER, EntityType.CAVE_SPIDER);

        addMapping(EntityType.ZOMBIE, EntityType.ZOMBIE);
        addMapping(EntityType.ZOMBIE, EntityType.ZOMBIE_VILLAGER);
        addMapping(EntityType.ZOMBIE, EntityType.DROWNED);
        addMapping(EntityType.ZOMBIE, EntityType.HUSK);
        addMapping(EntityType.ZOMBIE, EntityType.GIANT);

        addMapping(EntityType.SKELETON, EntityType.SKELETON);
        addMapping(EntityType.SKELETON, EntityType.STRAY);

        addMapping(EntityType.GUARDIAN, EntityType.GUARDIAN);
        addMapping(EntityType.GUARDIAN, EntityType.ELDER_GUARDIAN);

        addMapping(EntityType.SLIME, EntityType.SLIME);
        addMapping(EntityType.SLIME, EntityType.MAGMA_CUBE);

        addMapping(EntityType.ALLAY, EntityType.ALLAY);
        addMapping(EntityType.ALLAY, EntityType.VEX);

        // TADPOLE has no submap entry, so its samples record FROG with sub-entity id 0.
        PART_ENTITY_TO_TYPE.put(EntityType.TADPOLE, EntityType.FROG);
    }
}
