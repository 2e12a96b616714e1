// Stand-in for the game's HolderLookup: registries looked up by key.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
