/*
 * Registers seven container types in one deferred register under the "improved_genetics"
 * namespace. Each type's Forge factory runs on the client when a window opens: it reads a block
 * position from the extra packet data and builds its container from the proxy's client world and
 * player. The fields resolve only after this register is attached to the mod event bus and
 * registry events have fired.
 */
package brirenor.improved.genetics.gui;

import brirenor.improved.genetics.ImprovedGenetics;
import brirenor.improved.genetics.gui.analyzer.AnalyzerContainer;
import brirenor.improved.genetics.gui.cell_extractor.CellExtractorContainer;
import brirenor.improved.genetics.gui.cloning_machine.CloningMachineContainer;
import brirenor.improved.genetics.gui.dna_editor.DNAEditorContainer;
import brirenor.improved.genetics.gui.dna_extractor.DNAExtractorContainer;
import brirenor.improved.genetics.gui.dna_injector.DNAInjectorContainer;
import brirenor.improved.genetics.gui.generator.GeneratorContainer;

import net.minecraft.inventory.container.ContainerType;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModContainerTypes {

    /**
     * Each name passed to register becomes a key such as "improved_genetics:generator", so names
     * must stay unique within this register.
     */
    public static final DeferredRegister<ContainerType<?>> CONTAINER_TYPES = new DeferredRegister<>(ForgeRegistries.CONTAINERS, "improved_genetics");

    /**
     * The supplier runs during registry events; the factory receives the window id, the player's
     * inventory and a buffer carrying the extra open-window data.
     */
    public static final RegistryObject<ContainerType<GeneratorContainer>> GENERATOR_CONTAINER = CONTAINER_TYPES.register("generator", () -> IForgeContainerType.create((windowId, inv, data) -> {
        // Only one position is read, so whatever opens this window must write exactly one block
        // position into the buffer, or the read goes wrong.
        BlockPos pos = data.func_179259_c();
        // The world and player come from the proxy's client getters because this factory runs on
        // the client.
        return new GeneratorContainer(windowId, ImprovedGenetics.proxy.getClientWorld(), pos, inv, ImprovedGenetics.proxy.getClientPlayer());
    }));

    /**
     * Every remaining entry repeats this shape and changes only the key and the container class.
     */
    public static final RegistryObject<ContainerType<CellExtractorContainer>> CELL_EXTRACTOR_CONTAINER = CONTAINER_TYPES.register("cell_extractor", () -> IForgeContainerType.create((windowId, inv, data) -> {
        BlockPos pos = data.func_179259_c();
        return new CellExtractorContainer(windowId, ImprovedGenetics.proxy.getClientWorld(), pos, inv, ImprovedGenetics.proxy.getClientPlayer());
    }));

    public static final RegistryObject<ContainerType<DNAExtractorContainer>> DNA_EXTRACTOR_CONTAINER = CONTAINER_TYPES.register("dna_extractor", () -> IForgeContainerType.create((windowId, inv, data) -> {
        BlockPos pos = data.func_179259_c();
        return new DNAExtractorContainer(windowId, ImprovedGenetics.proxy.getClientWorld(), pos, inv, ImprovedGenetics.proxy.getClientPlayer());
    }));

    public static final RegistryObject<ContainerType<DNAEditorContainer>> DNA_EDITOR_CONTAINER = CONTAINER_TYPES.register("dna_editor", () -> IForgeContainerType.create((windowId, inv, data) -> {
        BlockPos pos = data.func_179259_c();
        return new DNAEditorContainer(windowId, ImprovedGenetics.proxy.getClientWorld(), pos, inv, ImprovedGenetics.proxy.getClientPlayer());
    }));

    public static final RegistryObject<ContainerType<DNAInjectorContainer>> DNA_INJECTOR_CONTAINER = CONTAINER_TYPES.register("dna_injector", () -> IForgeContainerType.create((windowId, inv, data) -> {
        BlockPos pos = data.func_179259_c();
        return new DNAInjectorContainer(windowId, ImprovedGenetics.proxy.getClientWorld(), pos, inv, ImprovedGenetics.proxy.getClientPlayer());
    }));

    public static final RegistryObject<ContainerType<CloningMachineContainer>> CLONING_MACHINE_CONTAINER = CONTAINER_TYPES.register("cloning_machine", () -> IForgeContainerType.create((windowId, inv, data) -> {
        BlockPos pos = data.func_179259_c();
        return new CloningMachineContainer(windowId, ImprovedGenetics.proxy.getClientWorld(), pos, inv, ImprovedGenetics.proxy.getClientPlayer());
    }));

    public static final RegistryObject<ContainerType<AnalyzerContainer>> ANALYZER_CONTAINER = CONTAINER_TYPES.register("analyzer", () -> IForgeContainerType.create((windowId, inv, data) -> {
        BlockPos pos = data.func_179259_c();
        return new AnalyzerContainer(windowId, ImprovedGenetics.proxy.getClientWorld(), pos, inv, ImprovedGenetics.proxy.getClientPlayer());
    }));

}
