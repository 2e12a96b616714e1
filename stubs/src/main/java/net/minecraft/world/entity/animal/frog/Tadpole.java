// Stand-in for the game's Tadpole (a fish in the game's class tree); its growth age is saved as
// "Age".
package net.minecraft.world.entity.animal.frog;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.level.Level;

public class Tadpole extends AbstractFish {
    private int age;

    public Tadpole(EntityType<? extends AbstractFish> entityType, Level level) {
        super(entityType, level);
    }

    public int getAge() {
        return this.age;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("Age", this.age);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.age = compound.getInt("Age");
    }
}
