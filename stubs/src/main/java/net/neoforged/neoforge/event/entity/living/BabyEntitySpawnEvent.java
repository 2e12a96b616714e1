// Stand-in for NeoForge's BabyEntitySpawnEvent: two parents are about to have a child (cancellable).
package net.neoforged.neoforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class BabyEntitySpawnEvent extends Event implements ICancellableEvent {
    private final Mob parentA;
    private final Mob parentB;
    @Nullable
    private final Player causedByPlayer;
    @Nullable
    private AgeableMob child;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, @Nullable AgeableMob proposedChild) {
        Player cause = null;
        if (parentA instanceof Animal animal)
            cause = animal.getLoveCause();
        if (cause == null && parentB instanceof Animal animal)
            cause = animal.getLoveCause();
        this.parentA = parentA;
        this.parentB = parentB;
        this.causedByPlayer = cause;
        this.child = proposedChild;
    }

    public Mob getParentA() {
        return parentA;
    }

    public Mob getParentB() {
        return parentB;
    }

    @Nullable
    public Player getCausedByPlayer() {
        return causedByPlayer;
    }

    /**
     * The child is never replaced here, since this stub has no setChild, unlike NeoForge, where a
     * listener can swap or clear it.
     */
    @Nullable
    public AgeableMob getChild() {
        return child;
    }
}
