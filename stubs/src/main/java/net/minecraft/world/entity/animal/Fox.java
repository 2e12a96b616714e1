// Stand-in for the game's Fox: its synced type (red or snow), saved by name as "Type".
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Fox extends Animal {
    private static final EntityDataAccessor<Integer> DATA_TYPE_ID = SynchedEntityData.defineId(Fox.class, EntityDataSerializers.INT);

    public Fox(EntityType<? extends Fox> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_TYPE_ID, 0);
    }

    public Type getVariant() {
        return Type.byId(this.entityData.get(DATA_TYPE_ID));
    }

    public void setVariant(Type variant) {
        this.entityData.set(DATA_TYPE_ID, variant.getId());
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // The game's fox also saves its trusted players and its sleeping, sitting and crouching
        // flags here. This stub saves only the type.
        compound.putString("Type", this.getVariant().getSerializedName());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setVariant(Type.byName(compound.getString("Type")));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.SWEET_BERRIES) || stack.is(Items.GLOW_BERRIES);
    }

    @Override
    public Fox getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        Fox fox = EntityType.FOX.create(level);
        if (fox != null && otherParent instanceof Fox mate)
            fox.setVariant(this.random.nextBoolean() ? this.getVariant() : mate.getVariant());
        return fox;
    }

    public enum Type implements StringRepresentable {
        RED(0, "red"),
        SNOW(1, "snow");

        private final int id;
        private final String name;

        Type(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }

        public int getId() {
            return this.id;
        }

        /** An unknown name gives RED. */
        public static Type byName(String name) {
            for (Type type : values()) {
                if (type.name.equals(name))
                    return type;
            }
            return RED;
        }

        /** Out-of-range ids give RED, as the game's lookup does. */
        public static Type byId(int id) {
            Type[] values = values();
            return id >= 0 && id < values.length ? values[id] : values[0];
        }
    }
}
