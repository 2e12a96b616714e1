// Stand-in for the game's VoxelShape: a shape held as a union of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public double min(Direction.Axis axis) {
        return boxes.stream().mapToDouble(b -> b.min(axis)).min().orElse(Double.POSITIVE_INFINITY);
    }

    public double max(Direction.Axis axis) {
        return boxes.stream().mapToDouble(b -> b.max(axis)).max().orElse(Double.NEGATIVE_INFINITY);
    }

    public AABB bounds() {
        if (isEmpty())
            throw new UnsupportedOperationException("No bounds for empty shape.");
        return boxes.stream().reduce(AABB::minmax).get();
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    public VoxelShape move(double x, double y, double z) {
        return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList());
    }

    /**
     * Returns this same shape with its boxes left as they are, unlike Minecraft, which builds a
     * new shape with the boxes merged.
     */
    public VoxelShape optimize() {
        return this;
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
