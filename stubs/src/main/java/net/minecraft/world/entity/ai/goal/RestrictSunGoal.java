// Stand-in for the game's RestrictSunGoal: makes a mob's navigation avoid the sun by day.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;

public class RestrictSunGoal extends Goal {
    private final PathfinderMob mob;

    public RestrictSunGoal(PathfinderMob mob) {
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        return mob.level().isDay() && mob.getItemBySlot(EquipmentSlot.HEAD).isEmpty() && mob.getNavigation() instanceof GroundPathNavigation;
    }

    @Override
    public void start() {
        if (mob.getNavigation() instanceof GroundPathNavigation navigation)
            navigation.setAvoidSun(true);
    }

    @Override
    public void stop() {
        if (mob.getNavigation() instanceof GroundPathNavigation navigation)
            navigation.setAvoidSun(false);
    }
}
