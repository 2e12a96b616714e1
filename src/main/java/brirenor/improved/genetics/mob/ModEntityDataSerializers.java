/*
 * Registers the custom entity-data serializer so EmoteManager values can live in synced entity
 * data, under the improved_genetics namespace.
 */
package brirenor.improved.genetics.mob;

import brirenor.improved.genetics.mob.data.EmoteDataSerializer;
import brirenor.improved.genetics.mob.data.EmoteManager;

import net.minecraft.network.syncher.EntityDataSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModEntityDataSerializers {

    public static final DeferredRegister<EntityDataSerializer<?>> ENTITY_DATA_SERIALIZERS = DeferredRegister.create(
            NeoForgeRegistries.ENTITY_DATA_SERIALIZERS, "improved_genetics");

    /**
     * Registered as improved_genetics:emote; the holder resolves only once ENTITY_DATA_SERIALIZERS
     * is registered on the mod event bus and registry events have run.
     */
    public static final DeferredHolder<EntityDataSerializer<?>, EntityDataSerializer<EmoteManager>> EMOTE_MANAGER = ENTITY_DATA_SERIALIZERS.register(
            "emote", EmoteDataSerializer::new
    );
}
