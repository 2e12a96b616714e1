/*
 * Fills an entity's DNA "additional genes" compound tag with species-specific values read from the
 * live entity, or with fixed defaults, mostly only where a key is missing or stored under a
 * different NBT type. writeAdditionalGenes takes the tag from DNAData and lets an ISubEntity write
 * its own data first. It then runs every writer registered in the map for the entity's class or
 * any of its superclasses and interfaces, in the order getMethods returns them. Most writers skip
 * keys that are already present, so the first writer to set a shared key such as "variant" decides
 * its value. The tag is changed in place and also returned.
 */
package brirenor.improved.genetics.handlers;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.mob.ISubEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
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
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.frog.Tadpole;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.Mule;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Giant;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.level.biome.Biome;

import static java.util.Map.entry;

public class WriteAdditionalGenesMethods {
    /**
     * Shared generator, used only by the Ocelot branch of the cat writer to pick a random cat
     * variant.
     */
    private static final Random rand = new Random();

    /**
     * Looked up by exact class equality, so a subclass with no entry of its own is covered only
     * through getMethods walking its hierarchy. A Horse matches both its own entry and
     * AbstractHorse. Map.ofEntries builds an immutable map and throws at class initialisation if
     * the same class is listed twice.
     */
    public static Map<Class<? extends LivingEntity>, EntityDNAConsumer> WRITE_ADDITIONAL_GENES_METHODS = Map.ofEntries(
            entry(Villager.class, WriteAdditionalGenesMethods::writeAdditionalDataVillager),
            entry(WanderingTrader.class, WriteAdditionalGenesMethods::writeAdditionalDataVillager),
            entry(Witch.class, WriteAdditionalGenesMethods::writeAdditionalDataVillager),
            entry(Pillager.class, WriteAdditionalGenesMethods::writeAdditionalDataVillager),
            entry(Vindicator.class, WriteAdditionalGenesMethods::writeAdditionalDataVillager),
            entry(Evoker.class, WriteAdditionalGenesMethods::writeAdditionalDataVillager),
            entry(Illusioner.class, WriteAdditionalGenesMethods::writeAdditionalDataVillager),
            entry(Sheep.class, WriteAdditionalGenesMethods::writeAdditionalDataSheep),
            entry(Cat.class, WriteAdditionalGenesMethods::writeAdditionalDataCat),
            entry(Ocelot.class, WriteAdditionalGenesMethods::writeAdditionalDataCat),
            entry(Panda.class, WriteAdditionalGenesMethods::writeAdditionalDataBear),
            entry(PolarBear.class, WriteAdditionalGenesMethods::writeAdditionalDataBear),
            entry(Rabbit.class, WriteAdditionalGenesMethods::writeAdditionalDataRabbit),
            entry(Parrot.class, WriteAdditionalGenesMethods::writeAdditionalDataParrot),
            entry(Axolotl.class, WriteAdditionalGenesMethods::writeAdditionalDataAxolotl),
            entry(Frog.class, WriteAdditionalGenesMethods::writeAdditionalDataFrog),
            entry(Tadpole.class, WriteAdditionalGenesMethods::writeAdditionalDataTadpole),
            entry(AbstractFish.class, WriteAdditionalGenesMethods::writeAdditionalDataFish),
            entry(TropicalFish.class, WriteAdditionalGenesMethods::writeAdditionalDataTropicalFish),
            entry(AbstractHorse.class, WriteAdditionalGenesMethods::writeAdditionalDataAbstractHorse),
            entry(Horse.class, WriteAdditionalGenesMethods::writeAdditionalDataHorse),
            entry(ZombieHorse.class, WriteAdditionalGenesMethods::writeAdditionalDataHorse),
            entry(SkeletonHorse.class, WriteAdditionalGenesMethods::writeAdditionalDataHorse),
            entry(Donkey.class, WriteAdditionalGenesMethods::writeAdditionalDataHorse),
            entry(Mule.class, WriteAdditionalGenesMethods::writeAdditionalDataHorse),
            entry(Llama.class, WriteAdditionalGenesMethods::writeAdditionalDataLlama),
            entry(Zombie.class, WriteAdditionalGenesMethods::writeAdditionalDataZombie),
            entry(Giant.class, WriteAdditionalGenesMethods::writeAdditionalDataZombie),
            entry(Fox.class, WriteAdditionalGenesMethods::writeAdditionalDataFox),
            entry(Cow.class, WriteAdditionalGenesMethods::writeAdditionalDataCow),
            entry(MushroomCow.class, WriteAdditionalGenesMethods::writeAdditionalDataMushroomCow),
            entry(Chicken.class, WriteAdditionalGenesMethods::writeAdditionalDataChicken),
            entry(Goat.class, WriteAdditionalGenesMethods::writeAdditionalDataGoat),
            entry(Pig.class, WriteAdditionalGenesMethods::writeAdditionalDataPig),
            entry(Creeper.class, WriteAdditionalGenesMethods::writeAdditionalDataCreeper),
            entry(Wolf.class, WriteAdditionalGenesMethods::writeAdditionalDataWolf)
    );

