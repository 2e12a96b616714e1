// Stand-in for the game's Rabbit: its synced variant, saved as "RabbitType".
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

public class Rabbit extends Animal {
    private static final EntityDataAccessor<Integer> DATA_TYPE_ID = SynchedEntityData.defineId(Rabbit.class, EntityDataSerializers.INT);

    public Rabbit(EntityType<? extends Rabbit> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_TYPE_ID, Variant.BROWN.id);
    }

    public Variant getVariant() {
        return Variant.byId(this.entityData.get(DATA_TYPE_ID));
    }

    public void setVariant(Variant variant) {
        // The game's setVariant also turns an EVIL rabbit hostile, giving it armor, attack goals
        // and a name if it has none. This stub only stores the id.
        this.entityData.set(DATA_TYPE_ID, variant.id);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("RabbitType", this.getVariant().id);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setVariant(Variant.byId(compound.getInt("RabbitType")));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.CARROT) || stack.is(Items.GOLDEN_CARROT) || stack.is(Items.DANDELION);
    }

    /** The kit takes one parent's variant (the game picks a biome variant 1 time in 20; here the parent's). */
    @Override
    public Rabbit getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        Rabbit rabbit = EntityType.RABBIT.create(level);
        if (rabbit != null && otherParent instanceof Rabbit mate)
            rabbit.setVariant(this.random.nextBoolean() ? this.getVariant() : mate.getVariant());
        return rabbit;
    }

    public enum Variant implements StringRepresentable {
        BROWN(0, "brown"),
        WHITE(1, "white"),
        BLACK(2, "black"),
        WHITE_SPLOTCHED(3, "white_splotched"),
        GOLD(4, "gold"),
        SALT(5, "salt"),
        EVIL(99, "evil");

        final int id;
        final String name;

        Variant(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }

        public int id() {
            return this.id;
        }

        /** An unknown id gives BROWN, as the game's sparse lookup does. */
        public static Variant byId(int id) {
            for (Variant variant : values()) {
                if (variant.id == id)
                    return variant;
            }
            return BROWN;
        }
    }
}
