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
}
