/*
 * Gives vanilla livestock a weighted-random extra appearance, stored as an index in the mob's DNA
 * attachment. A static initializer fills one list of texture entries per species and maps each
 * entity class to its list. handleAdditionalVariants looks up the entity's exact class, rolls a
 * number and walks that list's cumulative rates to pick an index. It then writes the index back
 * into the DNA data. The lists and the random source are static and shared by every caller, and
 * both llama classes point at the same list object.
 */
package brirenor.improved.genetics;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.TraderLlama;

@SuppressWarnings({"UnusedDeclaration"})
public class AdditionalVariants {
    // One selectable appearance: a texture location plus a weight. The weight is compared against
    // a roll from 0 to 100, so it acts as a rough percentage. An entry left at the default 0 adds
    // nothing to the running sum in handleAdditionalVariants, so the loop there can never pick it.
    public static class AdditionalVariant {
        public ResourceLocation resourceLocation;
        public double rate = 0f;

        public AdditionalVariant(ResourceLocation resourceLocation) {
            this.resourceLocation = resourceLocation;
        }

        public AdditionalVariant(ResourceLocation resourceLocation, double rate) {
            this.resourceLocation = resourceLocation;
            this.rate = rate;
        }
    }

    // Shared by every roll in this class, including the exotic chicken check.
    public static final RandomSource RANDOM = RandomSource.create();
    // Keyed by exact runtime class. handleAdditionalVariants uses getClass(), so a subclass of Cow
    // or Sheep finds no entry here and gets no variant.
    public static Map<Class<?>, ArrayList<AdditionalVariant>> VARIANTS_BY_CLASS = new HashMap<>();

    public static ArrayList<AdditionalVariant> ADDITIONAL_LLAMA_VARIANTS = new ArrayList<>();
    public static ArrayList<AdditionalVariant> ADDITIONAL_SHEEP_VARIANTS = new ArrayList<>();
    // Not put in VARIANTS_BY_CLASS. Its entries line up index by index with
    // ADDITIONAL_SHEEP_VARIANTS and carry the same rates, so an index chosen from one list names
    // the matching entry in the other.
    public static ArrayList<AdditionalVariant> ADDITIONAL_SHEEP_FUR_VARIANTS = new ArrayList<>();
    public static ArrayList<AdditionalVariant> ADDITIONAL_COW_VARIANTS = new ArrayList<>();
    public static ArrayList<AdditionalVariant> ADDITIONAL_CHICKEN_VARIANTS = new ArrayList<>();
    public static ArrayList<AdditionalVariant> ADDITIONAL_PIG_VARIANTS = new ArrayList<>();


