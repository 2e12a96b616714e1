// Stand-in for the game's EntityRenderers: renderer providers per entity type (the vanilla ones the mod draws over, and those mods register), turned into renderers on each reload.
package net.minecraft.client.renderer.entity;

import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
        PROVIDERS.put(entityType, provider);
    }

    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context context) {
        ImmutableMap.Builder<EntityType<?>, EntityRenderer<?>> builder = ImmutableMap.builder();
        PROVIDERS.forEach((entityType, provider) -> {
            try {
                builder.put(entityType, provider.create(context));
            } catch (Exception e) {
                throw new IllegalArgumentException("Failed to create model for " + BuiltInRegistries.ENTITY_TYPE.getKey(entityType), e);
            }
        });
        return builder.build();
    }

    static {
        register(EntityType.CHICKEN, ChickenRenderer::new);
        register(EntityType.DONKEY, context -> new ChestedHorseRenderer<>(context, 0.87F, ModelLayers.DONKEY));
        register(EntityType.EGG, ThrownItemRenderer::new);
        register(EntityType.GOAT, GoatRenderer::new);
        register(EntityType.LLAMA, context -> new LlamaRenderer(context, ModelLayers.LLAMA));
        register(EntityType.MULE, context -> new ChestedHorseRenderer<>(context, 0.92F, ModelLayers.MULE));
        register(EntityType.PIG, PigRenderer::new);
        register(EntityType.SHEEP, SheepRenderer::new);
        register(EntityType.TRADER_LLAMA, context -> new LlamaRenderer(context, ModelLayers.TRADER_LLAMA));
    }
}
