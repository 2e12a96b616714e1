/*
 * Declares one deferred register for tile entity types under the improved_genetics namespace and
 * adds seven machine types to it, each bound to its block from ModBlocks. Each entry is a
 * RegistryObject whose get() works only after Forge has run the registration, so machine tiles
 * such as AnalyzerTile fetch their type through these fields when they are constructed.
 */
package brirenor.improved.genetics.block;

import brirenor.improved.genetics.block.analyzer.AnalyzerTile;
import brirenor.improved.genetics.block.cell_extractor.CellExtractorTile;
import brirenor.improved.genetics.block.cloning_machine.CloningMachineTile;
import brirenor.improved.genetics.block.dna_editor.DNAEditorTile;
import brirenor.improved.genetics.block.dna_extractor.DNAExtractorTile;
import brirenor.improved.genetics.block.dna_injector.DNAInjectorTile;
import brirenor.improved.genetics.block.generator.GeneratorTile;

import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModTileEntityTypes {



    /**
     * Entries come into being only when this register is attached to the mod event bus; until then
     * every RegistryObject below is empty.
     */
    public static final DeferredRegister<TileEntityType<?>> TILE_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.TILE_ENTITIES, "improved_genetics");


    /**
     * The supplier builds the type from the tile constructor and the single block the tile may sit
     * on, with null where a data-fixer type would go. ModBlocks.GENERATOR.get() runs only when
     * Forge calls the supplier, so the block must already be registered by then; Forge registers
     * blocks before tile entity types.
     */
    public static final RegistryObject<TileEntityType<GeneratorTile>> GENERATOR_TILE = TILE_ENTITY_TYPES.register("generator", () ->
            TileEntityType.Builder.func_223042_a(GeneratorTile::new, ModBlocks.GENERATOR.get()).func_206865_a(null));

    public static final RegistryObject<TileEntityType<CellExtractorTile>> CELL_EXTRACTOR_TILE = TILE_ENTITY_TYPES.register("cell_extractor", () ->
            TileEntityType.Builder.func_223042_a(CellExtractorTile::new, ModBlocks.CELL_EXTRACTOR.get()).func_206865_a(null));

    public static final RegistryObject<TileEntityType<DNAExtractorTile>> DNA_EXTRACTOR_TILE = TILE_ENTITY_TYPES.register("dna_extractor", () ->
                TileEntityType.Builder.func_223042_a(DNAExtractorTile::new, ModBlocks.DNA_EXTRACTOR.get()).func_206865_a(null));

    public static final RegistryObject<TileEntityType<DNAEditorTile>> DNA_EDITOR_TILE = TILE_ENTITY_TYPES.register("dna_editor", () ->
            TileEntityType.Builder.func_223042_a(DNAEditorTile::new, ModBlocks.DNA_EDITOR.get()).func_206865_a(null));

    public static final RegistryObject<TileEntityType<DNAInjectorTile>> DNA_INJECTOR_TILE = TILE_ENTITY_TYPES.register("dna_injector", () ->
            TileEntityType.Builder.func_223042_a(DNAInjectorTile::new, ModBlocks.DNA_INJECTOR.get()).func_206865_a(null));

    public static final RegistryObject<TileEntityType<CloningMachineTile>> CLONING_MACHINE_TILE = TILE_ENTITY_TYPES.register("cloning_machine", () ->
            TileEntityType.Builder.func_223042_a(CloningMachineTile::new, ModBlocks.CLONING_MACHINE.get()).func_206865_a(null));

    public static final RegistryObject<TileEntityType<AnalyzerTile>> ANALYZER_TILE = TILE_ENTITY_TYPES.register("analyzer", () ->
            TileEntityType.Builder.func_223042_a(AnalyzerTile::new, ModBlocks.ANALYZER.get()).func_206865_a(null));

}