    static {
        // The only llama entry has rate 0, so the roll never matches it and llamas always fall
        // through to variant 0.
        ADDITIONAL_LLAMA_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/llama/jolly_llama.png")));

        // Sheep rates total 29, so any roll from 29 to 100 matches no entry and keeps the fallback
        // index.
        ADDITIONAL_SHEEP_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/flecked_sheep.png"), 7));
        ADDITIONAL_SHEEP_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/fuzzy_sheep.png"), 4));
        ADDITIONAL_SHEEP_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/inky_sheep.png"), 2.5));
        ADDITIONAL_SHEEP_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/long_nosed_sheep.png"), 5));
        ADDITIONAL_SHEEP_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/patched_sheep.png"), 5.5f));
        ADDITIONAL_SHEEP_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/rainbow_sheep.png"), 1));
        ADDITIONAL_SHEEP_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/rocky_sheep.png"), 4));

        ADDITIONAL_SHEEP_FUR_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/flecked_fur.png"), 7));
        ADDITIONAL_SHEEP_FUR_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/fuzzy_fur.png"), 4));
        ADDITIONAL_SHEEP_FUR_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/inky_fur.png"), 2.5));
        ADDITIONAL_SHEEP_FUR_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/long_nosed_fur.png"), 5));
        ADDITIONAL_SHEEP_FUR_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/patched_fur.png"), 5.5f));
        ADDITIONAL_SHEEP_FUR_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/rainbow_fur.png"), 1));
        ADDITIONAL_SHEEP_FUR_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/rocky_fur.png"), 4));

        ADDITIONAL_COW_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/cow/albino_cow.png"), 4.5f));
        ADDITIONAL_COW_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/cow/ashen_cow.png"), 7));
        ADDITIONAL_COW_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/cow/cookie_cow.png"), 2.5));
        ADDITIONAL_COW_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/cow/cream_cow.png"), 5));
        ADDITIONAL_COW_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/cow/dairy_cow.png"), 5));
        ADDITIONAL_COW_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/cow/pinto_cow.png"), 5));
        ADDITIONAL_COW_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/cow/sunset_cow.png"), 2.5));

        ADDITIONAL_CHICKEN_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/chicken/amber_chicken.png"), 2));
        ADDITIONAL_CHICKEN_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/chicken/bronzed_chicken.png"), 2));
        ADDITIONAL_CHICKEN_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/chicken/fancy_chicken.png"), 2));
        ADDITIONAL_CHICKEN_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/chicken/gold_crested_chicken.png"), 4));
        ADDITIONAL_CHICKEN_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/chicken/midnight_chicken.png"), 5));
        ADDITIONAL_CHICKEN_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/chicken/skewbald_chicken.png"), 4));
        ADDITIONAL_CHICKEN_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/chicken/stormy_chicken.png"), 7));

        ADDITIONAL_PIG_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/pig/mottled_pig.png"), 4));
        ADDITIONAL_PIG_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/pig/pale_pig.png"), 5.5f));
        ADDITIONAL_PIG_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/pig/piebald_pig.png"), 5));
        ADDITIONAL_PIG_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/pig/pink_footed_pig.png"), 6.5f));
        ADDITIONAL_PIG_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/pig/sooty_pig.png"), 6));
        ADDITIONAL_PIG_VARIANTS.add(new AdditionalVariant(ResourceLocation
                .fromNamespaceAndPath("improved_genetics", "textures/entity/pig/spotted_pig.png"), 3));

        // Both llama classes map to the same list instance, so an entry added for one shows up for
        // the other.
        VARIANTS_BY_CLASS.put(Llama.class, ADDITIONAL_LLAMA_VARIANTS);
        VARIANTS_BY_CLASS.put(TraderLlama.class, ADDITIONAL_LLAMA_VARIANTS);
        VARIANTS_BY_CLASS.put(Sheep.class, ADDITIONAL_SHEEP_VARIANTS);
        VARIANTS_BY_CLASS.put(Cow.class, ADDITIONAL_COW_VARIANTS);
        VARIANTS_BY_CLASS.put(Chicken.class, ADDITIONAL_CHICKEN_VARIANTS);
        VARIANTS_BY_CLASS.put(Pig.class, ADDITIONAL_PIG_VARIANTS);
    }

    // Picks and stores a variant index for an entity whose exact class is registered, and does
    // nothing for any other entity. Any existing "variant" value in the additional genes is
    // overwritten, so calling this again rerolls it.
    public static void handleAdditionalVariants(LivingEntity entity) {
        if (!VARIANTS_BY_CLASS.containsKey(entity.getClass())) return;

        ArrayList<AdditionalVariant> variants = VARIANTS_BY_CLASS.get(entity.getClass());

        // An integer in 0..100 inclusive, giving 101 possible values. It is held as a double so it
        // can be compared with the fractional rates.
        double randomNumber = RANDOM.nextIntBetweenInclusive(0, 100);
        double rateSum = 0f;
        // Fallback used when the roll is at or above the total of all rates. It is also the index
        // of the first entry.
        int variant = 0;

        // Cumulative walk: entry i wins when the roll falls below the sum of rates 0..i. Sheep
        // example: a roll of 9 gives sums 7 (no) then 11 (yes), so variant 1. A roll of 3 gives
        // variant 0. A roll of 50 passes every sum up to 29 and keeps the fallback 0.
        for (int i = 0; i < variants.size(); i++) {
            rateSum += variants.get(i).rate;
            if (randomNumber < rateSum) {
                variant = i;
                break;
            }
        }

        // Reads the DNA attachment and edits its additional-genes tag. withAdditionalGenes then
        // builds a new record, and setData stores that record on the entity.
        DNAData dna = entity.getData(ModDataAttachments.DNA_DATA);
        CompoundTag additionalGenes = dna.additionalGenes();
        additionalGenes.putInt("variant", variant);

        // Sheep also get the same index under "markings". For chickens, nextInt(333) returns
        // 0..332, and integer division by 332 gives 1 only for 332, so "exotic" is true with a 1
        // in 333 chance.
        if (entity.getClass() == Sheep.class) additionalGenes.putInt("markings", variant);
        else if (entity.getClass() == Chicken.class) additionalGenes.putBoolean("exotic", RANDOM.nextInt(333)/332 == 1);

        entity.setData(ModDataAttachments.DNA_DATA, dna.withAdditionalGenes(additionalGenes));
    }
}
