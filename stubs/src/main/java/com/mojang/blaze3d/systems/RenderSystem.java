// Stand-in for the game's RenderSystem: no OpenGL here, so the shader state is only remembered.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    public static void setShaderTexture(int textureId, ResourceLocation textureLocation) {
        if (textureId >= 0 && textureId < shaderTextures.length)
            shaderTextures[textureId] = textureLocation;
    }

    public static ResourceLocation getShaderTexture(int textureId) {
        return shaderTextures[textureId];
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }
}
