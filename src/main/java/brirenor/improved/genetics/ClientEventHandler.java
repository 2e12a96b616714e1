/*
 * Handles the client-side setup for the mod's rendering and screens, plus one tooltip handler.
 * Each subscribed method answers one loader registration event. Menu types are paired with their
 * screens, and custom mobs and the cloning machine block entity get renderers. Model layer
 * locations get their mesh builders, vanilla animal renderers receive extra layers, and the mud
 * fluid gets its client extensions. addTooltips carries no @SubscribeEvent, unlike the others.
 */
package brirenor.improved.genetics;

import brirenor.improved.genetics.block.ModBlockEntityTypes;
import brirenor.improved.genetics.block.ModMenuTypes;
import brirenor.improved.genetics.block.analyzer.AnalyzerMenu;
import brirenor.improved.genetics.block.analyzer.AnalyzerScreen;
import brirenor.improved.genetics.block.cloning_machine.CloningMachineBlockEntityRenderer;
import brirenor.improved.genetics.block.cloning_machine.CloningMachineMenu;
import brirenor.improved.genetics.block.cloning_machine.CloningMachineScreen;
import brirenor.improved.genetics.block.dna_editor.DNAEditorMenu;
import brirenor.improved.genetics.block.dna_editor.DNAEditorScreen;
import brirenor.improved.genetics.block.dna_extractor.DNAExtractorMenu;
import brirenor.improved.genetics.block.dna_extractor.DNAExtractorScreen;
import brirenor.improved.genetics.block.dna_injector.DNAInjectorMenu;
import brirenor.improved.genetics.block.dna_injector.DNAInjectorScreen;
import brirenor.improved.genetics.block.generator.GeneratorMenu;
import brirenor.improved.genetics.block.generator.GeneratorScreen;
import brirenor.improved.genetics.block.microscope.MicroscopeMenu;
import brirenor.improved.genetics.block.microscope.MicroscopeScreen;
import brirenor.improved.genetics.fluid.ModFluids;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.model.CombAndTailModel;
import brirenor.improved.genetics.mob.model.CowWoolModel;
import brirenor.improved.genetics.mob.model.GenebotModel;
import brirenor.improved.genetics.mob.model.HornModel;
import brirenor.improved.genetics.mob.model.LifeCoreModel;
import brirenor.improved.genetics.mob.model.LlamaHornModel;
import brirenor.improved.genetics.mob.model.LlamaMirrorModel;
import brirenor.improved.genetics.mob.model.MudWithFlowerModel;
import brirenor.improved.genetics.mob.model.VolcowLavaModel;
import brirenor.improved.genetics.mob.model.VolcowVolcanoModel;
import brirenor.improved.genetics.mob.renderer.CluckshroomRenderer;
import brirenor.improved.genetics.mob.renderer.GenebotRenderer;
import brirenor.improved.genetics.mob.renderer.MoobloomRenderer;
import brirenor.improved.genetics.mob.renderer.VolcowRenderer;
import brirenor.improved.genetics.mob.renderer.WoolyCowRenderer;
import brirenor.improved.genetics.mob.renderer.layer.ChestedHorseMarkingLayer;
import brirenor.improved.genetics.mob.renderer.layer.CombAndTailLayer;
import brirenor.improved.genetics.mob.renderer.layer.GoatFurLayer;
import brirenor.improved.genetics.mob.renderer.layer.HornLayer;
import brirenor.improved.genetics.mob.renderer.layer.LlamaHornLayer;
import brirenor.improved.genetics.mob.renderer.layer.LlamaMirrorLayer;
import brirenor.improved.genetics.mob.renderer.layer.MudWithFlowerLayer;
import brirenor.improved.genetics.utilities.TranslationStrings;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.renderer.entity.ChestedHorseRenderer;
import net.minecraft.client.renderer.entity.ChickenRenderer;
import net.minecraft.client.renderer.entity.GoatRenderer;
import net.minecraft.client.renderer.entity.LlamaRenderer;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.client.renderer.entity.SheepRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Mule;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Registered on the client distribution only, so none of these handlers run on a dedicated server.
 * The loader subscribes the class to the mod bus; addTooltips, a game bus event, is attached by
 * ImprovedGenetics.
 */
