package brirenor.improved.genetics.item;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.item.basic.DNAItem;
import brirenor.improved.genetics.item.basic.GenebotCard;
import brirenor.improved.genetics.item.basic.MushroomedEggItem;
import brirenor.improved.genetics.item.basic.TagItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's own items and its one potion, all under the "improved_genetics" namespace. Both
 * registers do nothing until they are attached to the mod bus.
 */
public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("improved_genetics");
    public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(Registries.POTION, "improved_genetics");

    /**
     * The knife wears by 3 for each sample and by 5 for a genebot, so 60 points give 20 samples.
     */
    public static final DeferredItem<Item> KNIFE = ITEMS.registerSimpleItem("knife", new Item.Properties().durability(60));
    public static final DeferredItem<Item> BIG_LENS = ITEMS.registerSimpleItem("big_lens");
    public static final DeferredItem<Item> SMALL_LENS = ITEMS.registerSimpleItem("small_lens");
    public static final DeferredItem<Item> HORN = ITEMS.registerSimpleItem("horn");
    public static final DeferredItem<Item> TEST_TUBE = ITEMS.registerSimpleItem("test_tube");
    public static final DeferredItem<Item> PASTEUR_PIPETTE_AND_PETRI_DISH = ITEMS.registerSimpleItem("pasteur_pipette_and_petri_dish");

    /**
     * These items carry a creature's DNA in their custom data, and DNAItem shows it in the tooltip.
     * DNA and ANIMAL_CELL stack to 1, so a machine holding one in its output slot waits until it is taken.
     */
    public static final DeferredItem<DNAItem> CREATURE_SAMPLE = ITEMS.registerItem("creature_sample", DNAItem::new);
    public static final DeferredItem<DNAItem> GENE = ITEMS.registerItem("gene", DNAItem::new);
    public static final DeferredItem<DNAItem> DNA = ITEMS.registerItem("dna", DNAItem::new, new Item.Properties().stacksTo(1));
    public static final DeferredItem<DNAItem> ANALYZED_DNA = ITEMS.registerItem("analyzed_dna", DNAItem::new);
    public static final DeferredItem<DNAItem> ANIMAL_CELL = ITEMS.registerItem("animal_cell", DNAItem::new, new Item.Properties().stacksTo(1));
    public static final DeferredItem<DNAItem> EMPTY_ANIMAL_CELL = ITEMS.registerItem("empty_animal_cell", DNAItem::new);
    public static final DeferredItem<DNAItem> UNKNOWN_ANIMAL_CELL = ITEMS.registerItem("unknown_animal_cell", DNAItem::new);
    public static final DeferredItem<DNAItem> DEAD_CELL = ITEMS.registerItem("dead_cell", DNAItem::new);
    public static final DeferredItem<DNAItem> MICROSCOPE_SLIDES_WITH_SAMPLE = ITEMS.registerItem("microscope_slides_with_sample", DNAItem::new);

    /**
     * Cards hold one recorded set of positions, so they do not stack. The connection card records
     * the connection block; the microscope card records the microscope and then two chests.
     */
    public static final DeferredItem<GenebotCard> CONNECTION_CARD = ITEMS.registerItem("connection_card",
            props -> new GenebotCard(props, ModBlocks.CONNECTION_BLOCK, false), new Item.Properties().stacksTo(1));
    public static final DeferredItem<GenebotCard> MICROSCOPE_CARD = ITEMS.registerItem("microscope_card",
            props -> new GenebotCard(props, ModBlocks.MICROSCOPE, true), new Item.Properties().stacksTo(1));

    /**
     * Thrown like eggs, and stacked to 16 like them.
     */
    public static final DeferredItem<MushroomedEggItem> RED_MUSHROOMED_EGG = ITEMS.registerItem("red_mushroomed_egg",
            props -> new MushroomedEggItem(MushroomCow.MushroomType.RED, props), new Item.Properties().stacksTo(16));
    public static final DeferredItem<MushroomedEggItem> BROWN_MUSHROOMED_EGG = ITEMS.registerItem("brown_mushroomed_egg",
            props -> new MushroomedEggItem(MushroomCow.MushroomType.BROWN, props), new Item.Properties().stacksTo(16));

    /**
     * Creative tool: EventHandler copies a mob's DNA tag into it, so one stack holds one tag.
     */
    public static final DeferredItem<TagItem> DNA_TAG = ITEMS.registerItem("dna_tag", TagItem::new, new Item.Properties().stacksTo(1));

    /**
     * Brewed from an awkward potion and crimson fungus (EventHandler.registerBrewingRecipes). It
     * has no effect; the DNA extractor only checks the potion.
     */
    public static final DeferredHolder<Potion, Potion> DNA_EXTRACTION_SOLUTION = POTIONS.register("dna_extraction_solution", () -> new Potion());
}
