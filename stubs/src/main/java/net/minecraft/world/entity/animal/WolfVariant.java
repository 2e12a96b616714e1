// Stand-in for the game's WolfVariant: a wolf's wild, tame and angry textures (an entry of the
// server's data-driven wolf_variant registry; the spawn biomes are left out).
package net.minecraft.world.entity.animal;

import net.minecraft.resources.ResourceLocation;

public final class WolfVariant {
    private final ResourceLocation wildTexture;
    private final ResourceLocation tameTexture;
    private final ResourceLocation angryTexture;
    private final ResourceLocation wildTextureFull;
    private final ResourceLocation tameTextureFull;
    private final ResourceLocation angryTextureFull;

    public WolfVariant(ResourceLocation wildTexture, ResourceLocation tameTexture, ResourceLocation angryTexture) {
        this.wildTexture = wildTexture;
        this.wildTextureFull = fullTextureId(wildTexture);
        this.tameTexture = tameTexture;
        this.tameTextureFull = fullTextureId(tameTexture);
        this.angryTexture = angryTexture;
        this.angryTextureFull = fullTextureId(angryTexture);
    }

    private static ResourceLocation fullTextureId(ResourceLocation id) {
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/" + id.getPath() + ".png");
    }

    public ResourceLocation wildTexture() {
        return this.wildTextureFull;
    }

    public ResourceLocation tameTexture() {
        return this.tameTextureFull;
    }

    public ResourceLocation angryTexture() {
        return this.angryTextureFull;
    }

    @Override
    public String toString() {
        return "WolfVariant[" + this.wildTexture + "]";
    }
}
