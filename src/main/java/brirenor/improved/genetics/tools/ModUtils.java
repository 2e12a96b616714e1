/*
 * Helpers that turn a block's facing Direction into the Direction lying to its left, right, front,
 * back, above or below, plus a parser from text to Direction and access to an ItemStack's
 * CompoundNBT. Each direction helper is a chain of equals checks, so a null facing throws
 * NullPointerException. For vertical facings, left and right map to WEST and EAST, and up and down
 * map to a NORTH/SOUTH pair.
 */
package brirenor.improved.genetics.tools;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;

public class ModUtils {

    /**
     * Rotates horizontal facings counter-clockwise seen from above: NORTH gives WEST, WEST gives
     * SOUTH, SOUTH gives EAST, EAST gives NORTH; both UP and DOWN give WEST.
     */
    public static Direction getLeft(Direction facing){
        if (facing.equals(Direction.DOWN)){
            return Direction.WEST;
        }else if (facing.equals(Direction.EAST)){
            return Direction.NORTH;
        }else if (facing.equals(Direction.NORTH)){
            return Direction.WEST;
        }else if (facing.equals(Direction.SOUTH)){
            return Direction.EAST;
        }else if (facing.equals(Direction.UP)){
            return Direction.WEST;
        }else if (facing.equals(Direction.WEST)){
            return Direction.SOUTH;
        }
        return facing;
    }

    /**
     * Mirror of getLeft, rotating clockwise: NORTH gives EAST, EAST gives SOUTH, and UP or DOWN
     * gives EAST.
     */
    public static Direction getRight(Direction facing){
        if (facing.equals(Direction.DOWN)){
            return Direction.EAST;
        }else if (facing.equals(Direction.EAST)){
            return Direction.SOUTH;
        }else if (facing.equals(Direction.NORTH)){
            return Direction.EAST;
        }else if (facing.equals(Direction.SOUTH)){
            return Direction.WEST;
        }else if (facing.equals(Direction.UP)){
            return Direction.EAST;
        }else if (facing.equals(Direction.WEST)){
            return Direction.NORTH;
        }
        return facing;
    }

    /**
     * Returns the argument unchanged, so a null facing comes back as null instead of throwing.
     */
    public static Direction getFront(Direction facing){
        return facing;
    }

    /**
     * Gives the opposite of each of the six values, for example UP to DOWN and EAST to WEST.
     */
    public static Direction getBack(Direction facing){
        if (facing.equals(Direction.DOWN)){
            return Direction.UP;
        }else if (facing.equals(Direction.EAST)){
            return Direction.WEST;
        }else if (facing.equals(Direction.NORTH)){
            return Direction.SOUTH;
        }else if (facing.equals(Direction.SOUTH)){
            return Direction.NORTH;
        }else if (facing.equals(Direction.UP)){
            return Direction.DOWN;
        }else if (facing.equals(Direction.WEST)){
            return Direction.EAST;
        }
        return facing;
    }

    /**
     * Any horizontal facing gives UP; DOWN gives NORTH and UP gives SOUTH.
     */
    public static Direction getUp(Direction facing){
        if (facing.equals(Direction.DOWN)){
            return Direction.NORTH;
        }else if (facing.equals(Direction.EAST)){
            return Direction.UP;
        }else if (facing.equals(Direction.NORTH)){
            return Direction.UP;
        }else if (facing.equals(Direction.SOUTH)){
            return Direction.UP;
        }else if (facing.equals(Direction.UP)){
            return Direction.SOUTH;
        }else if (facing.equals(Direction.WEST)){
            return Direction.UP;
        }
        return facing;
    }

    /**
     * Inverse of getUp: horizontal facings give DOWN, DOWN gives SOUTH and UP gives NORTH.
     */
    public static Direction getDown(Direction facing){
        if (facing.equals(Direction.DOWN)){
            return Direction.SOUTH;
        }else if (facing.equals(Direction.EAST)){
            return Direction.DOWN;
        }else if (facing.equals(Direction.NORTH)){
            return Direction.DOWN;
        }else if (facing.equals(Direction.SOUTH)){
            return Direction.DOWN;
        }else if (facing.equals(Direction.UP)){
            return Direction.NORTH;
        }else if (facing.equals(Direction.WEST)){
            return Direction.DOWN;
        }
        return facing;
    }

    /**
     * Matching ignores case, so "East" yields EAST; any unmatched text falls through to NORTH, and
     * a null argument throws NullPointerException.
     */
    public static Direction stringToDirection(String direction){
        if (direction.equalsIgnoreCase("down")){
            return Direction.DOWN;
        }else if (direction.equalsIgnoreCase("east")){
            return Direction.EAST;
        }else if (direction.equalsIgnoreCase("north")){
            return Direction.NORTH;
        }else if (direction.equalsIgnoreCase("south")){
            return Direction.SOUTH;
        }else if (direction.equalsIgnoreCase("up")){
            return Direction.UP;
        }else if(direction.equalsIgnoreCase("west")){
            return Direction.WEST;
        }
        return Direction.NORTH;
    }

    public static void setCompound(ItemStack stack, CompoundNBT tag) {
        stack.func_77982_d(tag);
    }

    /**
     * Never returns null: when func_77978_p yields null, a new CompoundNBT is created, passed to
     * func_77982_d on the stack, and returned.
     */
    public static CompoundNBT getCompound(ItemStack stack) {
        CompoundNBT tag = stack.func_77978_p();
        if (tag == null){
            tag = new CompoundNBT();
            stack.func_77982_d(tag);
        }
        return tag;
    }


}
