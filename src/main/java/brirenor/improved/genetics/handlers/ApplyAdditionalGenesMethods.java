/*
 * Applies a mob's stored extra genes to a living entity, reading them from the CompoundTag that
 * DNAData.additionalGenes returns. A static map ties entity classes to consumers, and
 * applyAdditionalGenes runs every consumer whose key appears in the class list that ClassHelper
 * builds for the entity, in that list's order. Each consumer first checks that its required keys
 * exist with the exact tag type and throws MissingGeneException if any is missing; only then does
 * it change the entity, and only when the entity is of the concrete type it handles. A thrown
 * exception stops the remaining consumers, and an ISubEntity hook runs last.
 */
package brirenor.improved.genetics.handlers;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.mob.ISubEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.CatVariant;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.FrogVariant;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.Panda;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.TropicalFish;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.WolfVariant;
import net.minecraft.world.entity.animal.WolfVariants;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.frog.Tadpole;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.Markings;
import net.minecraft.world.entity.animal.horse.Mule;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.Variant;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Giant;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.DyeColor;

/**
 * Holds no instance state; the shared state is the static map below, which every call reads and
 * never writes.
 */
public class ApplyAdditionalGenesMethods {

    /**
     * Map.ofEntries builds an immutable map and fails at class initialisation on a duplicate key,
     * so each class may appear only once. Several classes share one consumer, which then validates
     * for all of them but changes only the type it pattern-matches. An entity can match more than
     * one entry: for example TropicalFish and AbstractFish, or Horse and AbstractHorse, both run
     * when the hierarchy list contains both classes.
     */
    public static Map<Class<? extends LivingEntity>, EntityDNAConsumer> APPLY_ADDITIONAL_GENES_METHODS = Map.<Class<? extends LivingEntity>, EntityDNAConsumer>ofEntries(
        Map.entry(Villager.class, ApplyAdditionalGenesMethods::applyAdditionalDataVillager),
        Map.entry(WanderingTrader.class, ApplyAdditionalGenesMethods::applyAdditionalDataVillager),
        Map.entry(Witch.class, ApplyAdditionalGenesMethods::applyAdditionalDataVillager),
        Map.entry(Pillager.class, ApplyAdditionalGenesMethods::applyAdditionalDataVillager),
        Map.entry(Vindicator.class, ApplyAdditionalGenesMethods::applyAdditionalDataVillager),
        Map.entry(Evoker.class, ApplyAdditionalGenesMethods::applyAdditionalDataVillager),
        Map.entry(Illusioner.class, ApplyAdditionalGenesMethods::applyAdditionalDataVillager),

        Map.entry(Sheep.class, ApplyAdditionalGenesMethods::applyAdditionalDataSheep),

        Map.entry(Cat.class, ApplyAdditionalGenesMethods::applyAdditionalDataCat),
        Map.entry(Ocelot.class, ApplyAdditionalGenesMethods::applyAdditionalDataCat),

        Map.entry(Panda.class, ApplyAdditionalGenesMethods::applyAdditionalDataBear),
        Map.entry(PolarBear.class, ApplyAdditionalGenesMethods::applyAdditionalDataBear),

        Map.entry(Rabbit.class, ApplyAdditionalGenesMethods::applyAdditionalDataRabbit),

        Map.entry(Parrot.class, ApplyAdditionalGenesMethods::applyAdditionalDataParrot),

        Map.entry(Axolotl.class, ApplyAdditionalGenesMethods::applyAdditionalDataAxolotl),
        Map.entry(Frog.class, ApplyAdditionalGenesMethods::applyAdditionalDataFrog),

        Map.entry(Tadpole.class, ApplyAdditionalGenesMethods::applyAdditionalDataTadpole),

        Map.entry(AbstractFish.class, ApplyAdditionalGenesMethods::applyAdditionalDataFish),
        Map.entry(TropicalFish.class, ApplyAdditionalGenesMethods::applyAdditionalDataTropicalFish),

        Map.entry(AbstractHorse.class, ApplyAdditionalGenesMethods::applyAdditionalDataAbstractHorse),
        Map.entry(Horse.class, ApplyAdditionalGenesMethods::applyAdditionalDataHorse),
        Map.entry(ZombieHorse.class, ApplyAdditionalGenesMethods::applyAdditionalDataHorse),
        Map.entry(SkeletonHorse.class, ApplyAdditionalGenesMethods::applyAdditionalDataHorse),
        Map.entry(Donkey.class, ApplyAdditionalGenesMethods::applyAdditionalDataHorse),
        Map.entry(Mule.class, ApplyAdditionalGenesMethods::applyAdditionalDataHorse),
        Map.entry(Llama.class, ApplyAdditionalGenesMethods::applyAdditionalDataLlama),

        Map.entry(Zombie.class, ApplyAdditionalGenesMethods::applyAdditionalDataZombie),
        Map.entry(Giant.class, ApplyAdditionalGenesMethods::applyAdditionalDataZombie),


        Map.entry(Fox.class, ApplyAdditionalGenesMethods::applyAdditionalDataFox),

        Map.entry(Cow.class, ApplyAdditionalGenesMethods::applyAdditionalDataCow),
        Map.entry(MushroomCow.class, ApplyAdditionalGenesMethods::applyAdditionalDataMushroomCow),

        Map.entry(Chicken.class, ApplyAdditionalGenesMethods::applyAdditionalDataChicken),

        Map.entry(Goat.class, ApplyAdditionalGenesMethods::applyAdditionalDataGoat),

        Map.entry(Pig.class, ApplyAdditionalGenesMethods::applyAdditionalDataPig),

        Map.entry(Creeper.class, ApplyAdditionalGenesMethods::applyAdditionalDataCreeper),

        Map.entry(Wolf.class, ApplyAdditionalGenesMethods::applyAdditionalDataWolf)
    );

