// Stand-in for the game's TropicalFish: one synced packed variant int (pattern in the low 16 bits,
// base colour in bits 16-23, pattern colour in bits 24-31), saved as "Variant".
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class TropicalFish extends AbstractSchoolingFish {
    private static final EntityDataAccessor<Integer> DATA_ID_TYPE_VARIANT = SynchedEntityData.defineId(TropicalFish.class, EntityDataSerializers.INT);

    public TropicalFish(EntityType<? extends TropicalFish> entityType, Level level) {
        super(entityType, level);
    }

    static int packVariant(Pattern pattern, DyeColor baseColor, DyeColor patternColor) {
        return pattern.getPackedId() & 65535 | (baseColor.getId() & 0xFF) << 16 | (patternColor.getId() & 0xFF) << 24;
    }

    public static DyeColor getBaseColor(int variantId) {
        return DyeColor.byId(variantId >> 16 & 0xFF);
    }

    public static DyeColor getPatternColor(int variantId) {
        return DyeColor.byId(variantId >> 24 & 0xFF);
    }

    public static Pattern getPattern(int variantId) {
        return Pattern.byId(variantId & 65535);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Packed 0 is KOB with white base and pattern colours. The game's fish picks a random
        // variant in finalizeSpawn and also writes it into a bucket as BucketVariantTag; this stub
        // does neither.
        builder.define(DATA_ID_TYPE_VARIANT, 0);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("Variant", this.getPackedVariant());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setPackedVariant(compound.getInt("Variant"));
    }

    // Private in the game; the mod's access transformer makes it public.
    public void setPackedVariant(int packedVariant) {
        this.entityData.set(DATA_ID_TYPE_VARIANT, packedVariant);
    }

    private int getPackedVariant() {
        return this.entityData.get(DATA_ID_TYPE_VARIANT);
    }

    public DyeColor getBaseColor() {
        return getBaseColor(this.getPackedVariant());
    }

    public DyeColor getPatternColor() {
        return getPatternColor(this.getPackedVariant());
    }

    public Pattern getVariant() {
        return getPattern(this.getPackedVariant());
    }

    public void setVariant(Pattern pattern) {
        int i = this.getPackedVariant();
        this.setPackedVariant(packVariant(pattern, getBaseColor(i), getPatternColor(i)));
    }

    public enum Base {
        SMALL(0),
        LARGE(1);

        final int id;

        Base(int id) {
            this.id = id;
        }
    }

    public enum Pattern implements StringRepresentable {
        KOB("kob", Base.SMALL, 0),
        SUNSTREAK("sunstreak", Base.SMALL, 1),
        SNOOPER("snooper", Base.SMALL, 2),
        DASHER("dasher", Base.SMALL, 3),
        BRINELY("brinely", Base.SMALL, 4),
        SPOTTY("spotty", Base.SMALL, 5),
        FLOPPER("flopper", Base.LARGE, 0),
        STRIPEY("stripey", Base.LARGE, 1),
        GLITTER("glitter", Base.LARGE, 2),
        BLOCKFISH("blockfish", Base.LARGE, 3),
        BETTY("betty", Base.LARGE, 4),
        CLAYFISH("clayfish", Base.LARGE, 5);

        private final String name;
        private final Base base;
        private final int packedId;

        Pattern(String name, Base base, int id) {
            this.name = name;
            this.base = base;
            this.packedId = base.id | id << 8;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }

        public Base base() {
            return this.base;
        }

        public int getPackedId() {
            return this.packedId;
        }

        /** An unknown packed id gives KOB, as the game's sparse lookup does. */
        public static Pattern byId(int packedId) {
            for (Pattern pattern : values()) {
                if (pattern.packedId == packedId)
                    return pattern;
            }
            return KOB;
        }
    }
}
