// Stand-in for NeoForge's IShearable: something shears can shear.
package net.neoforged.neoforge.common;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IShearable {
    default boolean isShearable(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        return true;
    }

    default List<ItemStack> onSheared(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        return Collections.emptyList();
    }

    default void spawnShearedDrop(Level level, BlockPos pos, ItemStack drop) {
        if (this instanceof Entity entity) {
            ItemEntity item = entity.spawnAtLocation(drop, 1.0F);
            if (item != null)
                item.setDeltaMovement(item.getDeltaMovement().add((level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.1F, level.getRandom().nextFloat() * 0.05F, (level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.1F));
        }
    }
}
