package brirenor.improved.genetics;

import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.block.ModBlockEntityTypes;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.ModMenuTypes;
import brirenor.improved.genetics.config.Config;
import brirenor.improved.genetics.fluid.ModFluids;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.misc.ModSounds;
import brirenor.improved.genetics.mob.ModEntityDataSerializers;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.recipe.ModRecipeTypes;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point. The loader builds it with the mod bus, to which every register of the
 * mod is attached here, and the COMMON config is registered with the container. The loader
 * subscribes EventHandler to the game bus and ClientEventHandler to the mod bus; their handlers of
 * the other bus are attached here.
 */
@Mod("improved_genetics")
public class ImprovedGenetics {
    public static final Logger LOGGER = LoggerFactory.getLogger("improved_genetics");

    public ImprovedGenetics(IEventBus modBus, ModContainer container, Dist dist) {
        ModDataAttachments.ATTACHMENT_TYPES.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModFluids.FLUID_TYPES.register(modBus);
        ModFluids.FLUIDS.register(modBus);
        ModFluids.FLUID_BLOCKS.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModBlocks.BLOCK_ITEMS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModItems.POTIONS.register(modBus);
        ModBlockEntityTypes.BLOCK_ENTITY_TYPES.register(modBus);
        ModMenuTypes.MENU_TYPES.register(modBus);
        ModEntityTypes.ENTITY_TYPES.register(modBus);
        ModEntityTypes.SPAWN_EGGS.register(modBus);
        ModRecipeTypes.RECIPE_SERIALIZERS.register(modBus);
        ModRecipeTypes.RECIPE_TYPES.register(modBus);
        ModEntityDataSerializers.ENTITY_DATA_SERIALIZERS.register(modBus);

        container.registerConfig(ModConfig.Type.COMMON, Config.COMMON_CONFIG);

        modBus.addListener(EventHandler::createLists);
        modBus.addListener(EventHandler::commonSetup);
        modBus.addListener(EventHandler::registerAttributes);
        modBus.addListener(EventHandler::onEntityAttributeModification);
        modBus.addListener(EventHandler::registerSpawnPlacements);
        modBus.addListener(EventHandler::registerCapabilities);
        if (dist == Dist.CLIENT)
            NeoForge.EVENT_BUS.addListener(ClientEventHandler::addTooltips);
    }
}
