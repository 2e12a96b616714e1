// Stand-in for the game's MenuProvider: names and creates a menu for a player.
package net.minecraft.world;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();

    @Nullable
    @Override
    AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player);
}
