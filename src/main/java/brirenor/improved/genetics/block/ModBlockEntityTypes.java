/*
 * Registers one block entity type per machine block in the improved_genetics namespace, tying each
 * block entity constructor to the single block from ModBlocks that may host it. Each type is built
 * inside a supplier lambda, so ModBlocks handles are resolved only when the block entity type
 * registry fires, which comes after blocks are registered. The Supplier fields are handles: their
 * get() works only after this register has been attached to the mod event bus and its registry
 * event has run.
 */
package brirenor.improved.genetics.block;

import brirenor.improved.genetics.block.analyzer.AnalyzerBlockEntity;
import brirenor.improved.genetics.block.cloning_machine.CloningMachineBlockEntity;
import brirenor.improved.genetics.block.copper_wire.CopperWireBlockEntity;
import brirenor.improved.genetics.block.dna_editor.DNAEditorBlockEntity;
import brirenor.improved.genetics.block.dna_extractor.DNAExtractorBlockEntity;
import brirenor.improved.genetics.block.dna_injector.DNAInjectorBlockEntity;
import brirenor.improved.genetics.block.generator.GeneratorBlockEntity;
import brirenor.improved.genetics.block.microscope.MicroscopeBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntityTypes {
    /**
     * This must stay the first field. Static fields initialize in source order, so every register
     * call below needs this register already built; moving it lower would leave it null at those
     * calls.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "improved_genetics");

    //This is where we define the actual block entities.
    //Made specific by .of()
    public static final Supplier<BlockEntityType<GeneratorBlockEntity>> GENERATOR_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("generator", () -> BlockEntityType.Builder.of(
                            GeneratorBlockEntity::new, ModBlocks.GENERATOR.get())
                    .build(null));
    /**
     * Builder.of ties the type to DNA_EXTRACTOR only, so a block entity of this type is valid only
     * on that block. build(null) supplies no data-fixer type.
     */
    public static final Supplier<BlockEntityType<DNAExtractorBlockEntity>> DNA_EXTRACTOR_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("dna_extractor", () -> BlockEntityType.Builder.of(
                            DNAExtractorBlockEntity::new, ModBlocks.DNA_EXTRACTOR.get())
                    .build(null));
    /**
     * Calling ModBlocks.DNA_EDITOR.get() outside the lambda would fail, because the block registry
     * has not been filled when this class initializes.
     */
    public static final Supplier<BlockEntityType<DNAEditorBlockEntity>> DNA_EDITOR_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("dna_editor", () -> BlockEntityType.Builder.of(
                            DNAEditorBlockEntity::new, ModBlocks.DNA_EDITOR.get())
                    .build(null));
    public static final Supplier<BlockEntityType<DNAInjectorBlockEntity>> DNA_INJECTOR_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("dna_injector", () -> BlockEntityType.Builder.of(
                            DNAInjectorBlockEntity::new, ModBlocks.DNA_INJECTOR.get())
                    .build(null));
    public static final Supplier<BlockEntityType<CloningMachineBlockEntity>> CLONING_MACHINE_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("cloning_machine", () -> BlockEntityType.Builder.of(
                            CloningMachineBlockEntity::new, ModBlocks.CLONING_MACHINE.get())
                    .build(null));
    public static final Supplier<BlockEntityType<AnalyzerBlockEntity>> ANALYZER_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("analyzer", () -> BlockEntityType.Builder.of(
                            AnalyzerBlockEntity::new, ModBlocks.ANALYZER.get())
                    .build(null));
    public static final Supplier<BlockEntityType<MicroscopeBlockEntity>> MICROSCOPE_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("microscope", () -> BlockEntityType.Builder.of(
                            MicroscopeBlockEntity::new, ModBlocks.MICROSCOPE.get())
                    .build(null));
    /**
     * The id copper_wire repeats the block and item ids. These names live in separate registries,
     * so the shared names do not clash.
     */
    public static final Supplier<BlockEntityType<CopperWireBlockEntity>> COPPER_WIRE_BLOCK_ENTITY =
            BLOCK_ENTITY_TYPES.register("copper_wire", () -> BlockEntityType.Builder.of(
                            CopperWireBlockEntity::new, ModBlocks.COPPER_WIRE.get())
                    .build(null));
}
