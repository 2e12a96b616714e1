// Stand-in for the game's Donkey.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Donkey extends AbstractChestedHorse {
    public Donkey(EntityType<? extends Donkey> entityType, Level level) {
        super(entityType, level);
    }

    // With a horse the foal is a mule, otherwise a donkey.
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        EntityType<? extends AbstractHorse> type = otherParent instanceof Horse ? EntityType.MULE : EntityType.DONKEY;
        return type.create(level);
    }
}
