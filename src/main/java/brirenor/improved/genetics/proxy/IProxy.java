/*
 * Declares the two accessors for a client world and player that ClientProxy implements.
 */
package brirenor.improved.genetics.proxy;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;

public interface IProxy {
    World getClientWorld();
    PlayerEntity getClientPlayer();
}
