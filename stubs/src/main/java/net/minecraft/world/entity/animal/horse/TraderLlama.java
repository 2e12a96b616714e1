// Stand-in for the game's TraderLlama.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's class, no despawn delay is kept or saved.
 */
public class TraderLlama extends Llama {
    public TraderLlama(EntityType<? extends TraderLlama> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected Llama makeNewLlama() {
        return EntityType.TRADER_LLAMA.create(this.level());
    }
}