    /**
     * Consumers run one after another on the same entity, so a later consumer can overwrite what
     * an earlier one set. If one throws, the changes already made by earlier consumers stay on the
     * entity and the ISubEntity step is skipped.
     */
    public static void applyAdditionalGenes(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        for (EntityDNAConsumer consumer : getMethods(entity.getClass())) {
            consumer.accept(entity, data);
        }
        // This hook runs only after every mapped consumer has passed, so a sub-entity gets its own
        // data only when the shared checks all succeeded.
        if (entity instanceof ISubEntity subEntity) {
            subEntity.applyAdditionalDataDNA(data);
        }
    }

    /**
     * Returns a new list with one consumer per class in the ClassHelper list that has a map entry,
     * keeping that list's order. Classes without an entry are skipped. A class with no match at
     * all yields an empty list, so applyAdditionalGenes then does nothing beyond the ISubEntity
     * step.
     */
    public static List<EntityDNAConsumer> getMethods(Class<?> clazz) {
        List<Class<?>> classes = ClassHelper.getInterfacesAndSuperclasses(clazz);
        List<EntityDNAConsumer> values = new ArrayList<>();
        for (Class<?> key : classes) {
            EntityDNAConsumer value = APPLY_ADDITIONAL_GENES_METHODS.get(key);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    /**
     * Shared by villagers, the wandering trader, the witch and the illagers, which all need an int
     * variant. Only a Villager has its data replaced: its type comes from the registry id, and its
     * profession is reset to NONE at level 1, discarding any profession it had.
     */
    public static void applyAdditionalDataVillager(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        // The check comes before the type test, so a Witch or Pillager without the key also fails.
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Villager villager) {
            VillagerData villagerData = new VillagerData(BuiltInRegistries.VILLAGER_TYPE.byId(tag.getInt("variant")),
                VillagerProfession.NONE, 1);
            villager.setVillagerData(villagerData);
        }
    }

    /**
     * All four keys must be present with the listed types for the call to succeed, even though
     * only color is read here.
     */
    public static void applyAdditionalDataSheep(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT) ||
            !tag.contains("color", Tag.TAG_INT) ||
            !tag.contains("horned", Tag.TAG_BYTE) ||
            !tag.contains("markings", Tag.TAG_INT))
        {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Sheep sheep) {
            sheep.setColor(DyeColor.byId(tag.getInt("color")));
        }
    }

    /**
     * Both keys are required for the goat entry to pass.
     */
    public static void applyAdditionalDataGoat(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("horned", Tag.TAG_BYTE) ||
            !tag.contains("color", Tag.TAG_INT))
        {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Goat goat) {
            // getBoolean treats any non-zero byte as true. A false value removes the horns; a true
            // value leaves the goat's horns as they already are rather than adding any.
            if (!tag.getBoolean("horned")) {
                goat.removeHorns();
            }
        }
    }

    /**
     * Also mapped for Ocelot, which is only validated here. An unknown id makes byId return null,
     * and the cat then falls back to the TABBY variant.
     */
    public static void applyAdditionalDataCat(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Cat cat) {
            CatVariant variant = BuiltInRegistries.CAT_VARIANT.byId(tag.getInt("variant"));
            if (variant == null) {
                variant = BuiltInRegistries.CAT_VARIANT.get(CatVariant.TABBY);
            }
            // This check is still needed because the TABBY lookup can itself return null; in that
            // case the cat keeps its current variant.
            if (variant != null) {
                // setVariant takes a registry holder, so the variant is turned back into its
                // resource key and then into a holder. If no key is found, nothing is set.
                BuiltInRegistries.CAT_VARIANT.getResourceKey(variant).ifPresent(resourceKey ->
                    cat.setVariant(BuiltInRegistries.CAT_VARIANT.getHolderOrThrow(resourceKey)
                ));
            }
        }
    }

    /**
     * Mapped for both Panda and PolarBear. Both gene ids are required for either one, but only a
     * panda gets its main and hidden genes set.
     */
    public static void applyAdditionalDataBear(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("mainGene", Tag.TAG_INT) ||
            !tag.contains("hiddenGene", Tag.TAG_INT))
        {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Panda panda) {
            panda.setMainGene(Panda.Gene.byId(tag.getInt("mainGene")));
            panda.setHiddenGene(Panda.Gene.byId(tag.getInt("hiddenGene")));
        }
    }

    /**
     * The stored int is passed to Rabbit.Variant.byId; this method does no range check of its own.
     */
    public static void applyAdditionalDataRabbit(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Rabbit rabbit) {
            rabbit.setVariant(Rabbit.Variant.byId(tag.getInt("variant")));
        }
    }

    /**
     * The id goes straight to Parrot.Variant.byId with no range check here.
     */
    public static void applyAdditionalDataParrot(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Parrot parrot) {
            parrot.setVariant(Parrot.Variant.byId(tag.getInt("variant")));
        }
    }

    /**
     * The id goes straight to Axolotl.Variant.byId with no range check here.
     */
    public static void applyAdditionalDataAxolotl(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Axolotl axolotl) {
            axolotl.setVariant(Axolotl.Variant.byId(tag.getInt("variant")));
        }
    }

    /**
     * Same fallback pattern as the cat: an unknown id becomes the TEMPERATE variant, and if that
     * lookup also returns null the frog's variant is left unchanged.
     */
    public static void applyAdditionalDataFrog(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Frog frog) {
            FrogVariant variant = BuiltInRegistries.FROG_VARIANT.byId(tag.getInt("variant"));
            if (variant == null) {
                variant = BuiltInRegistries.FROG_VARIANT.get(FrogVariant.TEMPERATE);
            }
            if (variant != null) {
                BuiltInRegistries.FROG_VARIANT.getResourceKey(variant).ifPresent(resourceKey ->
                    frog.setVariant(BuiltInRegistries.FROG_VARIANT.getHolderOrThrow(resourceKey)
                ));
            }
        }
    }

    /**
     * Mapped for Zombie and Giant. Only a ZombieVillager, reached through its Zombie ancestor in
     * the hierarchy list, gets villager data built from the variant id, with no profession and
     * level 1.
     */
    public static void applyAdditionalDataZombie(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof ZombieVillager zombie) {
            VillagerData villagerData = new VillagerData(BuiltInRegistries.VILLAGER_TYPE.byId(tag.getInt("variant")),
                VillagerProfession.NONE, 1);
            zombie.setVillagerData(villagerData);
        }
    }

    /**
     * The id is turned into a Fox.Type through byId with no range check here.
     */
    public static void applyAdditionalDataFox(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Fox fox) {
            fox.setVariant(Fox.Type.byId(tag.getInt("variant")));
        }
    }

    /**
     * Only validates the key; a missing variant aborts the whole apply, but a present one changes
     * nothing on the cow.
     */
    public static void applyAdditionalDataCow(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
    }

    /**
     * Ids at or above the number of mushroom types fall back to index 0. For example, with two
     * types, id 2 becomes 0 and id 1 stays 1.
     */
    public static void applyAdditionalDataMushroomCow(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof MushroomCow mushroomCow) {
            int id = tag.getInt("variant");
            id = MushroomCow.MushroomType.values().length <= id ? 0 : id;
            mushroomCow.setVariant(MushroomCow.MushroomType.values()[id]);
        }
    }

    /**
     * Validation only: variant must be an int and exotic a byte, and neither is applied to the
     * chicken.
     */
    public static void applyAdditionalDataChicken(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT) ||
            !tag.contains("exotic", Tag.TAG_BYTE))
        {
            throw new ModExceptions.MissingGeneException();
        }
    }

    /**
     * Validation only; the pig is left unchanged.
     */
    public static void applyAdditionalDataPig(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
    }

    /**
     * Validation only. A tadpole still needs an int variant for its own entry to pass.
     */
    public static void applyAdditionalDataTadpole(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
    }

    /**
     * Mapped on AbstractFish, so it covers every fish subtype the hierarchy list reaches. It only
     * validates the four keys.
     */
    public static void applyAdditionalDataFish(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        // A Tadpole returns here before the fish keys are checked, so a tadpole is never rejected
        // for lacking size, markings or color.
        if (entity instanceof Tadpole) {
            return;
        }
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT) ||
            !tag.contains("size", Tag.TAG_INT) ||
            !tag.contains("markings", Tag.TAG_INT) ||
            !tag.contains("color", Tag.TAG_INT))
        {
            throw new ModExceptions.MissingGeneException();
        }
    }

    /**
     * Reuses the gene keys with their own meaning: variant holds the base color, size the shape,
     * markings the pattern and color the pattern color.
     */
    public static void applyAdditionalDataTropicalFish(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT) ||
            !tag.contains("size", Tag.TAG_INT) ||
            !tag.contains("markings", Tag.TAG_INT) ||
            !tag.contains("color", Tag.TAG_INT))
        {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof TropicalFish tropicalFish) {
            // Resolve the variant
            int baseColor = tag.getInt("variant");
            int shape = tag.getInt("size");
            int pattern = tag.getInt("markings");
            int color = tag.getInt("color");

            // Packs the shape into the low byte and the pattern into the next byte; shape is not
            // masked, so a shape above 255 would spill into the pattern bits.
            int packedId = shape | (pattern << 8);
            // Bytes from low to high are shape, pattern, base color and pattern color. For
            // example, shape 1, pattern 2, base 3 and color 4 give 0x04030201, which is 67305985.
            int packedVariant = (packedId & 65535) | (baseColor & 0xFF) << 16 | (color & 0xFF) << 24;
            tropicalFish.setPackedVariant(packedVariant);
        }
    }

    /**
     * Mapped on AbstractHorse, so it runs for every horse-like entity the hierarchy list reaches.
     * All three values must be stored as double tags; a float or int tag with the same name fails
     * the typed contains check.
     */
    public static void applyAdditionalDataAbstractHorse(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("normalMaxHealth", Tag.TAG_DOUBLE) ||
            !tag.contains("normalSpeed", Tag.TAG_DOUBLE) ||
            !tag.contains("jumpStrength", Tag.TAG_DOUBLE))
        {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof AbstractHorse horse) {
            // These calls set only the attributes' base values; modifiers already on the
            // attributes keep applying on top of them.
            horse.getAttribute(Attributes.MAX_HEALTH).setBaseValue(tag.getDouble("normalMaxHealth"));
            horse.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(tag.getDouble("normalSpeed"));
            horse.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(tag.getDouble("jumpStrength"));
        }
    }

    /**
     * Also mapped for the zombie and skeleton horse, the donkey and the mule, which are only
     * validated. Only a Horse gets its coat variant and markings set, both in one call.
     */
    public static void applyAdditionalDataHorse(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT) ||
            !tag.contains("markings", Tag.TAG_INT))
        {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Horse horse) {
            Variant variant = Variant.byId(tag.getInt("variant"));
            Markings markings = Markings.byId(tag.getInt("markings"));
            horse.setVariantAndMarkings(variant, markings);
        }
    }

    /**
     * The horned byte is required for the llama to pass, but only variant and strength are
     * applied.
     */
    public static void applyAdditionalDataLlama(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT) ||
            !tag.contains("strength", Tag.TAG_INT) ||
            !tag.contains("horned", Tag.TAG_BYTE))
        {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Llama llama) {
            llama.setVariant(Llama.Variant.byId(tag.getInt("variant")));
            // The stored int is passed on as it is; this method does no range check.
            llama.setStrength(tag.getInt("strength"));
        }
    }

    /**
     * The strength gene is written straight into the creeper's explosionRadius field, with no
     * range check here.
     */
    public static void applyAdditionalDataCreeper(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("strength", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Creeper creeper) {
            creeper.explosionRadius = tag.getInt("strength");
        }
    }

    /**
     * Wolf variants are looked up in the registry reached through the wolf's own registryAccess,
     * not in BuiltInRegistries. An unknown id falls back to WolfVariants.DEFAULT, and if that is
     * also absent the variant stays unchanged.
     */
    public static void applyAdditionalDataWolf(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException {
        CompoundTag tag = data.additionalGenes();
        if (!tag.contains("variant", Tag.TAG_INT)) {
            throw new ModExceptions.MissingGeneException();
        }
        if (entity instanceof Wolf wolf) {
            Registry<WolfVariant> registry = wolf.registryAccess().registryOrThrow(Registries.WOLF_VARIANT);
            WolfVariant variant = registry.byId(tag.getInt("variant"));
            if (variant == null) {
                variant = registry.get(WolfVariants.DEFAULT);
            }
            if (variant != null) {
                // As with cats and frogs, the variant is turned back into a resource key so that
                // setVariant can receive a registry holder.
                registry.getResourceKey(variant).ifPresent(resourceKey ->
                    wolf.setVariant(registry.getHolderOrThrow(resourceKey)
                ));
            }
        }
    }

    /**
     * A custom interface is needed because the standard BiConsumer cannot throw the checked
     * MissingGeneException that the consumers above throw.
     */
    @FunctionalInterface
    public interface EntityDNAConsumer {
        /**
         * Implementations should throw before changing the entity, so that a failed check leaves
         * that consumer's part of the entity untouched.
         */
        void accept(LivingEntity entity, DNAData data) throws ModExceptions.MissingGeneException;
    }
}
