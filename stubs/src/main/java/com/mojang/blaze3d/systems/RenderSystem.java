// Stand-in for the game's RenderSystem: no OpenGL here, so the shader state is only remembered.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

    public static void setShaderTexture(int textureId, ResourceLocation textureLocation) {
        if (textureId >= 0 && textureId < shaderTextures.length)
            shaderTextures[textureId] = textureLocation;
    }
}
