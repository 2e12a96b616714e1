// Stand-in for the game's Wolf: its synced variant, a holder from the server's data-driven
// wolf_variant registry (saved by key as "variant").
package net.minecraft.world.entity.animal;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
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

public class Wolf extends TamableAnimal {
    private static final EntityDataAccessor<Holder<WolfVariant>> DATA_VARIANT_ID = SynchedEntityData.defineId(Wolf.class, EntityDataSerializers.WOLF_VARIANT);

    public Wolf(EntityType<? extends Wolf> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        Registry<WolfVariant> registry = this.registryAccess().registryOrThrow(Registries.WOLF_VARIANT);
        // If the registry lacks the pale entry this throws, whereas the game falls back to any
        // registered variant. Collar colour and anger time are not synced here as they are in the
        // game.
        builder.define(DATA_VARIANT_ID, registry.getHolderOrThrow(WolfVariants.DEFAULT));
    }

    public Holder<WolfVariant> getVariant() {
        return this.entityData.get(DATA_VARIANT_ID);
    }

    public void setVariant(Holder<WolfVariant> variant) {
        this.entityData.set(DATA_VARIANT_ID, variant);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        this.getVariant().unwrapKey().ifPresent(key -> compound.putString("variant", key.location().toString()));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        ResourceLocation id = ResourceLocation.tryParse(compound.getString("variant"));
        if (id != null) {
            ResourceKey<WolfVariant> key = ResourceKey.create(Registries.WOLF_VARIANT, id);
            this.registryAccess().registryOrThrow(Registries.WOLF_VARIANT).getHolder(key).ifPresent(this::setVariant);
        }
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // The game's wolf eats anything in its food tag, including cooked meat and rotten flesh,
        // not just these five raw meats.
        return stack.is(Items.BEEF) || stack.is(Items.PORKCHOP) || stack.is(Items.CHICKEN) || stack.is(Items.MUTTON) || stack.is(Items.RABBIT);
    }

    /** A pup of a tame wolf belongs to the same owner. */
    @Override
    public Wolf getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        Wolf pup = EntityType.WOLF.create(level);
        if (pup != null && otherParent instanceof Wolf mate) {
            pup.setVariant(this.random.nextBoolean() ? this.getVariant() : mate.getVariant());
            if (this.isTame()) {
                pup.setOwnerUUID(this.getOwnerUUID());
                pup.setTame(true, true);
            }
        }
        return pup;
    }
}
