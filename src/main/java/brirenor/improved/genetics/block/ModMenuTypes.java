/*
 * Registers a menu type, in the improved_genetics namespace, for each machine that opens a screen.
 * Each type wraps its menu constructor with IMenuTypeExtension.create. That factory also receives
 * a buffer of extra data written by the server when the menu opens, so the client-side menu can be
 * built from that data.
 */
package brirenor.improved.genetics.block;

import brirenor.improved.genetics.block.analyzer.AnalyzerMenu;
import brirenor.improved.genetics.block.cloning_machine.CloningMachineMenu;
import brirenor.improved.genetics.block.dna_editor.DNAEditorMenu;
import brirenor.improved.genetics.block.dna_extractor.DNAExtractorMenu;
import brirenor.improved.genetics.block.dna_injector.DNAInjectorMenu;
import brirenor.improved.genetics.block.generator.GeneratorMenu;
import brirenor.improved.genetics.block.microscope.MicroscopeMenu;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    /**
     * This must come before the fields below because static initializers run in source order. The
     * entries exist only after this register is attached to the mod event bus.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "improved_genetics");

    /**
     * The constructor reference must match the factory signature of container id, player Inventory
     * and extra-data buffer. A menu with only a two-argument constructor would not compile here.
     */
    public static final Supplier<MenuType<GeneratorMenu>> GENERATOR_MENU =
            MENU_TYPES.register("generator", () -> IMenuTypeExtension.create(GeneratorMenu::new));
    public static final Supplier<MenuType<DNAExtractorMenu>> DNA_EXTRACTOR_MENU =
            MENU_TYPES.register("dna_extractor", () -> IMenuTypeExtension.create(DNAExtractorMenu::new));
    public static final Supplier<MenuType<DNAEditorMenu>> DNA_EDITOR_MENU =
            MENU_TYPES.register("dna_editor", () -> IMenuTypeExtension.create(DNAEditorMenu::new));
    public static final Supplier<MenuType<DNAInjectorMenu>> DNA_INJECTOR_MENU =
            MENU_TYPES.register("dna_injector", () -> IMenuTypeExtension.create(DNAInjectorMenu::new));
    public static final Supplier<MenuType<CloningMachineMenu>> CLONING_MACHINE_MENU =
            MENU_TYPES.register("cloning_machine", () -> IMenuTypeExtension.create(CloningMachineMenu::new));
    public static final Supplier<MenuType<AnalyzerMenu>> ANALYZER_MENU =
            MENU_TYPES.register("analyzer", () -> IMenuTypeExtension.create(AnalyzerMenu::new));
    public static final Supplier<MenuType<MicroscopeMenu>> MICROSCOPE_MENU =
            MENU_TYPES.register("microscope", () -> IMenuTypeExtension.create(MicroscopeMenu::new));
}
