// Stand-in for the game's Shapes: builds and combines shapes (held as unions of boxes).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

/**
 * The game keeps shapes as voxel grids over sorted coordinates, while here a shape is a list of
 * boxes.
 */
public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    private static final VoxelShape EMPTY = new VoxelShape(List.of());

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2)
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        return create(x1, y1, z1, x2, y2, z2);
    }

    public static VoxelShape create(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x2 - x1 < 1.0E-7 || y2 - y1 < 1.0E-7 || z2 - z1 < 1.0E-7)
            return EMPTY;
        // A 0..1 cube gets a new shape here, whereas the game's create returns its shared block()
        // shape for it.
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public static VoxelShape join(VoxelShape first, VoxelShape second, BooleanOp op) {
        return joinUnoptimized(first, second, op).optimize();
    }

    /** The region where op holds: pieces of first only, second only and both, kept as op says. */
    public static VoxelShape joinUnoptimized(VoxelShape first, VoxelShape second, BooleanOp op) {
        if (op.apply(false, false))
            throw new IllegalArgumentException("Nope");
        List<AABB> result = new ArrayList<>();
        if (op.apply(true, false))
            result.addAll(subtract(first.boxes, second.boxes));
        if (op.apply(false, true))
            result.addAll(subtract(second.boxes, first.boxes));
        if (op.apply(true, true))
            result.addAll(intersect(first.boxes, second.boxes));
        return new VoxelShape(result);
    }

    private static List<AABB> intersect(List<AABB> a, List<AABB> b) {
        // Disjoint pieces of each side, cut pairwise: the cuts do not overlap either.
        List<AABB> result = new ArrayList<>();
        for (AABB x : disjoint(a))
            for (AABB y : disjoint(b))
                if (x.intersects(y))
                    result.add(x.intersect(y));
        return result;
    }

    private static List<AABB> disjoint(List<AABB> boxes) {
        List<AABB> result = new ArrayList<>();
        for (AABB box : boxes)
            result.addAll(subtract(List.of(box), result));
        return result;
    }

    /** Boxes covering (union of a) minus (union of b). */
    private static List<AABB> subtract(List<AABB> a, List<AABB> b) {
        List<AABB> pieces = new ArrayList<>(a);
        for (AABB cutter : b) {
            List<AABB> next = new ArrayList<>();
            for (AABB p : pieces)
                next.addAll(cut(p, cutter));
            pieces = next;
        }
        return pieces;
    }

    private static List<AABB> cut(AABB box, AABB cutter) {
        if (!box.intersects(cutter))
            return List.of(box);
        List<AABB> out = new ArrayList<>();
        double x1 = box.minX, x2 = box.maxX, y1 = box.minY, y2 = box.maxY, z1 = box.minZ, z2 = box.maxZ;
        if (cutter.minX > x1) {
            out.add(new AABB(x1, y1, z1, cutter.minX, y2, z2));
            x1 = cutter.minX;
        }
        if (cutter.maxX < x2) {
            out.add(new AABB(cutter.maxX, y1, z1, x2, y2, z2));
            x2 = cutter.maxX;
        }
        if (cutter.minY > y1) {
            out.add(new AABB(x1, y1, z1, x2, cutter.minY, z2));
            y1 = cutter.minY;
        }
        if (cutter.maxY < y2) {
            out.add(new AABB(x1, cutter.maxY, z1, x2, y2, z2));
            y2 = cutter.maxY;
        }
        if (cutter.minZ > z1)
            out.add(new AABB(x1, y1, z1, x2, y2, cutter.minZ));
        if (cutter.maxZ < z2)
            out.add(new AABB(x1, y1, cutter.maxZ, x2, y2, z2));
        return out;
    }
}
