// Stand-in for the game's MushroomCow: its synced mushroom type (saved as "Type"); a lightning
// bolt flips red and brown, once per bolt.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Storing the mushroom type, flipping it on lightning and passing it on in breeding follow the
 * game. The game's mooshroom also gives stew for a bowl and turns into a cow when sheared, but
 * this stub does not override mobInteract, so only Cow's bucket milking applies.
 */
public class MushroomCow extends Cow {
    private static final EntityDataAccessor<String> DATA_TYPE = SynchedEntityData.defineId(MushroomCow.class, EntityDataSerializers.STRING);
    @Nullable
    private UUID lastLightningBoltUUID;

    public MushroomCow(EntityType<? extends MushroomCow> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void thunderHit(ServerLevel level, LightningBolt lightning) {
        UUID uuid = lightning.getUUID();
        if (!uuid.equals(this.lastLightningBoltUUID)) {
            this.setVariant(this.getVariant() == MushroomType.RED ? MushroomType.BROWN : MushroomType.RED);
            this.lastLightningBoltUUID = uuid;
            this.playSound(SoundEvents.MOOSHROOM_CONVERT, 2.0F, 1.0F);
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_TYPE, MushroomType.RED.type);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // The game also saves the effects of a pending suspicious stew here. This stub saves only
        // the type.
        compound.putString("Type", this.getVariant().getSerializedName());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setVariant(MushroomType.byType(compound.getString("Type")));
    }

    public void setVariant(MushroomType variant) {
        this.entityData.set(DATA_TYPE, variant.type);
    }

    public MushroomType getVariant() {
        return MushroomType.byType(this.entityData.get(DATA_TYPE));
    }

    @Override
    public MushroomCow getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        MushroomCow child = EntityType.MOOSHROOM.create(level);
        if (child != null)
            child.setVariant(otherParent instanceof MushroomCow mate ? this.getOffspringType(mate) : this.getVariant());
        return child;
    }

    /** Same-type parents give the other type 1 time in 1024; otherwise one parent's type. */
    private MushroomType getOffspringType(MushroomCow mate) {
        MushroomType mine = this.getVariant();
        MushroomType theirs = mate.getVariant();
        if (mine == theirs && this.random.nextInt(1024) == 0)
            return mine == MushroomType.BROWN ? MushroomType.RED : MushroomType.BROWN;
        return this.random.nextBoolean() ? mine : theirs;
    }

    public enum MushroomType implements StringRepresentable {
        RED("red", Blocks.RED_MUSHROOM.defaultBlockState()),
        BROWN("brown", Blocks.BROWN_MUSHROOM.defaultBlockState());

        final String type;
        private final BlockState blockState;

        MushroomType(String type, BlockState blockState) {
            this.type = type;
            this.blockState = blockState;
        }

        public BlockState getBlockState() {
            return this.blockState;
        }

        @Override
        public String getSerializedName() {
            return this.type;
        }

        /** An unknown name gives RED. */
        static MushroomType byType(String name) {
            for (MushroomType t : values()) {
                if (t.type.equals(name))
                    return t;
            }
            return RED;
        }
    }
}
