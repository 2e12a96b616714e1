// Stand-in for the game's EntitySelector: common entity predicates.
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

/**
 * Offers just two of the game's predicates.
 */
public final class EntitySelector {
    public static final Predicate<Entity> NO_CREATIVE_OR_SPECTATOR = e -> !(e instanceof Player player) || !player.isSpectator() && !player.isCreative();
    public static final Predicate<Entity> NO_SPECTATORS = e -> !e.isSpectator();
}
