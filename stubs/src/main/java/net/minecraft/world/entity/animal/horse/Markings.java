// Stand-in for the game's horse Markings.
package net.minecraft.world.entity.animal.horse;

public enum Markings {
    NONE(0),
    WHITE(1),
    WHITE_FIELD(2),
    WHITE_DOTS(3),
    BLACK_DOTS(4);

    private final int id;

    Markings(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /** Ids wrap around the list, as the game's lookup does. */
    public static Markings byId(int id) {
        Markings[] values = values();
        return values[Math.floorMod(id, values.length)];
    }
}
