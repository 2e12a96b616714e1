// Stand-in for the game's NumberProvider: a number drawn for a loot roll.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

public interface NumberProvider {
    float getFloat(LootContext lootContext);

    default int getInt(LootContext lootContext) {
        return Math.round(getFloat(lootContext));
    }
}
