/*
 * Maps a facing to the direction lying to its left, right, front, back, above and below. For
 * horizontal facings, left and right turn a quarter around the vertical axis and up and down are
 * the world's UP and DOWN. For UP and DOWN facings, fixed horizontal directions stand in: left is
 * WEST and right is EAST for both. Direction has exactly six constants, so every one is matched,
 * and the trailing return of facing is only a fallback.
 */
package brirenor.improved.genetics.handlers;

import net.minecraft.core.Direction;

public class DirectionHelper {

    /**
     * Counter-clockwise seen from above: NORTH gives WEST and EAST gives NORTH.
     */
    public static Direction getLeft(Direction facing) {
        if(facing.equals(Direction.DOWN)) return Direction.WEST;
        if(facing.equals(Direction.EAST)) return Direction.NORTH;
        if(facing.equals(Direction.NORTH)) return Direction.WEST;
        if(facing.equals(Direction.SOUTH)) return Direction.EAST;
        if(facing.equals(Direction.UP)) return Direction.WEST;
        if(facing.equals(Direction.WEST)) return Direction.SOUTH;
        return facing;
    }

    /**
     * Clockwise seen from above: NORTH gives EAST and WEST gives NORTH, the mirror of getLeft for
     * every facing.
     */
    public static Direction getRight(Direction facing) {
        if(facing.equals(Direction.DOWN)) return Direction.EAST;
        if(facing.equals(Direction.EAST)) return Direction.SOUTH;
        if(facing.equals(Direction.NORTH)) return Direction.EAST;
        if(facing.equals(Direction.SOUTH)) return Direction.WEST;
        if(facing.equals(Direction.UP)) return Direction.EAST;
        if(facing.equals(Direction.WEST)) return Direction.NORTH;
        return facing;
    }

    public static Direction getFront(Direction facing) {
        return facing;
    }

    /**
     * The opposite direction for all six facings.
     */
    public static Direction getBack(Direction facing) {
        if(facing.equals(Direction.DOWN)) return Direction.UP;
        if(facing.equals(Direction.EAST)) return Direction.WEST;
        if(facing.equals(Direction.NORTH)) return Direction.SOUTH;
        if(facing.equals(Direction.SOUTH)) return Direction.NORTH;
        if(facing.equals(Direction.UP)) return Direction.DOWN;
        if(facing.equals(Direction.WEST)) return Direction.EAST;
        return facing;
    }

    /**
     * For DOWN the answer is NORTH and for UP it is SOUTH, the reverse of getDown for those two.
     */
    public static Direction getUp(Direction facing) {
        if(facing.equals(Direction.DOWN)) return Direction.NORTH;
        if(facing.equals(Direction.EAST)) return Direction.UP;
        if(facing.equals(Direction.NORTH)) return Direction.UP;
        if(facing.equals(Direction.SOUTH)) return Direction.UP;
        if(facing.equals(Direction.UP)) return Direction.SOUTH;
        if(facing.equals(Direction.WEST)) return Direction.UP;
        return facing;
    }

    public static Direction getDown(Direction facing) {
        if(facing.equals(Direction.DOWN)) return Direction.SOUTH;
        if(facing.equals(Direction.EAST)) return Direction.DOWN;
        if(facing.equals(Direction.NORTH)) return Direction.DOWN;
        if(facing.equals(Direction.SOUTH)) return Direction.DOWN;
        if(facing.equals(Direction.UP)) return Direction.NORTH;
        if(facing.equals(Direction.WEST)) return Direction.DOWN;
        return facing;
    }
}
