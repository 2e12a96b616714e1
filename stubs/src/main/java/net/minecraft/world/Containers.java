// Stand-in for the game's Containers: drops a container's stacks into the level as item entities.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /** Splits the stack into item entities of 10 to 30 items each, as the game does, around the given corner. */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        double width = 0.25;
        double half = 0.5 - width / 2;
        double px = Math.floor(x) + level.random.nextDouble() * width + half;
        double py = Math.floor(y) + level.random.nextDouble() * width;
        double pz = Math.floor(z) + level.random.nextDouble() * width + half;
        while (!stack.isEmpty()) {
            ItemEntity entity = new ItemEntity(level, px, py, pz, stack.split(level.random.nextInt(21) + 10));
            entity.setDeltaMovement(level.random.triangle(0.0, 0.11485000171139836), level.random.triangle(0.2, 0.11485000171139836), level.random.triangle(0.0, 0.11485000171139836));
            level.addFreshEntity(entity);
        }
    }
}
