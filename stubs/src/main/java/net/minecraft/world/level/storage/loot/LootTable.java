// Stand-in for the game's LootTable.
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
