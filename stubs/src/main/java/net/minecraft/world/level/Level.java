// Stand-in for the game's Level.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public abstract class Level {
    public abstract RegistryAccess registryAccess();
}
