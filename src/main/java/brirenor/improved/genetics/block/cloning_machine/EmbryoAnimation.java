/*
 * Counts update calls: interval cycles 0, 1, 2, and offset advances once every third call,
 * wrapping from 359 to 0.
 */
package brirenor.improved.genetics.block.cloning_machine;

public class EmbryoAnimation {
    private static final int INTERVAL_BOUND = 3;

    //internal values
    private int offset = 0;
    private int interval = 0;

    public void update(){
        this.interval = (this.interval+1) % INTERVAL_BOUND;
        this.offset = this.interval == 0 ? (this.offset+1) % 360 : this.offset;
    }

    public int getInterval(){
        return this.interval;
    }

    public int getOffset(){
        return this.offset;
    }
}
