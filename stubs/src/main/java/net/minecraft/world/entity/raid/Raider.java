// Stand-in for the game's Raider.
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.level.Level;

/**
 * Holds none of the game's raid state or goals.
 */
public abstract class Raider extends PatrollingMonster {
    protected Raider(EntityType<? extends Raider> entityType, Level level) {
        super(entityType, level);
    }
}
