package brirenor.improved.genetics;

import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.config.Config;
import brirenor.improved.genetics.misc.ModSounds;
import brirenor.improved.genetics.mob.ModEntityDataSerializers;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point. The loader builds it with the mod bus, to which every register of the
 * mod is attached here, and the COMMON config is registered with the container.
 */
@Mod("improved_genetics")
public class ImprovedGenetics {
    public static final Logger LOGGER = LoggerFactory.getLogger("improved_genetics");

    public ImprovedGenetics(IEventBus modBus, ModContainer container) {
        ModDataAttachments.ATTACHMENT_TYPES.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModEntityDataSerializers.ENTITY_DATA_SERIALIZERS.register(modBus);

        container.registerConfig(ModConfig.Type.COMMON, Config.COMMON_CONFIG);
    }
}
