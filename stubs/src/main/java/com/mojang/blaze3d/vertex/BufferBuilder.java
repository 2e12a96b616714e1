// Stand-in for the game's BufferBuilder: it keeps every vertex it is given (with the model part that was drawing, when a ModelPart says so), and the blocks drawn into it, for tests to read.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

public class BufferBuilder implements VertexConsumer {
    /** One recorded vertex: position after the pose, colour as ARGB, uv, overlay, light, normal. */
    public record Vertex(String part, float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ) {
    }

    private final RenderType renderType;
    private final List<Vertex> vertices = new ArrayList<>();
    private final List<BlockState> blocks = new ArrayList<>();
    private String part = "";
    private boolean building;
    private float x, y, z, u, v, nx, ny, nz;
    private int color = -1, overlay, light;

    public BufferBuilder(RenderType renderType) {
        this.renderType = renderType;
    }

    public RenderType renderType() {
        return renderType;
    }

    /** Stand-in hook: the model part whose cubes follow (ModelPart calls it). */
    public void beginPart(String part) {
        this.part = part;
    }

    /** Stand-in hook: a block model drawn into this buffer. */
    public void recordBlock(BlockState state) {
        blocks.add(state);
    }

    public List<Vertex> vertices() {
        flush();
        return vertices;
    }

    public List<BlockState> blocks() {
        return blocks;
    }

    /** The names of the model parts that drew vertices here, in drawing order. */
    public Set<String> parts() {
        Set<String> parts = new LinkedHashSet<>();
        for (Vertex vertex : vertices())
            parts.add(vertex.part());
        return parts;
    }

    /** The distinct ARGB colours of the vertices drawn here. */
    public Set<Integer> colors() {
        Set<Integer> colors = new LinkedHashSet<>();
        for (Vertex vertex : vertices())
            colors.add(vertex.color());
        return colors;
    }

    private void flush() {
        if (building) {
            vertices.add(new Vertex(part, x, y, z, color, u, v, overlay, light, nx, ny, nz));
            building = false;
        }
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        flush();
        building = true;
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = -1;
        this.u = 0;
        this.v = 0;
        this.overlay = 0;
        this.light = 0;
        this.nx = 0;
        this.ny = 0;
        this.nz = 0;
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        this.color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        this.overlay = u & 0xFFFF | (v & 0xFFFF) << 16;
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        this.light = u & 0xFFFF | (v & 0xFFFF) << 16;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float normalX, float normalY, float normalZ) {
        this.nx = normalX;
        this.ny = normalY;
        this.nz = normalZ;
        return this;
    }

    @Override
    public void addVertex(float x, float y, float z, int color, float u, float v, int packedOverlay, int packedLight, float normalX, float normalY, float normalZ) {
        flush();
        vertices.add(new Vertex(part, x, y, z, color, u, v, packedOverlay, packedLight, normalX, normalY, normalZ));
    }
}