    /**
     * The result is the object returned by dna.additionalGenes(), after every writer has run on
     * it. An entity whose class and supertypes have no entry and that is not an ISubEntity leaves
     * the tag as it was.
     */
    public static CompoundTag writeAdditionalGenes(LivingEntity entity, DNAData dna) {
        CompoundTag additionalGenes = dna.additionalGenes();
        // Runs before the map writers, so any key it sets is kept by writers that only fill keys
        // that are missing.
        if(entity instanceof ISubEntity subEntity)
            subEntity.writeAdditionalDataDNA(additionalGenes);
        // Writers run in hierarchy order, and with presence checks an earlier writer wins on a
        // shared key. For a tadpole, for example, whichever of the Tadpole and AbstractFish
        // writers runs first sets "variant".
        for (EntityDNAConsumer consumer : getMethods(entity.getClass())) {
            consumer.accept(entity, additionalGenes);
        }

        return additionalGenes;
    }
    
    /**
     * Collects at most one consumer per class in the list from ClassHelper, keeping that list's
     * order and skipping classes with no entry. For a Husk, which has no entry, the match comes
     * through Zombie, and the list holds writeAdditionalDataZombie. An unregistered type gives an
     * empty list.
     */
    public static List<EntityDNAConsumer> getMethods(Class<?> clazz) {
        List<Class<?>> classes = ClassHelper.getInterfacesAndSuperclasses(clazz);
        List<EntityDNAConsumer> values = new ArrayList<>();
        
        for (Class<?> aClass : classes) {
            EntityDNAConsumer value = WRITE_ADDITIONAL_GENES_METHODS.get(aClass);
            if(value != null)
                values.add(value);
        }
        
        return values;
    }

    public static void writeAdditionalDataVillager(LivingEntity entity, CompoundTag tag){
        // The second argument is the NBT tag type; booleans are stored as bytes. A key stored
        // with a different type counts as missing and is rewritten.
        if(!tag.contains("variant", Tag.TAG_INT)) {
            // Wandering traders, witches and the illagers have no villager data, so they fall back
            // to PLAINS. The stored number is the type's numeric id in the built-in registry, not
            // its name.
            VillagerType type = VillagerType.PLAINS;
            if(entity instanceof Villager villager)
                type = villager.getVillagerData().getType();
            tag.putInt("variant", BuiltInRegistries.VILLAGER_TYPE.getId(type));
        }
    }