@EventBusSubscriber(modid = "improved_genetics", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
@SuppressWarnings({"UnusedDeclaration"})
public class ClientEventHandler {

    // Adds a line to egg tooltips showing the stored variant number. An egg without that number
    // gets no extra line.
    public static void addTooltips(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        if (stack.is(Items.EGG)) {
            // A stack with no custom data falls back to an empty tag, so the check below simply
            // fails without a null test. copyTag returns a copy, so reading it leaves the stack
            // untouched.
            CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
            // Requires an int tag, so a "variant" saved under another tag type, such as a byte or
            // a string, is skipped.
            if (tag.contains("variant", Tag.TAG_INT)) {
                // The translated label is turned into plain text with getString before being
                // combined with the number.
                event.getToolTip().add(TranslationStrings.tooltipLine(
                        TranslationStrings.TRANSLATIONS.get("variant").getString(),
                        tag.getInt("variant")
                ));
            }
        }
    }

    // Binds each menu type to the screen the client opens for it. The explicit lambda parameter
    // types fix the menu subtype that each screen constructor expects.
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenuTypes.GENERATOR_MENU.get(), (GeneratorMenu menu, Inventory inventory, Component title) -> new GeneratorScreen(menu, inventory, title));
        event.register(ModMenuTypes.DNA_EXTRACTOR_MENU.get(), (DNAExtractorMenu menu, Inventory inventory, Component title) -> new DNAExtractorScreen(menu, inventory, title));
        event.register(ModMenuTypes.DNA_EDITOR_MENU.get(), (DNAEditorMenu menu, Inventory inventory, Component title) -> new DNAEditorScreen(menu, inventory, title));
        event.register(ModMenuTypes.DNA_INJECTOR_MENU.get(), (DNAInjectorMenu menu, Inventory inventory, Component title) -> new DNAInjectorScreen(menu, inventory, title));
        event.register(ModMenuTypes.CLONING_MACHINE_MENU.get(), (CloningMachineMenu menu, Inventory inventory, Component title) -> new CloningMachineScreen(menu, inventory, title));
        event.register(ModMenuTypes.ANALYZER_MENU.get(), (AnalyzerMenu menu, Inventory inventory, Component title) -> new AnalyzerScreen(menu, inventory, title));
        event.register(ModMenuTypes.MICROSCOPE_MENU.get(), (MicroscopeMenu menu, Inventory inventory, Component title) -> new MicroscopeScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void registerEntityRenders(EntityRenderersEvent.RegisterRenderers event) {
        // Each mod mob gets its own renderer, built by the loader through the constructor
        // reference.
        event.registerEntityRenderer(ModEntityTypes.CLUCKSHROOM.get(), CluckshroomRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.MOOBLOOM.get(), MoobloomRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.GENEBOT.get(), GenebotRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.VOLCOW.get(), VolcowRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.WOOLY_COW.get(), WoolyCowRenderer::new);
        // The thrown egg entity reuses the vanilla renderer that draws a projectile as its item
        // sprite.
        event.registerEntityRenderer(ModEntityTypes.MUSHROOMED_EGG.get(), ThrownItemRenderer::new);

        // Block entity renderers are registered through the same event as entity renderers.
        event.registerBlockEntityRenderer(ModBlockEntityTypes.CLONING_MACHINE_BLOCK_ENTITY.get(), CloningMachineBlockEntityRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinition(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Pairs each model layer location with the method that builds its mesh. Every location
        // used by the renderers and layers in this class must be registered here before it can be
        // baked.
        event.registerLayerDefinition(ModModelLayers.HORN, HornModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.GENEBOT, GenebotModel::createBodyLayer);
        // The three cow-based mobs reuse the vanilla cow geometry under their own layer locations.
        event.registerLayerDefinition(ModModelLayers.MOOBLOOM, CowModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.VOLCOW, CowModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.WOOLY_COW, CowModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.LIFE_CORE, LifeCoreModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.MUD_WITH_FLOWER, MudWithFlowerModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.VOLCOW_LAVA, VolcowLavaModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.VOLCOW_VOLCANO, VolcowVolcanoModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.LLAMA_HORN, LlamaHornModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.LLAMA_MIRROR, LlamaMirrorModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.COMB_AND_TAIL, CombAndTailModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.COW_WOOL, CowWoolModel::createBodyLayer);
    }

    // Attaches mod layers to vanilla animal renderers. getRenderer returns a general renderer
    // type, so each result is cast to the renderer class the vanilla entity uses, and the casts
    // assume those classes. The unchecked warning comes from the generic donkey and mule casts.
    @SuppressWarnings("unchecked")
    @SubscribeEvent
    public static void addLayerRenderer(EntityRenderersEvent.AddLayers event) {
        PigRenderer pigRenderer = (PigRenderer) event.getRenderer(EntityType.PIG);
        // Layers that take the entity model set receive it here. The donkey, mule and goat layers
        // take only their renderer.
        pigRenderer.addLayer(new MudWithFlowerLayer(pigRenderer, event.getEntityModels()));

        ChestedHorseRenderer<Donkey> donkeyRenderer = (ChestedHorseRenderer<Donkey>) event.getRenderer(EntityType.DONKEY);
        donkeyRenderer.addLayer(new ChestedHorseMarkingLayer<>(donkeyRenderer));

        ChestedHorseRenderer<Mule> muleRenderer = (ChestedHorseRenderer<Mule>) event.getRenderer(EntityType.MULE);
        muleRenderer.addLayer(new ChestedHorseMarkingLayer<>(muleRenderer));

        SheepRenderer sheepRenderer = (SheepRenderer) event.getRenderer(EntityType.SHEEP);
        sheepRenderer.addLayer(new HornLayer(sheepRenderer, event.getEntityModels()));

        // Llamas and trader llamas have separate renderer instances, so each gets its own mirror
        // and horn layers, added in the same order.
        LlamaRenderer llamaRenderer = (LlamaRenderer) event.getRenderer(EntityType.LLAMA);
        llamaRenderer.addLayer(new LlamaMirrorLayer(llamaRenderer, event.getEntityModels()));
        llamaRenderer.addLayer(new LlamaHornLayer(llamaRenderer, event.getEntityModels()));

        LlamaRenderer traderLlamaRenderer = (LlamaRenderer) event.getRenderer(EntityType.TRADER_LLAMA);
        traderLlamaRenderer.addLayer(new LlamaMirrorLayer(traderLlamaRenderer, event.getEntityModels()));
        traderLlamaRenderer.addLayer(new LlamaHornLayer(traderLlamaRenderer, event.getEntityModels()));

        ChickenRenderer chickenRenderer = (ChickenRenderer) event.getRenderer(EntityType.CHICKEN);
        chickenRenderer.addLayer(new CombAndTailLayer(chickenRenderer, event.getEntityModels()));

        GoatRenderer goatRenderer = (GoatRenderer) event.getRenderer(EntityType.GOAT);
        goatRenderer.addLayer(new GoatFurLayer(goatRenderer));
    }

    // Connects the mud fluid type to its client-side extensions. value() unwraps the holder to the
    // fluid type itself.
    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        event.registerFluidType(ModFluids.MUD_FLUID.getClientExtensions().get(), ModFluids.MUD_FLUID.getFluidType().value());
    }
}
