// Stand-in for the game's Goat: synced horns and screaming flag, saved as the game saves them;
// a goat loses its horns when it becomes a baby and regrows them when it grows up.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Goat extends Animal {
    public static final double GOAT_SCREAMING_CHANCE = 0.02;
    private static final EntityDataAccessor<Boolean> DATA_IS_SCREAMING_GOAT = SynchedEntityData.defineId(Goat.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_HAS_LEFT_HORN = SynchedEntityData.defineId(Goat.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_HAS_RIGHT_HORN = SynchedEntityData.defineId(Goat.class, EntityDataSerializers.BOOLEAN);

    public Goat(EntityType<? extends Goat> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // A new goat here starts non-screaming with both horns. This stub does not override
        // finalizeSpawn, which in the game rolls the 2% screaming chance and calls
        // ageBoundaryReached.
        builder.define(DATA_IS_SCREAMING_GOAT, false);
        builder.define(DATA_HAS_LEFT_HORN, true);
        builder.define(DATA_HAS_RIGHT_HORN, true);
    }

    /**
     * Called by AgeableMob when the age crosses 0: a goat turning baby loses its horns and hits
     * for 1, a goat growing up regrows both horns and hits for 2.
     */
    @Override
    protected void ageBoundaryReached() {
        AttributeInstance attack = this.getAttribute(Attributes.ATTACK_DAMAGE);
        if (this.isBaby()) {
            // A missing attribute is skipped here, whereas the game's goat calls setBaseValue
            // without checking.
            if (attack != null)
                attack.setBaseValue(1.0);
            this.removeHorns();
        } else {
            if (attack != null)
                attack.setBaseValue(2.0);
            this.addHorns();
        }
    }

    public boolean hasLeftHorn() {
        return this.entityData.get(DATA_HAS_LEFT_HORN);
    }

    public boolean hasRightHorn() {
        return this.entityData.get(DATA_HAS_RIGHT_HORN);
    }

    public void addHorns() {
        this.entityData.set(DATA_HAS_LEFT_HORN, true);
        this.entityData.set(DATA_HAS_RIGHT_HORN, true);
    }

    public void removeHorns() {
        this.entityData.set(DATA_HAS_LEFT_HORN, false);
        this.entityData.set(DATA_HAS_RIGHT_HORN, false);
    }

    public boolean isScreamingGoat() {
        return this.entityData.get(DATA_IS_SCREAMING_GOAT);
    }

    public void setScreamingGoat(boolean isScreamingGoat) {
        this.entityData.set(DATA_IS_SCREAMING_GOAT, isScreamingGoat);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("IsScreamingGoat", this.isScreamingGoat());
        compound.putBoolean("HasLeftHorn", this.hasLeftHorn());
        compound.putBoolean("HasRightHorn", this.hasRightHorn());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setScreamingGoat(compound.getBoolean("IsScreamingGoat"));
        this.entityData.set(DATA_HAS_LEFT_HORN, compound.getBoolean("HasLeftHorn"));
        this.entityData.set(DATA_HAS_RIGHT_HORN, compound.getBoolean("HasRightHorn"));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.WHEAT);
    }

    /** A kid screams if the parent picked at random screams, or 1 time in 50. */
    @Override
    public Goat getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        Goat goat = EntityType.GOAT.create(level);
        // The game also seeds the kid's AI memories through GoatAi.initMemories at this point;
        // this stub does not.
        if (goat != null) {
            AgeableMob parent = level.getRandom().nextBoolean() ? this : otherParent;
            boolean screaming = parent instanceof Goat g && g.isScreamingGoat() || level.getRandom().nextDouble() < GOAT_SCREAMING_CHANCE;
            goat.setScreamingGoat(screaming);
        }
        return goat;
    }
}
