// Stand-in for the game's Cat: its synced variant, a holder from BuiltInRegistries.CAT_VARIANT
// (saved by key as "variant").
package net.minecraft.world.entity.animal;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Cat extends TamableAnimal {
    private static final EntityDataAccessor<Holder<CatVariant>> DATA_VARIANT_ID = SynchedEntityData.defineId(Cat.class, EntityDataSerializers.CAT_VARIANT);

    public Cat(EntityType<? extends Cat> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_VARIANT_ID, BuiltInRegistries.CAT_VARIANT.getHolderOrThrow(CatVariant.BLACK));
    }

    public Holder<CatVariant> getVariant() {
        return this.entityData.get(DATA_VARIANT_ID);
    }

    public void setVariant(Holder<CatVariant> variant) {
        this.entityData.set(DATA_VARIANT_ID, variant);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // The game also saves the collar colour as CollarColor, which this stub neither syncs nor
        // saves.
        compound.putString("variant", this.getVariant().unwrapKey().orElse(CatVariant.BLACK).location().toString());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        ResourceLocation id = ResourceLocation.tryParse(compound.getString("variant"));
        if (id != null)
            BuiltInRegistries.CAT_VARIANT.getHolder(ResourceKey.create(Registries.CAT_VARIANT, id)).ifPresent(this::setVariant);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.COD) || stack.is(Items.SALMON);
    }

    /** A kitten takes one parent's variant and, if this parent is tame, its owner. */
    @Override
    public Cat getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        Cat kitten = EntityType.CAT.create(level);
        if (kitten != null && otherParent instanceof Cat mate) {
            kitten.setVariant(this.random.nextBoolean() ? this.getVariant() : mate.getVariant());
            // The game also gives a tame parent's kitten one parent's collar colour at random;
            // this stub has no collar.
            if (this.isTame()) {
                kitten.setOwnerUUID(this.getOwnerUUID());
                kitten.setTame(true, true);
            }
        }
        return kitten;
    }
}
