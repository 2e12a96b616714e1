/*
 * Works out a newborn animal's inherited extra genes by writing them into the child's
 * additionalGenes tag. For llamas and horses, some of those genes are also applied to the child
 * entity. applyBreedingDNAData is the entry point: getMethods walks the child's class hierarchy
 * through ClassHelper and looks up each class in APPLY_BREEDING_DATA_METHODS, and each match runs
 * in turn with both parents' DNAData tags as input. Most per-species consumers pick each trait
 * from one parent with a coin flip on the child's random source, while variants go through
 * setVariant and goat colors go through dyeColorMixer.
 */
package brirenor.improved.genetics.handlers;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.mob.ISubEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.Markings;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class ApplyBreedingAdditionalGenes {


    /**
     * Runs every consumer registered for the child's class hierarchy first, then the child's own
     * ISubEntity hook, so the hook sees and can overwrite whatever the consumers wrote into
     * additionalGenes.
     */
    public static void applyBreedingDNAData(LivingEntity parent1, DNAData parent1DNAData, LivingEntity parent2, DNAData parent2DNAData, LivingEntity child, CompoundTag additionalGenes) {
        // Consumers run in hierarchy order, from the child's own class up toward LivingEntity, so
        // a later consumer writing the same key overwrites an earlier one.
        for (BreedingDNAConsumer method : getMethods(child.getClass())) {
            method.accept(parent1, parent1DNAData, parent2, parent2DNAData, child, additionalGenes);
        }

        if (child instanceof ISubEntity subEntity) {
            subEntity.applyBreedingDNAData(parent1, parent1DNAData, parent2, parent2DNAData, additionalGenes);
        }
    }

    // Collects the consumers registered for the class, its superclasses and their interfaces
    public static List<BreedingDNAConsumer> getMethods(Class<?> clazz) {
        List<Class<?>> classes = ClassHelper.getInterfacesAndSuperclasses(clazz);
        List<BreedingDNAConsumer> output = new ArrayList<>();
        // Iterating the Stack from ClassHelper follows push order, from the child's class up to
        // LivingEntity, and the output keeps that order; classes without an entry are skipped.
        for (Class<?> cl : classes) {
            BreedingDNAConsumer method = APPLY_BREEDING_DATA_METHODS.get(cl);
            if (method != null) {
                output.add(method);
            }
        }
        return output;
    }

    /**
     * Keys are matched by exact class, so a subclass is only found because getMethods also tries
     * its superclasses. A Llama child therefore reaches both the Llama and AbstractHorse entries,
     * which is why applyBreedingAbstractHorse excludes Llama itself.
     */
    public static Map<Class<? extends LivingEntity>, BreedingDNAConsumer> APPLY_BREEDING_DATA_METHODS = Map.ofEntries(
            Map.entry(AbstractHorse.class, ApplyBreedingAdditionalGenes::applyBreedingAbstractHorse),
            Map.entry(Goat.class, ApplyBreedingAdditionalGenes::applyBreedingGoat),
            Map.entry(Sheep.class, ApplyBreedingAdditionalGenes::applyBreedingSheep),
            Map.entry(Pig.class, ApplyBreedingAdditionalGenes::applyBreedingPig),
            Map.entry(Llama.class, ApplyBreedingAdditionalGenes::applyBreedingLlama),
            Map.entry(Cow.class, ApplyBreedingAdditionalGenes::applyBreedingCow),
            Map.entry(Chicken.class, ApplyBreedingAdditionalGenes::applyBreedingChicken));


    @FunctionalInterface
    public interface BreedingDNAConsumer {
        /**
         * Parents' genes are read from DNAData.additionalGenes(), and results are written into
         * additionalGenes, the tag being built for the child.
         */
        void accept(LivingEntity parent1, DNAData parent1DNAData, LivingEntity parent2, DNAData parent2DNAData, LivingEntity child, CompoundTag additionalGenes);
    }

    /**
     * Parents of the same class give a coin flip between their "variant" values; otherwise the
     * variant of whichever parent shares the child's class is used. If the child's class matches
     * neither parent, nothing is written and any earlier value stays. A parent without the key
     * counts as 0, since CompoundTag.getInt returns 0 for a missing key.
     */
    private static void setVariant(LivingEntity parent1, DNAData parent1DNAData, LivingEntity parent2, DNAData parent2DNAData, LivingEntity child, CompoundTag additionalGenes) {
        int parent1Variant = parent1DNAData.additionalGenes().getInt("variant");
        int parent2Variant = parent2DNAData.additionalGenes().getInt("variant");
        if (parent1.getClass() == parent2.getClass()) {
            additionalGenes.putInt("variant", child.getRandom().nextBoolean() ? parent1Variant : parent2Variant);
        } else if (parent1.getClass() == child.getClass()) {
            additionalGenes.putInt("variant", parent1Variant);
        } else if (parent2.getClass() == child.getClass()) {
            additionalGenes.putInt("variant", parent2Variant);
        }
    }

    /**
     * Markings are inherited only from a parent that stored them as an int. When exactly one
     * parent has them, that value is used with a one-in-three chance. When both do, a roll of five
     * gives parent1 for 0–1, parent2 for 2–3 and a random Markings value for 4, i.e. 2/5, 2/5 and
     * 1/5. Any other case stores 0. A Horse child also gets the chosen markings set on the entity,
     * keeping its current variant.
     */
    public static void applyBreedingAbstractHorse(LivingEntity parent1, DNAData parent1DNAData, LivingEntity parent2, DNAData parent2DNAData, LivingEntity child, CompoundTag additionalGenes) {
        if (child instanceof AbstractHorse && !(child instanceof Llama)) {
            CompoundTag parent1Genes = parent1DNAData.additionalGenes();
            CompoundTag parent2Genes = parent2DNAData.additionalGenes();
            int markings = 0;
            // The roll is drawn before the contains checks, so this nextInt is consumed on every
            // path; when only parent2 has markings, its one-in-three chance comes from the fresh
            // roll in the next branch.
            if (child.getRandom().nextInt(3) < 1 && parent1Genes.contains("markings", Tag.TAG_INT) && !parent2Genes.contains("markings", Tag.TAG_INT)) {
                markings = parent1Genes.getInt("markings");
                if (child instanceof Horse horse) {
                    horse.setVariantAndMarkings(horse.getVariant(), Markings.byId(markings));
                }
                additionalGenes.putInt("markings", markings);
            } else if (child.getRandom().nextInt(3) < 1 && parent2Genes.contains("markings", Tag.TAG_INT) && !parent1Genes.contains("markings", Tag.TAG_INT)) {
                markings = parent2Genes.getInt("markings");
                if (child instanceof Horse horse) {
                    horse.setVariantAndMarkings(horse.getVariant(), Markings.byId(markings));
                }
                additionalGenes.putInt("markings", markings);
            } else {
                // Reached when the one-parent roll failed or when neither or both parents have
                // markings; only the both-parents case inherits, and every other case falls to the
                // 0 below.
                if (parent1Genes.contains("markings", Tag.TAG_INT) && parent2Genes.contains("markings", Tag.TAG_INT)) {
                    int roll = child.getRandom().nextInt(5);
                    if (roll < 2) {
                        markings = parent1Genes.getInt("markings");
                    } else if (roll < 4) {
                        markings = parent2Genes.getInt("markings");

                    } else {
                        markings = Util.getRandom(Markings.values(), child.getRandom()).getId();
                    }
                    if (child instanceof Horse horse) {
                        horse.setVariantAndMarkings(horse.getVariant(), Markings.byId(markings));
                    }
                    additionalGenes.putInt("markings", markings);
                } else {
                    additionalGenes.putInt("markings", markings);
                }
            }

        }
    }

    public static void applyBreedingGoat(LivingEntity parent1, DNAData parent1DNAData, LivingEntity parent2, DNAData parent2DNAData, LivingEntity child, CompoundTag additionalGenes) {
        if (child instanceof Goat) {
            boolean horned1 = parent1DNAData.additionalGenes().getBoolean("horned");
            boolean horned2 = parent2DNAData.additionalGenes().getBoolean("horned");
            additionalGenes.putBoolean("horned", child.getRandom().nextBoolean() ? horned1 : horned2);
            int color1 = parent1DNAData.additionalGenes().getInt("color");
            int color2 = parent2DNAData.additionalGenes().getInt("color");
            // Stored ids are turned back into dyes and combined through the crafting recipes
            // rather than taken from one parent; the mixed dye's id is stored.
            DyeColor chosen = dyeColorMixer(child.level(), DyeColor.byId(color1), DyeColor.byId(color2));
            additionalGenes.putInt("color", chosen.getId());
        }
    }

    public static void applyBreedingSheep(LivingEntity parent1, DNAData parent1DNAData, LivingEntity parent2, DNAData parent2DNAData, LivingEntity child, CompoundTag additionalGenes) {
        if (child instanceof Sheep) {
            boolean horned1 = parent1DNAData.additionalGenes().getBoolean("horned");
            boolean horned2 = parent2DNAData.additionalGenes().getBoolean("horned");
            additionalGenes.putBoolean("horned", child.getRandom().nextBoolean() ? horned1 : horned2);
            setVariant(parent1, parent1DNAData, parent2, parent2DNAData, child, additionalGenes);
            // Markings here are a plain coin flip between the stored ints, with 0 for a parent
            // lacking the key, unlike the weighted scheme for horses.
            int markings1 = parent1DNAData.additionalGenes().getInt("markings");
            int markings2 = parent2DNAData.additionalGenes().getInt("markings");
            additionalGenes.putInt("markings", child.getRandom().nextBoolean() ? markings1 : markings2);
        }
    }

    public static void applyBreedingPig(LivingEntity parent1, DNAData parent1DNAData, LivingEntity parent2, DNAData parent2DNAData, LivingEntity child, CompoundTag additionalGenes) {
        if (child instanceof Pig) {
            setVariant(parent1, parent1DNAData, parent2, parent2DNAData, child, additionalGenes);
        }
    }

    public static void applyBreedingLlama(LivingEntity parent1, DNAData parent1DNAData, LivingEntity parent2, DNAData parent2DNAData, LivingEntity child, CompoundTag additionalGenes) {
        if (child instanceof Llama) {
            boolean horned1 = parent1DNAData.additionalGenes().getBoolean("horned");
            boolean horned2 = parent2DNAData.additionalGenes().getBoolean("horned");
            additionalGenes.putBoolean("horned", child.getRandom().nextBoolean() ? horned1 : horned2);
            // The variant is only inherited and pushed onto the Llama entity when at least one
            // parent's stored variant is above 3; otherwise the entity is left untouched and no
            // "variant" is written here. If setVariant writes nothing because the classes differ,
            // the entity gets whatever "variant" additionalGenes already holds, or 0.
            if (parent1DNAData.additionalGenes().getInt("variant")>3||parent2DNAData.additionalGenes().getInt("variant")>3) {
                setVariant(parent1, parent1DNAData, parent2, parent2DNAData, child, additionalGenes);
                ((Llama) child).setVariant(Llama.Variant.byId(additionalGenes.getInt("variant")));
            }
        }
    }

    public static void applyBreedingCow(LivingEntity parent1, DNAData parent1DNAData, LivingEntity parent2, DNAData parent2DNAData, LivingEntity child, CompoundTag additionalGenes) {
        if (child instanceof Cow) {
            setVariant(parent1, parent1DNAData, parent2, parent2DNAData, child, additionalGenes);
        }
    }

    public static void applyBreedingChicken(LivingEntity parent1, DNAData parent1DNAData, LivingEntity parent2, DNAData parent2DNAData, LivingEntity child, CompoundTag additionalGenes) {
        if (child instanceof Chicken) {
            setVariant(parent1, parent1DNAData, parent2, parent2DNAData, child, additionalGenes);
            // A parent without "exotic" reads as false.
            boolean exotic1 = parent1DNAData.additionalGenes().getBoolean("exotic");
            boolean exotic2 = parent2DNAData.additionalGenes().getBoolean("exotic");
            additionalGenes.putBoolean("exotic", child.getRandom().nextBoolean() ? exotic1 : exotic2);
        }
    }

    // Mixes two dyes through the crafting recipes; picks one of them at random if no recipe matches
    public static DyeColor dyeColorMixer(Level level, DyeColor first, DyeColor second) {
        // The two dyes fill a two-wide, one-high crafting grid, first on the left. Only a result
        // that is a DyeItem counts; any other result or no matching recipe falls back to a coin
        // flip on the level's random source rather than the child's. For red and yellow, the
        // vanilla recipe yields orange.
        CraftingInput craftingInput = CraftingInput.of(2, 1, List.of(new ItemStack(DyeItem.byColor(first)), new ItemStack(DyeItem.byColor(second))));
        return level.getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, craftingInput, level)
                .map(recipe -> recipe.value().assemble(craftingInput, level.registryAccess()))
                .map(ItemStack::getItem)
                .filter(DyeItem.class::isInstance)
                .map(DyeItem.class::cast)
                .map(DyeItem::getDyeColor)
                .orElseGet(() -> level.random.nextBoolean() ? first : second);
    }
}
