// Stand-in for the game's Llama: synced strength (1..5), carpet colour and variant, saved as
// "Strength" and "Variant".
package net.minecraft.world.entity.animal.horse;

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

public class Llama extends AbstractChestedHorse {
    private static final EntityDataAccessor<Integer> DATA_STRENGTH_ID = SynchedEntityData.defineId(Llama.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_SWAG_ID = SynchedEntityData.defineId(Llama.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_VARIANT_ID = SynchedEntityData.defineId(Llama.class, EntityDataSerializers.INT);

    public Llama(EntityType<? extends Llama> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_STRENGTH_ID, 0);
        builder.define(DATA_SWAG_ID, -1);
        builder.define(DATA_VARIANT_ID, 0);
    }

    // Private in the game; the mod's access transformer makes it public. Clamped to 1..5.
    public void setStrength(int strength) {
        this.entityData.set(DATA_STRENGTH_ID, Math.max(1, Math.min(5, strength)));
    }

    public int getStrength() {
        return this.entityData.get(DATA_STRENGTH_ID);
    }

    public Variant getVariant() {
        return Variant.byId(this.entityData.get(DATA_VARIANT_ID));
    }

    public void setVariant(Variant variant) {
        this.entityData.set(DATA_VARIANT_ID, variant.id);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        // The carpet is neither saved nor read here; the game's class saves the llama's carpet
        // with it.
        super.addAdditionalSaveData(compound);
        compound.putInt("Variant", this.getVariant().id);
        compound.putInt("Strength", this.getStrength());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        this.setStrength(compound.getInt("Strength"));
        super.readAdditionalSaveData(compound);
        this.setVariant(Variant.byId(compound.getInt("Variant")));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Only wheat counts here; in the game, llamas also take hay bales.
        return stack.is(Items.WHEAT);
    }

    protected Llama makeNewLlama() {
        return EntityType.LLAMA.create(this.level());
    }

    /**
     * The cria's strength is 1..max of the parents' (one more, 3 times in 100) and its variant
     * one parent's.
     */
    @Override
    public Llama getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        Llama llama = this.makeNewLlama();
        if (llama != null && otherParent instanceof Llama other) {
            int i = this.random.nextInt(Math.max(this.getStrength(), other.getStrength())) + 1;
            if (this.random.nextFloat() < 0.03F)
                i++;
            // Only strength and variant are passed on here; the game also sets the cria's health,
            // speed and jump strength from its parents'.
            llama.setStrength(i);
            llama.setVariant(this.random.nextBoolean() ? this.getVariant() : other.getVariant());
        }
        return llama;
    }

    public enum Variant implements StringRepresentable {
        CREAMY(0, "creamy"),
        WHITE(1, "white"),
        BROWN(2, "brown"),
        GRAY(3, "gray");

        final int id;
        private final String name;

        Variant(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return this.id;
        }

        /** Ids outside 0..3 are clamped to the nearest end, as the game's lookup does. */
        public static Variant byId(int id) {
            Variant[] values = values();
            return values[Math.max(0, Math.min(values.length - 1, id))];
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }
    }
}
