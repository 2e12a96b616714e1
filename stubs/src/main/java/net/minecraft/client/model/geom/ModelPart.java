// Stand-in for the game's ModelPart: a posed part with cubes and children. Rendering emits each cube's quads into the vertex consumer (a recording BufferBuilder learns which part drew them).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    public boolean visible = true;
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;
    /** Stand-in: the name this part has under its parent ("root" for a root). */
    private String name = "root";

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = new LinkedHashMap<>(children);
        // Only this stub names parts: each baked child takes the key it is stored under, which
        // compile later passes to a recording BufferBuilder.
        this.children.forEach((childName, child) -> child.name = childName);
    }

    /** Stand-in accessor: the name of this part under its parent. */
    public String getName() {
        return name;
    }

    public void setInitialPose(PartPose initialPose) {
        this.initialPose = initialPose;
    }

    public void loadPose(PartPose partPose) {
        this.x = partPose.x;
        this.y = partPose.y;
        this.z = partPose.z;
        this.xRot = partPose.xRot;
        this.yRot = partPose.yRot;
        this.zRot = partPose.zRot;
        this.xScale = 1.0F;
        this.yScale = 1.0F;
        this.zScale = 1.0F;
    }

    public ModelPart getChild(String name) {
        ModelPart part = this.children.get(name);
        if (part == null)
            throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        this.render(poseStack, buffer, packedLight, packedOverlay, -1);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (this.visible && (!this.cubes.isEmpty() || !this.children.isEmpty())) {
            poseStack.pushPose();
            this.translateAndRotate(poseStack);
            if (!this.skipDraw)
                this.compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
            for (ModelPart child : this.children.values())
                child.render(poseStack, buffer, packedLight, packedOverlay, color);
            poseStack.popPose();
        }
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(this.x / 16.0F, this.y / 16.0F, this.z / 16.0F);
        if (this.xRot != 0.0F || this.yRot != 0.0F || this.zRot != 0.0F)
            poseStack.mulPose(new Quaternionf().rotationZYX(this.zRot, this.yRot, this.xRot));
        if (this.xScale != 1.0F || this.yScale != 1.0F || this.zScale != 1.0F)
            poseStack.scale(this.xScale, this.yScale, this.zScale);
    }

    private void compile(PoseStack.Pose pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // The game's compile has no such step and only emits the cubes' vertices; here a part with
        // no cubes skips it, since it emits no quads to attribute.
        if (!this.cubes.isEmpty() && buffer instanceof BufferBuilder builder)
            builder.beginPart(this.name);
        for (Cube cube : this.cubes)
            cube.compile(pose, buffer, packedLight, packedOverlay, color);
    }

    public boolean isEmpty() {
        return this.cubes.isEmpty();
    }

    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), this.children.values().stream().flatMap(ModelPart::getAllParts));
    }

    public void offsetPos(Vector3f offset) {
        this.x += offset.x();
        this.y += offset.y();
        this.z += offset.z();
    }

    public static class Cube {
        private final Polygon[] polygons;
        public final float minX;
        public final float minY;
        public final float minZ;
        public final float maxX;
        public final float maxY;
        public final float maxZ;

        public Cube(int texCoordU, int texCoordV, float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ, float growX, float growY, float growZ, boolean mirror, float texScaleU, float texScaleV) {
            this.minX = originX;
            this.minY = originY;
            this.minZ = originZ;
            this.maxX = originX + dimensionX;
            this.maxY = originY + dimensionY;
            this.maxZ = originZ + dimensionZ;
            float x0 = originX - growX;
            float y0 = originY - growY;
            float z0 = originZ - growZ;
            float x1 = this.maxX + growX;
            float y1 = this.maxY + growY;
            float z1 = this.maxZ + growZ;
            if (mirror) {
                float swap = x1;
                x1 = x0;
                x0 = swap;
            }
            Vertex v0 = new Vertex(x0, y0, z0, 0.0F, 0.0F);
            Vertex v1 = new Vertex(x1, y0, z0, 0.0F, 8.0F);
            Vertex v2 = new Vertex(x1, y1, z0, 8.0F, 8.0F);
            Vertex v3 = new Vertex(x0, y1, z0, 8.0F, 0.0F);
            Vertex v4 = new Vertex(x0, y0, z1, 0.0F, 0.0F);
            Vertex v5 = new Vertex(x1, y0, z1, 0.0F, 8.0F);
            Vertex v6 = new Vertex(x1, y1, z1, 8.0F, 8.0F);
            Vertex v7 = new Vertex(x0, y1, z1, 8.0F, 0.0F);
            float u0 = texCoordU;
            float u1 = texCoordU + dimensionZ;
            float u2 = texCoordU + dimensionZ + dimensionX;
            float u3 = texCoordU + dimensionZ + dimensionX + dimensionX;
            float u4 = texCoordU + dimensionZ + dimensionX + dimensionZ;
            float u5 = texCoordU + dimensionZ + dimensionX + dimensionZ + dimensionX;
            float vv0 = texCoordV;
            float vv1 = texCoordV + dimensionZ;
            float vv2 = texCoordV + dimensionZ + dimensionY;
            this.polygons = new Polygon[] {
                new Polygon(new Vertex[] {v5, v4, v0, v1}, u1, vv0, u2, vv1, texScaleU, texScaleV, mirror, new Vector3f(0, -1, 0)),
                new Polygon(new Vertex[] {v2, v3, v7, v6}, u2, vv1, u3, vv0, texScaleU, texScaleV, mirror, new Vector3f(0, 1, 0)),
                new Polygon(new Vertex[] {v0, v4, v7, v3}, u0, vv1, u1, vv2, texScaleU, texScaleV, mirror, new Vector3f(-1, 0, 0)),
                new Polygon(new Vertex[] {v1, v0, v3, v2}, u1, vv1, u2, vv2, texScaleU, texScaleV, mirror, new Vector3f(0, 0, -1)),
                new Polygon(new Vertex[] {v5, v1, v2, v6}, u2, vv1, u4, vv2, texScaleU, texScaleV, mirror, new Vector3f(1, 0, 0)),
                new Polygon(new Vertex[] {v4, v5, v6, v7}, u4, vv1, u5, vv2, texScaleU, texScaleV, mirror, new Vector3f(0, 0, 1))
            };
        }

        public void compile(PoseStack.Pose pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
            Matrix4f matrix = pose.pose();
            Vector3f scratch = new Vector3f();
            for (Polygon polygon : this.polygons) {
                Vector3f normal = pose.transformNormal(polygon.normal.x(), polygon.normal.y(), polygon.normal.z(), new Vector3f());
                for (Vertex vertex : polygon.vertices) {
                    Vector3f position = matrix.transformPosition(vertex.pos.x() / 16.0F, vertex.pos.y() / 16.0F, vertex.pos.z() / 16.0F, scratch);
                    buffer.addVertex(position.x(), position.y(), position.z(), color, vertex.u, vertex.v, packedOverlay, packedLight, normal.x(), normal.y(), normal.z());
                }
            }
        }
    }

    static class Polygon {
        final Vertex[] vertices;
        final Vector3f normal;

        Polygon(Vertex[] vertices, float u1, float v1, float u2, float v2, float textureWidth, float textureHeight, boolean mirror, Vector3f normal) {
            this.vertices = vertices;
            vertices[0] = vertices[0].remap(u2 / textureWidth, v1 / textureHeight);
            vertices[1] = vertices[1].remap(u1 / textureWidth, v1 / textureHeight);
            vertices[2] = vertices[2].remap(u1 / textureWidth, v2 / textureHeight);
            vertices[3] = vertices[3].remap(u2 / textureWidth, v2 / textureHeight);
            if (mirror) {
                for (int i = 0; i < vertices.length / 2; i++) {
                    Vertex swap = vertices[i];
                    vertices[i] = vertices[vertices.length - 1 - i];
                    vertices[vertices.length - 1 - i] = swap;
                }
                normal.mul(-1.0F, 1.0F, 1.0F);
            }
            this.normal = normal;
        }
    }

    static class Vertex {
        final Vector3f pos;
        final float u;
        final float v;

        Vertex(float x, float y, float z, float u, float v) {
            this(new Vector3f(x, y, z), u, v);
        }

        Vertex(Vector3f pos, float u, float v) {
            this.pos = pos;
            this.u = u;
            this.v = v;
        }

        Vertex remap(float u, float v) {
            return new Vertex(this.pos, u, v);
        }
    }
}
