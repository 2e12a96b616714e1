// Stand-in for the game's RenderType: known by its name and texture; nothing is drawn.
package net.minecraft.client.renderer;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final Optional<ResourceLocation> texture;

    protected RenderType(String name, Optional<ResourceLocation> texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return new RenderType(name, Optional.of(texture));
    }

    public static RenderType entityCutoutNoCull(ResourceLocation location) {
        return of("entity_cutout_no_cull", location);
    }

    public static RenderType entityTranslucent(ResourceLocation location) {
        return of("entity_translucent", location);
    }

    public static RenderType itemEntityTranslucentCull(ResourceLocation location) {
        return of("item_entity_translucent_cull", location);
    }

    public static RenderType eyes(ResourceLocation location) {
        return of("eyes", location);
    }

    public static RenderType outline(ResourceLocation location) {
        return of("outline", location);
    }

    /** The name the game gives this render type, e.g. {@code entity_cutout_no_cull}. */
    public String name() {
        return name;
    }

    /** Stand-in accessor: the texture this render type binds, when it binds one. */
    public Optional<ResourceLocation> texture() {
        return texture;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType other && name.equals(other.name) && texture.equals(other.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return "RenderType[" + name + texture.map(t -> ":" + t).orElse("") + "]";
    }
}
