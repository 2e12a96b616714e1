// Stand-in for the game's horse coat Variant.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.util.StringRepresentable;

public enum Variant implements StringRepresentable {
    WHITE(0, "white"),
    CREAMY(1, "creamy"),
    CHESTNUT(2, "chestnut"),
    BROWN(3, "brown"),
    BLACK(4, "black"),
    GRAY(5, "gray"),
    DARK_BROWN(6, "dark_brown");

    private final int id;
    private final String name;

    Variant(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    /** Ids wrap around the list, as the game's lookup does. */
    public static Variant byId(int id) {
        Variant[] values = values();
        return values[Math.floorMod(id, values.length)];
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }
}
