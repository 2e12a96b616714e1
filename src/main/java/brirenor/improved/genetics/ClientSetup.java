/*
 * Sets up the mod's client-side visuals in one method. It assigns render layers to two blocks and
 * to the two mud fluids. It connects each of seven container types to the screen class that draws
 * it, and each of seven entity types to its renderer. Every block, fluid, container and entity
 * type is read through get(), so init needs those registry entries to exist before it runs. The
 * class annotation limits the subscription to the mod event bus on the client distribution.
 */
package brirenor.improved.genetics;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.ModContainerTypes;
import brirenor.improved.genetics.block.analyzer.AnalyzerScreen;
import brirenor.improved.genetics.block.cell_extractor.CellExtractorScreen;
import brirenor.improved.genetics.block.cloning_machine.CloningMachineScreen;
import brirenor.improved.genetics.block.dna_editor.DNAEditorScreen;
import brirenor.improved.genetics.block.dna_extractor.DNAExtractorScreen;
import brirenor.improved.genetics.block.dna_injector.DNAInjectorScreen;
import brirenor.improved.genetics.block.generator.GeneratorScreen;
import brirenor.improved.genetics.fluid.ModFluids;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.renderer.BabyParrotRenderer;
import brirenor.improved.genetics.mob.renderer.CluckshroomRenderer;
import brirenor.improved.genetics.mob.renderer.GenebotRenderer;
import brirenor.improved.genetics.mob.renderer.HornedSheepRenderer;
import brirenor.improved.genetics.mob.renderer.MoobloomRenderer;
import brirenor.improved.genetics.mob.renderer.MuddyPigRenderer;
import brirenor.improved.genetics.mob.renderer.VolcowRenderer;

import net.minecraft.client.gui.ScreenManager;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Dist.CLIENT keeps this class off the dedicated server, where the screen and renderer classes it
 * imports are not available.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid="improved_genetics", bus=Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {
    /**
     * The event argument is never read; every step works on global client-side lookups keyed by
     * the registered types.
     */
    public static void init(final FMLClientSetupEvent event){
        // The buttercup and the tank get different render types, from RenderType.func_228643_e_
        // and RenderType.func_228645_f_ respectively; swapping them changes how each block is
        // drawn.
        RenderTypeLookup.setRenderLayer(ModBlocks.BUTTERCUP.get(), RenderType.func_228643_e_());
        RenderTypeLookup.setRenderLayer(ModBlocks.TANK.get(), RenderType.func_228645_f_());

        // Each of the seven screen registrations passes a container type and a lambda that
        // receives the container, the player inventory and the title and builds the matching
        // screen, so the container type must be the one whose container that screen's constructor
        // accepts.
        ScreenManager.func_216911_a(ModContainerTypes.GENERATOR_CONTAINER.get(),
                (container, inventory, title) ->
                        new GeneratorScreen(container, inventory, title));

        ScreenManager.func_216911_a(ModContainerTypes.CELL_EXTRACTOR_CONTAINER.get(),
                (container, inventory, title) ->
                        new CellExtractorScreen(container, inventory, title));

        ScreenManager.func_216911_a(ModContainerTypes.DNA_EXTRACTOR_CONTAINER.get(),
                (container, inventory, title) ->
                        new DNAExtractorScreen(container, inventory, title));

        ScreenManager.func_216911_a(ModContainerTypes.DNA_EDITOR_CONTAINER.get(),
                (container, inventory, title) ->
                        new DNAEditorScreen(container, inventory, title));

        ScreenManager.func_216911_a(ModContainerTypes.DNA_INJECTOR_CONTAINER.get(),
                (container, inventory, title) ->
                        new DNAInjectorScreen(container, inventory, title));

		ScreenManager.func_216911_a(ModContainerTypes.CLONING_MACHINE_CONTAINER.get(),
				(container, inventory, title) -> 
						new CloningMachineScreen(container, inventory, title));

		ScreenManager.func_216911_a(ModContainerTypes.ANALYZER_CONTAINER.get(),
				(container, inventory, title) ->
						new AnalyzerScreen(container, inventory, title));

		// Renderers are given as constructor references, so each renderer class needs a
		// constructor matching the single-argument factory that registerEntityRenderingHandler
		// expects.
		RenderingRegistry.registerEntityRenderingHandler(ModEntityTypes.HORNED_SHEEP.get(), HornedSheepRenderer::new);
		RenderingRegistry.registerEntityRenderingHandler(ModEntityTypes.MUDDY_PIG.get(), MuddyPigRenderer::new);
		RenderingRegistry.registerEntityRenderingHandler(ModEntityTypes.CLUCKSHROOM.get(), CluckshroomRenderer::new);
		RenderingRegistry.registerEntityRenderingHandler(ModEntityTypes.MOOBLOOM.get(), MoobloomRenderer::new);
		RenderingRegistry.registerEntityRenderingHandler(ModEntityTypes.GENEBOT.get(), GenebotRenderer::new);
		RenderingRegistry.registerEntityRenderingHandler(ModEntityTypes.BABY_PARROT.get(), BabyParrotRenderer::new);
		RenderingRegistry.registerEntityRenderingHandler(ModEntityTypes.VOLCOW.get(), VolcowRenderer::new);

		// The flowing and still mud fluids get the same render type, so both states of the fluid
		// are drawn alike; leaving one out would draw it with the default layer.
		RenderTypeLookup.setRenderLayer(ModFluids.MUD_FLOW.get(), RenderType.func_228639_c_());
		RenderTypeLookup.setRenderLayer(ModFluids.MUD_STILL.get(), RenderType.func_228639_c_());
    }
}
