/*
 * Declares the mod's blocks and, in a second register, a placeable item for each one. The
 * mod-specific blocks come from their own constructors. Six decorative flowers are plain
 * FlowerBlock instances, each tied to a status effect and a duration, and all share the same
 * plant-like properties. Both registers create their entries only once they are attached to the
 * mod event bus, and the DeferredBlock and DeferredItem fields work through get() only after that.
 * Each item handle refers to the block handle of the same name, so an item resolves its block only
 * after blocks exist.
 */
package brirenor.improved.genetics.block;

import brirenor.improved.genetics.block.analyzer.AnalyzerBlock;
import brirenor.improved.genetics.block.basic.ConnectionBlock;
import brirenor.improved.genetics.block.basic.TankBlock;
import brirenor.improved.genetics.block.cloning_machine.CloningMachineBlock;
import brirenor.improved.genetics.block.copper_wire.CopperWireBlock;
import brirenor.improved.genetics.block.dna_editor.DNAEditorBlock;
import brirenor.improved.genetics.block.dna_extractor.DNAExtractorBlock;
import brirenor.improved.genetics.block.dna_injector.DNAInjectorBlock;
import brirenor.improved.genetics.block.generator.GeneratorBlock;
import brirenor.improved.genetics.block.microscope.MicroscopeBlock;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    /**
     * This is declared before the block fields because static initializers run in source order. If
     * it were moved lower, it would still be null when the fields below call registerBlock.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("improved_genetics");
    /**
     * The two-argument registerBlock passes a default BlockBehaviour.Properties.of() into the
     * block's constructor. No property is customized at this point.
     */
    public static final DeferredBlock<GeneratorBlock> GENERATOR = BLOCKS
            .registerBlock("generator", GeneratorBlock::new);
    public static final DeferredBlock<DNAExtractorBlock> DNA_EXTRACTOR = BLOCKS
            .registerBlock("dna_extractor", DNAExtractorBlock::new);
    public static final DeferredBlock<AnalyzerBlock> ANALYZER = BLOCKS
            .registerBlock("analyzer", AnalyzerBlock::new);
    public static final DeferredBlock<ConnectionBlock> CONNECTION_BLOCK = BLOCKS
            .registerBlock("connection_block", ConnectionBlock::new);
    public static final DeferredBlock<DNAEditorBlock> DNA_EDITOR = BLOCKS
            .registerBlock("dna_editor", DNAEditorBlock::new);
    public static final DeferredBlock<DNAInjectorBlock> DNA_INJECTOR = BLOCKS
            .registerBlock("dna_injector", DNAInjectorBlock::new);
    public static final DeferredBlock<CloningMachineBlock> CLONING_MACHINE = BLOCKS
            .registerBlock("cloning_machine", CloningMachineBlock::new);
    public static final DeferredBlock<TankBlock> TANK = BLOCKS
            .registerBlock("tank", TankBlock ::new);
    public static final DeferredBlock<MicroscopeBlock> MICROSCOPE = BLOCKS
            .registerBlock("microscope", MicroscopeBlock::new);
    /**
     * Flowers use the three-argument registerBlock. The lambda receives the properties given as
     * the last argument and hands them to FlowerBlock along with an effect and a duration
     * argument. noCollission lets entities pass through, strength(0) makes the block break
     * instantly, and MapColor.PLANT sets its map colour.
     */
    public static final DeferredBlock<FlowerBlock> BUTTERCUP_YELLOW =
            BLOCKS.registerBlock(
                    "buttercup_yellow",
                    props -> new FlowerBlock(MobEffects.HEALTH_BOOST, 5, props),
                    BlockBehaviour
                            .Properties
                            .of()
                            .mapColor(MapColor.PLANT)
                            .noCollission()
                            .strength(0)
                            .sound(SoundType.GRASS)
            );
    /**
     * The properties are the same as the yellow buttercup's. Only the effect, SATURATION, and the
     * duration argument, 10 instead of 5, differ.
     */
    public static final DeferredBlock<FlowerBlock> BUTTERCUP_LIME =
            BLOCKS.registerBlock(
                    "buttercup_lime",
                    props -> new FlowerBlock(MobEffects.SATURATION, 10, props),
                    BlockBehaviour
                            .Properties
                            .of()
                            .mapColor(MapColor.PLANT)
                            .noCollission()
                            .strength(0)
                            .sound(SoundType.GRASS)
            );
    /**
     * HEAL uses 5, like the yellow buttercup. Of the six flowers, only these two use 5; the other
     * four use 10.
     */
    public static final DeferredBlock<FlowerBlock> DAISY_PINK =
            BLOCKS.registerBlock(
                    "daisy_pink",
                    props -> new FlowerBlock(MobEffects.HEAL, 5, props),
                    BlockBehaviour
                            .Properties
                            .of()
                            .mapColor(MapColor.PLANT)
                            .noCollission()
                            .strength(0)
                            .sound(SoundType.GRASS)
            );
    public static final DeferredBlock<FlowerBlock> DAISY_CYAN =
            BLOCKS.registerBlock(
                    "daisy_cyan",
                    props -> new FlowerBlock(MobEffects.MOVEMENT_SPEED, 10, props),
                    BlockBehaviour
                            .Properties
                            .of()
                            .mapColor(MapColor.PLANT)
                            .noCollission()
                            .strength(0)
                            .sound(SoundType.GRASS)
            );
    public static final DeferredBlock<FlowerBlock> BUTTERCUP_PURPLE =
            BLOCKS.registerBlock(
                    "buttercup_purple",
                    props -> new FlowerBlock(MobEffects.GLOWING, 10, props),
                    BlockBehaviour
                            .Properties
                            .of()
                            .mapColor(MapColor.PLANT)
                            .noCollission()
                            .strength(0)
                            .sound(SoundType.GRASS)
            );
    /**
     * Adding a new flower means copying this whole properties chain. Each flower builds its own
     * Properties instance; none is shared.
     */
    public static final DeferredBlock<FlowerBlock> BUTTERCUP_GRAY =
            BLOCKS.registerBlock(
                    "buttercup_gray",
                    props -> new FlowerBlock(MobEffects.DAMAGE_RESISTANCE, 10, props),
                    BlockBehaviour
                            .Properties
                            .of()
                            .mapColor(MapColor.PLANT)
                            .noCollission()
                            .strength(0)
                            .sound(SoundType.GRASS)
            );
    /**
     * ModBlockEntityTypes builds its copper wire block entity type from this handle, so renaming
     * or removing it affects that registration too.
     */
    public static final DeferredBlock<CopperWireBlock> COPPER_WIRE = BLOCKS
            .registerBlock("copper_wire", CopperWireBlock::new);

    //This is where we register the blocks with the items, which is how you place them in the world.
    public static final DeferredRegister.Items BLOCK_ITEMS = DeferredRegister.createItems("improved_genetics");
    /**
     * BLOCK_ITEMS is a separate register and also has to be attached to the event bus. It sits
     * above these fields for the same source-order reason as BLOCKS. registerSimpleBlockItem
     * builds a BlockItem with default item properties and reads the block only when the item is
     * created, which lets items register after blocks.
     */
    public static final DeferredItem<BlockItem> GENERATOR_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("generator", GENERATOR);
    public static final DeferredItem<BlockItem> DNA_EXTRACTOR_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("dna_extractor", DNA_EXTRACTOR);
    public static final DeferredItem<BlockItem> ANALYZER_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("analyzer", ANALYZER);
    public static final DeferredItem<BlockItem> CONNECTION_BLOCK_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("connection_block", CONNECTION_BLOCK);
    public static final DeferredItem<BlockItem> DNA_EDITOR_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("dna_editor", DNA_EDITOR);
    public static final DeferredItem<BlockItem> DNA_INJECTOR_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("dna_injector", DNA_INJECTOR);
    public static final DeferredItem<BlockItem> CLONING_MACHINE_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("cloning_machine", CLONING_MACHINE);
    public static final DeferredItem<BlockItem> TANK_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("tank", TANK);
    public static final DeferredItem<BlockItem> MICROSCOPE_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("microscope", MICROSCOPE);
    /**
     * The item id repeats the block id, so the block and its item share
     * improved_genetics:buttercup_yellow across their two registries.
     */
    public static final DeferredItem<BlockItem> BUTTERCUP_YELLOW_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("buttercup_yellow", BUTTERCUP_YELLOW);
    public static final DeferredItem<BlockItem> BUTTERCUP_LIME_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("buttercup_lime", BUTTERCUP_LIME);
    public static final DeferredItem<BlockItem> DAISY_PINK_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("daisy_pink", DAISY_PINK);
    public static final DeferredItem<BlockItem> DAISY_CYAN_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("daisy_cyan", DAISY_CYAN);
    public static final DeferredItem<BlockItem> BUTTERCUP_PURPLE_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("buttercup_purple", BUTTERCUP_PURPLE);
    public static final DeferredItem<BlockItem> BUTTERCUP_GRAY_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("buttercup_gray", BUTTERCUP_GRAY);
    /**
     * A new block needs both a BLOCKS entry and a matching entry here. Without the entry here, it
     * has no item to place it by hand.
     */
    public static final DeferredItem<BlockItem> COPPER_WIRE_ITEM = BLOCK_ITEMS
            .registerSimpleBlockItem("copper_wire", COPPER_WIRE);
}
