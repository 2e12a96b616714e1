/*
 * Declares five creature entity types plus a MISC-category MUSHROOMED_EGG type, the attribute sets
 * for the creatures and a spawn egg for each creature, all through NeoForge deferred registers.
 * The suppliers returned by register resolve only after ENTITY_TYPES and SPAWN_EGGS are registered
 * on the mod event bus and the registry events have fired. registerAttributes handles
 * EntityAttributeCreationEvent, which comes after entity types exist, so its get() calls succeed.
 * Each spawn egg holds the entity supplier rather than a resolved type, so building the item does
 * not need the entity type yet.
 */
package brirenor.improved.genetics.mob;

import brirenor.improved.genetics.item.entity.MushroomedEggEntity;
import brirenor.improved.genetics.mob.entity.Cluckshroom;
import brirenor.improved.genetics.mob.entity.Genebot;
import brirenor.improved.genetics.mob.entity.Moobloom;
import brirenor.improved.genetics.mob.entity.Volcow;
import brirenor.improved.genetics.mob.entity.WoolyCow;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "improved_genetics");

    /**
     * Each name is used twice, as the registry path and inside the id string passed to build, so
     * the two always match.
     */
    private static final String CLUCKSHROOM_NAME = "cluckshroom";
    private static final String MOOBLOOM_NAME = "moobloom";
    private static final String VOLCOW_NAME = "volcow";
    private static final String WOOLY_COW_NAME = "wooly_cow";
    private static final String GENEBOT_NAME = "genebot";
    private static final String MUSHROOMED_EGG_NAME = "mushroomed_egg";

    /**
     * sized takes hitbox width then height in blocks, here 0.4 wide by 0.7 tall; build receives
     * the full id string, e.g. "improved_genetics:cluckshroom".
     */
    public static final Supplier<EntityType<Cluckshroom>> CLUCKSHROOM = ENTITY_TYPES.register(CLUCKSHROOM_NAME,
            () -> EntityType.Builder.of(Cluckshroom::new, MobCategory.CREATURE)
                    .sized(0.4F, 0.7F).build(ResourceLocation.fromNamespaceAndPath("improved_genetics", CLUCKSHROOM_NAME).toString()));

    /**
     * Moobloom, Volcow and WoolyCow share the same 0.9 by 1.4 hitbox.
     */
    public static final Supplier<EntityType<Moobloom>> MOOBLOOM = ENTITY_TYPES.register(MOOBLOOM_NAME,
            () -> EntityType.Builder.of(Moobloom::new, MobCategory.CREATURE)
                    .sized(0.9F, 1.4F).build(ResourceLocation.fromNamespaceAndPath("improved_genetics", MOOBLOOM_NAME).toString()));

    public static final Supplier<EntityType<Genebot>> GENEBOT = ENTITY_TYPES.register(GENEBOT_NAME,
            () -> EntityType.Builder.of(Genebot::new, MobCategory.CREATURE)
                    .sized(0.4F, 0.9F).build(ResourceLocation.fromNamespaceAndPath("improved_genetics", GENEBOT_NAME).toString()));

    public static final Supplier<EntityType<Volcow>> VOLCOW = ENTITY_TYPES.register(VOLCOW_NAME,
            () -> EntityType.Builder.of(Volcow::new, MobCategory.CREATURE)
                    .sized(0.9F, 1.4F).build(ResourceLocation.fromNamespaceAndPath("improved_genetics", VOLCOW_NAME).toString()));

    public static final Supplier<EntityType<WoolyCow>> WOOLY_COW = ENTITY_TYPES.register(WOOLY_COW_NAME,
            () -> EntityType.Builder.of(WoolyCow::new, MobCategory.CREATURE)
                    .sized(0.9F, 1.4F).build(ResourceLocation.fromNamespaceAndPath("improved_genetics", WOOLY_COW_NAME).toString()));

    /**
     * This MISC entity is tracked at range 64, gets a position update every tick and has its
     * velocity sent to clients; its hitbox is a 0.25 block cube.
     */
    public static final Supplier<EntityType<MushroomedEggEntity>> MUSHROOMED_EGG = ENTITY_TYPES.register(MUSHROOMED_EGG_NAME,
            () -> EntityType.Builder.<MushroomedEggEntity>of(MushroomedEggEntity::new, MobCategory.MISC)
                    .clientTrackingRange(64).updateInterval(1).setShouldReceiveVelocityUpdates(true).sized(0.25F, 0.25F).build(
                            ResourceLocation.fromNamespaceAndPath("improved_genetics", MUSHROOMED_EGG_NAME).toString()));

    /**
     * Builds each creature's attribute set from its createAttributes() and binds it to the
     * resolved type; MUSHROOMED_EGG gets no entry here.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(CLUCKSHROOM.get(), Cluckshroom.createAttributes().build());

        event.put(MOOBLOOM.get(), Moobloom.createAttributes().build());

        event.put(GENEBOT.get(), Genebot.createAttributes().build());

        event.put(VOLCOW.get(), Volcow.createAttributes().build());

        event.put(WOOLY_COW.get(), WoolyCow.createAttributes().build());
    }

    /**
     * A separate items register, also under improved_genetics, which must be registered on the mod
     * event bus as well.
     */
    public static final DeferredRegister.Items SPAWN_EGGS = DeferredRegister.createItems("improved_genetics");

    /**
     * DeferredSpawnEggItem takes the entity supplier, then the egg's base colour and spot colour
     * as RGB ints.
     */
    public static final DeferredItem<Item> CLUCKSHROOM_EGG = SPAWN_EGGS.register("cluckshroom_spawn_egg",
            () -> new DeferredSpawnEggItem(CLUCKSHROOM, 0xBF1316, 0xCECECE, new Item.Properties()));
    public static final DeferredItem<Item> MOOBLOOM_EGG = SPAWN_EGGS.register("moobloom_spawn_egg",
            () -> new DeferredSpawnEggItem(MOOBLOOM, 0xFACA00, 0xF7EDC1, new Item.Properties()));
    public static final DeferredItem<Item> GENEBOT_EGG = SPAWN_EGGS.register("genebot_spawn_egg",
            () -> new DeferredSpawnEggItem(GENEBOT, 0xB3B3B3, 0xA82E, new Item.Properties()));
    public static final DeferredItem<Item> VOLCOW_EGG = SPAWN_EGGS.register("volcow_spawn_egg",
            () -> new DeferredSpawnEggItem(VOLCOW, 0x252525, 0x6F686F, new Item.Properties()));
    public static final DeferredItem<Item> WOOLY_COW_EGG = SPAWN_EGGS.register("wooly_cow_spawn_egg",
            () -> new DeferredSpawnEggItem(WOOLY_COW, 0xD48140, 0xFBC2A3, new Item.Properties()));

}
