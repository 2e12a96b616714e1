// Stand-in for the game's Illusioner.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Illusioner extends SpellcasterIllager {
    public Illusioner(EntityType<? extends Illusioner> entityType, Level level) {
        super(entityType, level);
    }
}
