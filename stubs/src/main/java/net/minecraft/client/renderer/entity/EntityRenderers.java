// Stand-in for the game's EntityRenderers: renderer providers per entity type (the vanilla ones the mod draws over, and those mods register), turned into renderers on each reload; a plain one for every other type.
package net.minecraft.client.renderer.entity;

import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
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
        for (EntityType<?> entityType : BuiltInRegistries.ENTITY_TYPE)
            if (!PROVIDERS.containsKey(entityType))
                builder.put(entityType, new Fallback(context));
        return builder.build();
    }

    /** Stands in for the game's renderers of the types that have none here: draws the entity's bounding box, textured after its id. */
    static class Fallback extends EntityRenderer<Entity> {
        Fallback(EntityRendererProvider.Context context) {
            super(context);
        }

        @Override
        public void render(Entity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
            float width = entity.getBbWidth() * 16.0F;
            float height = entity.getBbHeight() * 16.0F;
            new ModelPart.Cube(0, 0, -width / 2.0F, 0.0F, -width / 2.0F, width, height, width, 0.0F, 0.0F, 0.0F, false, 64.0F, 64.0F)
                    .compile(poseStack.last(), buffer.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity))), packedLight, OverlayTexture.NO_OVERLAY, -1);
            super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        }

        @Override
        public ResourceLocation getTextureLocation(Entity entity) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
            return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/entity/" + id.getPath() + ".png");
        }
    }

    static {
        // The game registers a provider for each of its entity types, where this block registers
        // nine.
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
