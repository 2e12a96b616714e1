/*
 * Maps a facing to the direction that lies on a given side of it (left, right, front, back, up,
 * down). Each method is a chain of equality tests over the six directions and keeps no state. The
 * left and right results are quarter turns about the vertical axis. For vertical facings, a fixed
 * horizontal side is returned instead.
 */
package brirenor.improved.genetics.helpers;

import net.minecraft.util.Direction;

public class DirectionHelper {
    /**
     * Turns a horizontal facing a quarter turn counter-clockwise seen from above: EAST gives NORTH
     * and WEST gives SOUTH. UP and DOWN both give WEST. Facing must be non-null, because equals is
     * called on it. The final fallback only returns the input for a value that none of the six
     * tests match.
     */
    public static Direction getLeft(Direction facing) {
        return (facing.equals(Direction.DOWN)) ? Direction.WEST
                : (facing.equals(Direction.EAST)) ? Direction.NORTH
                : (facing.equals(Direction.NORTH)) ? Direction.WEST
                : (facing.equals(Direction.SOUTH)) ? Direction.EAST
                : (facing.equals(Direction.UP)) ? Direction.WEST
                : (facing.equals(Direction.WEST)) ? Direction.SOUTH
                : facing;
    }

    /**
     * Mirror of getLeft. It turns a horizontal facing clockwise, so NORTH gives EAST and WEST
     * gives NORTH. Both vertical facings give EAST.
     */
    public static Direction getRight(Direction facing) {
        return (facing.equals(Direction.DOWN)) ? Direction.EAST
                : (facing.equals(Direction.EAST)) ? Direction.SOUTH
                : (facing.equals(Direction.NORTH)) ? Direction.EAST
                : (facing.equals(Direction.SOUTH)) ? Direction.WEST
                : (facing.equals(Direction.UP)) ? Direction.EAST
                : (facing.equals(Direction.WEST)) ? Direction.NORTH
                : facing;
    }

    public static Direction getFront(Direction facing) {
        return facing;
    }

    /**
     * Returns the opposite on the same axis, so DOWN gives UP and EAST gives WEST.
     */
    public static Direction getBack(Direction facing) {
        return (facing.equals(Direction.DOWN)) ? Direction.UP
                : (facing.equals(Direction.EAST)) ? Direction.WEST
                : (facing.equals(Direction.NORTH)) ? Direction.SOUTH
                : (facing.equals(Direction.SOUTH)) ? Direction.NORTH
                : (facing.equals(Direction.UP)) ? Direction.DOWN
                : (facing.equals(Direction.WEST)) ? Direction.EAST
                : facing;
    }

    /**
     * For the four horizontal facings, up is world UP. A vertical facing has no world-up side, so
     * it maps to a horizontal one: DOWN gives NORTH and UP gives SOUTH.
     */
    public static Direction getUp(Direction facing) {
        return (facing.equals(Direction.DOWN)) ? Direction.NORTH
                : (facing.equals(Direction.EAST)) ? Direction.UP
                : (facing.equals(Direction.NORTH)) ? Direction.UP
                : (facing.equals(Direction.SOUTH)) ? Direction.UP
                : (facing.equals(Direction.UP)) ? Direction.SOUTH
                : (facing.equals(Direction.WEST)) ? Direction.UP
                : facing;
    }

    /**
     * Exact inverse of getUp for every input: horizontals give DOWN, DOWN gives SOUTH and UP gives
     * NORTH.
     */
    public static Direction getDown(Direction facing) {
        return (facing.equals(Direction.DOWN)) ? Direction.SOUTH
                : (facing.equals(Direction.EAST)) ? Direction.DOWN
                : (facing.equals(Direction.NORTH)) ? Direction.DOWN
                : (facing.equals(Direction.SOUTH)) ? Direction.DOWN
                : (facing.equals(Direction.UP)) ? Direction.NORTH
                : (facing.equals(Direction.WEST)) ? Direction.DOWN
                : facing;
    }
}
