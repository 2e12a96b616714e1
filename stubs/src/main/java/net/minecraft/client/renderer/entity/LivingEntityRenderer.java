// Stand-in for the game's LivingEntityRenderer: render poses the model as the game does, draws it with the entity's texture, then every layer in the order they were added.
package net.minecraft.client.renderer.entity;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = Lists.newArrayList();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) {
        return this.layers.add(layer);
    }

    @Override
    public M getModel() {
        return this.model;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        this.model.attackTime = this.getAttackAnim(entity, partialTicks);
        this.model.riding = entity.isPassenger();
        this.model.young = entity.isBaby();
        // Body and head yaw are used as they stand, without the game's interpolation from the
        // previous tick or its clamp of the body to a vehicle's turn.
        float bodyRot = entity.yBodyRot;
        float headRot = entity.yHeadRot;
        float netHeadYaw = Mth.wrapDegrees(headRot - bodyRot);
        float headPitch = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());
        float scale = entity.getScale();
        poseStack.scale(scale, scale, scale);
        float bob = this.getBob(entity, partialTicks);
        this.setupRotations(entity, poseStack, bob, bodyRot, partialTicks, scale);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        this.scale(entity, poseStack, partialTicks);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        float limbSwingAmount = 0.0F;
        float limbSwing = 0.0F;
        if (!entity.isPassenger() && entity.isAlive()) {
            limbSwingAmount = Math.min(entity.walkAnimation.speed(partialTicks), 1.0F);
            limbSwing = entity.walkAnimation.position(partialTicks) * (entity.isBaby() ? 3.0F : 1.0F);
        }
        this.model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTicks);
        this.model.setupAnim(entity, limbSwing, limbSwingAmount, bob, netHeadYaw, headPitch);
        Minecraft minecraft = Minecraft.getInstance();
        boolean bodyVisible = this.isBodyVisible(entity);
        // The game checks whether the entity is invisible to the local player, which also depends
        // on teams, where this stub only checks that a player exists and the entity is not
        // invisible.
        boolean translucent = !bodyVisible && minecraft.player != null && !entity.isInvisible();
        boolean glowing = minecraft.shouldEntityAppearGlowing(entity);
        RenderType renderType = this.getRenderType(entity, bodyVisible, translucent, glowing);
        if (renderType != null) {
            VertexConsumer vertexConsumer = buffer.getBuffer(renderType);
            int overlay = getOverlayCoords(entity, this.getWhiteOverlayProgress(entity, partialTicks));
            this.model.renderToBuffer(poseStack, vertexConsumer, packedLight, overlay, translucent ? 654311423 : -1);
        }
        if (!entity.isSpectator()) {
            for (RenderLayer<T, M> layer : this.layers)
                layer.render(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks, bob, netHeadYaw, headPitch);
        }
        poseStack.popPose();
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    protected RenderType getRenderType(T livingEntity, boolean bodyVisible, boolean translucent, boolean glowing) {
        ResourceLocation texture = this.getTextureLocation(livingEntity);
        if (translucent)
            return RenderType.itemEntityTranslucentCull(texture);
        else if (bodyVisible)
            return this.model.renderType(texture);
        else
            return glowing ? RenderType.outline(texture) : null;
    }

    public static int getOverlayCoords(LivingEntity livingEntity, float u) {
        return OverlayTexture.pack(OverlayTexture.u(u), OverlayTexture.v(livingEntity.hurtTime > 0 || livingEntity.deathTime > 0));
    }

    protected boolean isBodyVisible(T livingEntity) {
        return !livingEntity.isInvisible();
    }

    /**
     * Only the body yaw and the death fall are applied, where the game also turns the model for
     * shaking, spin attacks, sleeping and upside-down names.
     */
    protected void setupRotations(T entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yBodyRot));
        if (entity.deathTime > 0) {
            float fall = ((float) entity.deathTime + partialTick - 1.0F) / 20.0F * 1.6F;
            fall = Mth.sqrt(fall);
            if (fall > 1.0F)
                fall = 1.0F;
            poseStack.mulPose(Axis.ZP.rotationDegrees(fall * this.getFlipDegrees(entity)));
        }
    }

    /**
     * Returns 0 here, where the game returns the entity's interpolated attack animation.
     */
    protected float getAttackAnim(T livingBase, float partialTickTime) {
        return 0.0F;
    }

    protected float getBob(T livingBase, float partialTick) {
        return (float) livingBase.tickCount + partialTick;
    }

    protected float getFlipDegrees(T livingEntity) {
        return 90.0F;
    }

    protected float getWhiteOverlayProgress(T livingEntity, float partialTicks) {
        return 0.0F;
    }

    protected void scale(T livingEntity, PoseStack poseStack, float partialTickTime) {
    }
}
