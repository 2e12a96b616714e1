/*
 * Emote kinds and the text each shows; NONE has none.
 */
package brirenor.improved.genetics.mob.data;

public enum EmoteType {
    NONE(null),
    QUESTION("?"),
    NOT("∅");

    public final String message;

    EmoteType(String message) {
        this.message = message;
    }

    /**
     * Indexes past the end fall back to NONE.
     */
    public static EmoteType byId(int index) {
        if (index >= values().length) index = 0;
        return values()[index];
    }
}
