// Stand-in for the game's Clearable: something whose content can be cleared.
package net.minecraft.world;

public interface Clearable {
    void clearContent();

    static void tryClear(Object object) {
        if (object instanceof Clearable clearable)
            clearable.clearContent();
    }
}
