package brirenor.improved.genetics.capabilities.anger;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;

/**
 * Adds a per-tick hook that updates the mob's anger.
 */
public interface IAnger extends NeutralMob {
    void customServerAiStep(Mob mob, ServerLevel level);
}