    public static void writeAdditionalDataSheep(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("variant", Tag.TAG_INT)){
            tag.putInt("variant", 0);
        }
        // Copies the wool colour's numeric dye id, which lies in 0 to 15.
        if(!tag.contains("color", Tag.TAG_INT)){
            if(entity instanceof Sheep sheep)
                tag.putInt("color", sheep.getColor().getId());
        }else {
            // A stored colour above 15 is replaced by the sheep's current wool, unless that wool
            // has id 0. For example, stored 20 with wool id 14 becomes 14, while stored 20 with
            // wool id 0 stays 20.
            if(entity instanceof Sheep sheep)
                if(tag.getInt("color") > 15 && sheep.getColor().getId() != 0)
                    tag.putInt("color", sheep.getColor().getId());
        }
        // Sheep default to not horned, while goats default to horned.
        if(!tag.contains("horned", Tag.TAG_BYTE)){
            tag.putBoolean("horned", false);
        }
        if(!tag.contains("markings", Tag.TAG_INT)) {
            tag.putInt("markings", 0);
        }
    }

    public static void writeAdditionalDataGoat(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("horned", Tag.TAG_BYTE)){
            tag.putBoolean("horned", true);
        }
        // Goats have no colour data here, so the default is always 0.
        if(!tag.contains("color", Tag.TAG_INT)) {
            tag.putInt("color", 0);

        }
    }

    /**
     * A cat stores the registry id of its variant. An ocelot gets a uniformly random id from 0 to
     * one below the registry size, so each ocelot can differ. Any other entity writes nothing.
     */
    public static void writeAdditionalDataCat(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("variant", Tag.TAG_INT)) {
            if(entity instanceof Cat cat)
                tag.putInt("variant", BuiltInRegistries.CAT_VARIANT.getId(cat.getVariant().value()));
            else if(entity instanceof Ocelot)
                tag.putInt("variant", rand.nextInt(BuiltInRegistries.CAT_VARIANT.size()));
        }
    }

    /**
     * Panda genes are stored as their numeric ids, and polar bears get 0 for both genes. The two
     * keys are checked separately, so one can be filled while the other is kept.
     */
    public static void writeAdditionalDataBear(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("mainGene", Tag.TAG_INT)) {
            if (entity instanceof Panda panda)
                tag.putInt("mainGene",panda.getMainGene().getId());
            else if(entity instanceof PolarBear)
                tag.putInt("mainGene", 0);
        }
        if(!tag.contains("hiddenGene", Tag.TAG_INT)) {
            if (entity instanceof Panda panda)
                tag.putInt("hiddenGene", panda.getHiddenGene().getId());
            else if(entity instanceof PolarBear)
                tag.putInt("hiddenGene", 0);
        }
    }

    /**
     * Only rabbits write a value here. Any other entity leaves "variant" missing for later
     * writers.
     */
    public static void writeAdditionalDataRabbit(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("variant", Tag.TAG_INT)) {
            if (entity instanceof Rabbit rabbit)
                tag.putInt("variant",rabbit.getVariant().id());
        }
    }

    public static void writeAdditionalDataParrot(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("variant", Tag.TAG_INT)) {
            if(entity instanceof Parrot parrot)
                tag.putInt("variant", parrot.getVariant().getId());
        }
    }

    public static void writeAdditionalDataAxolotl(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("variant", Tag.TAG_INT)) {
            if (entity instanceof Axolotl axolotl)
                tag.putInt("variant", axolotl.getVariant().getId());
        }
    }

    /**
     * Converts the variant holder to its registry entry, then to that entry's numeric id in the
     * built-in frog variant registry.
     */
    public static void writeAdditionalDataFrog(LivingEntity entity, CompoundTag tag) {
        if(!tag.contains("variant", Tag.TAG_INT)) {
            if (entity instanceof Frog frog)
                tag.putInt("variant", BuiltInRegistries.FROG_VARIANT.getId(frog.getVariant().value()));
        }
    }

    /**
     * Picks the frog variant a frog would spawn with in the tadpole's current biome. The default
     * is TEMPERATE. The cold tag is tested first, so a biome carrying both tags gives COLD. A
     * non-tadpole stores 0.
     */
    public static void writeAdditionalDataTadpole(LivingEntity entity, CompoundTag tag) {
        if(!tag.contains("variant", Tag.TAG_INT)) {
            int variant = 0;
            if (entity instanceof Tadpole tadpole) {
                ResourceKey<FrogVariant> frogVariant = FrogVariant.TEMPERATE;
                Holder<Biome> holder = tadpole.level().getBiome(tadpole.blockPosition());
                if (holder.is(BiomeTags.SPAWNS_COLD_VARIANT_FROGS)) {
                    frogVariant = FrogVariant.COLD;
                } else if (holder.is(BiomeTags.SPAWNS_WARM_VARIANT_FROGS)) {
                    frogVariant = FrogVariant.WARM;
                }
                // Resolves the key to the registered variant, then to its numeric id, so the
                // stored value matches what the frog writer stores.
                variant = BuiltInRegistries.FROG_VARIANT.getId(BuiltInRegistries.FROG_VARIANT.get(frogVariant));
            }

            tag.putInt("variant", variant);
        }
    }

    /**
     * Fills zeros for the keys the tropical fish writer uses. A tadpole gets only "variant" and
     * none of the other three keys.
     */
    public static void writeAdditionalDataFish(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("variant", Tag.TAG_INT))
            tag.putInt("variant", 0);
        if(!(entity instanceof Tadpole)) {
            if (!tag.contains("size", Tag.TAG_INT))
                tag.putInt("size", 0);
            if (!tag.contains("markings", Tag.TAG_INT))
                tag.putInt("markings", 0);
            if (!tag.contains("color", Tag.TAG_INT))
                tag.putInt("color", 0);
        }
    }

    /**
     * All four values are read from the fish before any key is checked, and non-tropical entities
     * keep zeros. "variant" holds the base colour id and "color" holds the pattern colour id.
     */
    public static void writeAdditionalDataTropicalFish(LivingEntity entity, CompoundTag tag){
        int baseColor = 0;
        int size = 0;
        int markings = 0;
        int markingsColor = 0;
        if(entity instanceof TropicalFish fish) {
            TropicalFish.Pattern pattern = fish.getVariant();
            // low byte of the packed pattern id is the base shape, next byte the pattern
            int packedId = pattern.getPackedId();
            // Example: a packed id of 0x0301 gives size 1 and markings 3.
            size = packedId & 255;
            baseColor = fish.getBaseColor().getId();
            markings = packedId >> 8 & 255;
            markingsColor = fish.getPatternColor().getId();
        }
        if(!tag.contains("variant", Tag.TAG_INT))
            tag.putInt("variant", baseColor);
        if(!tag.contains("size", Tag.TAG_INT))
            tag.putInt("size", size);
        if(!tag.contains("markings", Tag.TAG_INT))
            tag.putInt("markings", markings);
        if(!tag.contains("color", Tag.TAG_INT))
            tag.putInt("color", markingsColor);
    }

    /**
     * Records base attribute values, so active modifiers are excluded. The stored numbers are
     * doubles.
     */
    public static void writeAdditionalDataAbstractHorse(LivingEntity entity, CompoundTag tag){
        // The presence checks use TAG_DOUBLE, so a value stored under another numeric type is
        // overwritten.
        if(!tag.contains("normalMaxHealth", Tag.TAG_DOUBLE)) {
            tag.putDouble("normalMaxHealth", entity.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
        }
        if(!tag.contains("normalSpeed", Tag.TAG_DOUBLE)) {
            tag.putDouble("normalSpeed", entity.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        }
        if(!tag.contains("jumpStrength", Tag.TAG_DOUBLE)) {
            tag.putDouble("jumpStrength", entity.getAttribute(Attributes.JUMP_STRENGTH).getBaseValue());
        }
    }

    /**
     * Only Horse has variant and markings data. Zombie horses, skeleton horses, donkeys and mules
     * store 0 for both. The attribute keys come from the separate AbstractHorse writer.
     */
    public static void writeAdditionalDataHorse(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("variant", Tag.TAG_INT)) {
            if(entity instanceof Horse horse)
                tag.putInt("variant", horse.getVariant().getId());
            else
                tag.putInt("variant", 0);
        }
        if(!tag.contains("markings", Tag.TAG_INT)) {
            if(entity instanceof Horse horse)
                tag.putInt("markings", horse.getMarkings().getId());
            else
                tag.putInt("markings", 0);
        }
    }

    /**
     * Variant and strength are read only from a Llama. "horned" defaults to false for any entity
     * that reaches this writer.
     */
    public static void writeAdditionalDataLlama(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("variant", Tag.TAG_INT)) {
            if(entity instanceof Llama llama)
                tag.putInt("variant", llama.getVariant().getId());
        }
        if(!tag.contains("strength", Tag.TAG_INT)) {
            if(entity instanceof Llama llama)
                tag.putInt("strength", llama.getStrength());
        }
        if(!tag.contains("horned", Tag.TAG_BYTE))
            tag.putBoolean("horned", false);
    }

    /**
     * Zombie villagers keep their own villager type, husks map to DESERT, and plain zombies and
     * giants map to PLAINS. All are stored as the built-in registry id, as the villager writer
     * does.
     */
    public static void writeAdditionalDataZombie(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("variant", Tag.TAG_INT)) {
            VillagerType type = VillagerType.PLAINS;
            if(entity instanceof ZombieVillager zombieVillager)
                type = zombieVillager.getVillagerData().getType();
            else if(entity instanceof Husk)
                type = VillagerType.DESERT;
            tag.putInt("variant", BuiltInRegistries.VILLAGER_TYPE.getId(type));
        }
    }

    /**
     * Any other entity, or a missing key for a non-fox, gets variant 0.
     */
    public static void writeAdditionalDataFox(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("variant", Tag.TAG_INT)) {
            int variant = 0;
            if(entity instanceof Fox fox)
                variant = fox.getVariant().getId();
            tag.putInt("variant", variant);
        }
    }

    public static void writeAdditionalDataCow(LivingEntity entity, CompoundTag tag) {
        if(!tag.contains("variant", Tag.TAG_INT))
            tag.putInt("variant", 0);
    }

    /**
     * Stores the variant enum's ordinal, so the number follows that enum's declaration order
     * rather than any registry.
     */
    public static void writeAdditionalDataMushroomCow(LivingEntity entity, CompoundTag tag) {
        if(!tag.contains("variant", Tag.TAG_INT)) {
            int variant = 0;
            if (entity instanceof MushroomCow mushroom)
                variant = mushroom.getVariant().ordinal();
            tag.putInt("variant", variant);
        }
    }

    /**
     * Chickens have no variant data read here, so both keys get fixed defaults: 0 and not exotic.
     */
    public static void writeAdditionalDataChicken(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("variant", Tag.TAG_INT))
            tag.putInt("variant", 0);
        if(!tag.contains("exotic", Tag.TAG_BYTE))
            tag.putBoolean("exotic", false);
    }

    /**
     * Always 0 when missing, whatever the pig.
     */
    public static void writeAdditionalDataPig(LivingEntity entity, CompoundTag tag) {
        if(!tag.contains("variant", Tag.TAG_INT))
            tag.putInt("variant", 0);
    }

    /**
     * Copies the creeper's explosion radius field. Any other entity leaves "strength" missing.
     */
    public static void writeAdditionalDataCreeper(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("strength", Tag.TAG_INT))
            if(entity instanceof Creeper creeper)
                tag.putInt("strength", creeper.explosionRadius);
    }

    /**
     * Wolf variants are read from the world's dynamic registry, not a built-in one.
     * registryOrThrow throws if that registry is absent. The stored id depends on the registry
     * contents of the current world.
     */
    public static void writeAdditionalDataWolf(LivingEntity entity, CompoundTag tag){
        if(!tag.contains("variant", Tag.TAG_INT)) {
            if(entity instanceof Wolf wolf){
                Registry<WolfVariant> registry = wolf.registryAccess().registryOrThrow(Registries.WOLF_VARIANT);
                tag.putInt("variant",registry.getId(wolf.getVariant().value()));
            }
        }
    }

    /**
     * Matches the signature of the static writers above, so they can be stored in the map as
     * method references. Each implementation is expected to change the tag in place.
     */
    @FunctionalInterface
    public interface EntityDNAConsumer{
        void accept(LivingEntity entity, CompoundTag additionalGenes);
    }
}
