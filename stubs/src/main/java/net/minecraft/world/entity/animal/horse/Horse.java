// Stand-in for the game's Horse: one synced int packs the coat (low byte) and markings (second
// byte), saved as "Variant".
package net.minecraft.world.entity.animal.horse;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Horse extends AbstractHorse {
    private static final EntityDataAccessor<Integer> DATA_ID_TYPE_VARIANT = SynchedEntityData.defineId(Horse.class, EntityDataSerializers.INT);

    public Horse(EntityType<? extends Horse> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ID_TYPE_VARIANT, 0);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("Variant", this.getTypeVariant());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setTypeVariant(compound.getInt("Variant"));
    }

    private void setTypeVariant(int typeVariant) {
        this.entityData.set(DATA_ID_TYPE_VARIANT, typeVariant);
    }

    private int getTypeVariant() {
        return this.entityData.get(DATA_ID_TYPE_VARIANT);
    }

    // Private in the game; the mod's access transformer makes it public.
    public void setVariantAndMarkings(Variant variant, Markings marking) {
        this.setTypeVariant(variant.getId() & 0xFF | marking.getId() << 8 & 0xFF00);
    }

    public Variant getVariant() {
        return Variant.byId(this.getTypeVariant() & 0xFF);
    }

    public void setVariant(Variant variant) {
        this.setTypeVariant(variant.getId() & 0xFF | this.getTypeVariant() & -256);
    }

    public Markings getMarkings() {
        return Markings.byId((this.getTypeVariant() & 0xFF00) >> 8);
    }

    /**
     * With a donkey the foal is a mule. Otherwise the coat is this parent's (4 in 9), the other's
     * (4 in 9) or random, and the markings this parent's (2 in 5), the other's (2 in 5) or random.
     */
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        if (otherParent instanceof Donkey)
            return EntityType.MULE.create(level);
        Horse other = (Horse) otherParent;
        Horse foal = EntityType.HORSE.create(level);
        if (foal != null) {
            int i = this.random.nextInt(9);
            Variant variant;
            if (i < 4)
                variant = this.getVariant();
            else if (i < 8)
                variant = other.getVariant();
            else
                variant = Variant.values()[this.random.nextInt(Variant.values().length)];
            int j = this.random.nextInt(5);
            Markings markings;
            if (j < 2)
                markings = this.getMarkings();
            else if (j < 4)
                markings = other.getMarkings();
            else
                markings = Markings.values()[this.random.nextInt(Markings.values().length)];
            // Only coat and markings are passed on here; the game also sets the foal's health,
            // speed and jump strength from its parents'.
            foal.setVariantAndMarkings(variant, markings);
        }
        return foal;
    }
}
