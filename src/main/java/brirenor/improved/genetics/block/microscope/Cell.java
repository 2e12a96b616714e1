/*
 * Simulates one cell wandering inside a rectangle. The constructor picks a random start point, a
 * diagonal direction and a speed. tick steps the cell one unit on each axis and bounces it off the
 * inset edges. The static helpers test two cells' 16-by-16 squares for overlap and reverse both
 * cells when they touch.
 */
package brirenor.improved.genetics.block.microscope;

import java.util.Random;

public class Cell {
    int[] moveVec2D = new int[2];
    int[] values = new int[]{-1,1};
    int[] location = new int[2];
    int R;
    int L;
    int T;
    int B;

    private int tickCounter = 0;
    private final int moveEvery;

    /**
     * Each bound is pulled in by 8 so a 16-wide square centred on location stays inside. R - L and
     * B - T must exceed 16, or nextInt throws. With (157, 57, 22, 67), x starts in 65..148 and y
     * in 30..58.
     */
    public Cell(int R, int L, int T, int B) {
        this.R = R - 8;
        this.L = L + 8;
        this.T = T + 8;
        this.B = B - 8;
        Random rand = new Random();
        this.location[0] = L + rand.nextInt(R - L - 16) + 8;
        this.location[1] = T + rand.nextInt(B - T - 16) + 8;
        this.moveVec2D[0] = values[rand.nextInt(values.length)];
        this.moveVec2D[1] = values[rand.nextInt(values.length)];
        // Each cell moves on its own period of 3 to 6 ticks, so cells drift at different speeds.
        this.moveEvery = 3 + rand.nextInt(4);
    }

    public void tick() {
        // The counter starts at 0, so the first call always moves the cell. The direction is
        // flipped before the step, so a cell on an edge steps back inward.
        if(tickCounter++ % moveEvery != 0) return;
        // Check bounds
        if(this.location[0] <= this.L || this.location[0] >= this.R)
            this.moveVec2D[0] = -1 * this.moveVec2D[0];
        if(this.location[1] <= this.T || this.location[1] >= this.B)
            this.moveVec2D[1] = -1 * this.moveVec2D[1];
        // Move
        this.location[0] += this.moveVec2D[0];
        this.location[1] += this.moveVec2D[1];
    }

    public static void handleOverlapping(Cell c1, Cell c2) {
        if(Cell.intersects(c1, c2)) {
            c1.moveVec2D[0] = -1 * c1.moveVec2D[0];
            c1.moveVec2D[1] = -1 * c1.moveVec2D[1];
            c2.moveVec2D[0] = -1 * c2.moveVec2D[0];
            c2.moveVec2D[1] = -1 * c2.moveVec2D[1];
        }
    }

    /**
     * Each cell is a 16-by-16 square centred on its location. The comparisons of a sum against its
     * own start, such as rw < rx, can only hold if the addition wrapped past the int range.
     */
    public static boolean intersects(Cell c1, Cell c2) {
        int tw = 16;
        int th = 16;
        int rw = 16;
        int rh = 16;
        int tx = c1.location[0] - 8;
        int ty = c1.location[1] - 8;
        int rx = c2.location[0] - 8;
        int ry = c2.location[1] - 8;
        rw += rx;
        rh += ry;
        tw += tx;
        th += ty;

        // Example: cells at x 100 and 116 give tx 92 and rx 108, so tw is 108 and tw > rx fails.
        // Squares that only touch do not count as intersecting.
        return (rw < rx || rw > tx) &&
                (rh < ry || rh > ty) &&
                (tw < tx || tw > rx) &&
                (th < ty || th > ry);
    }
}
