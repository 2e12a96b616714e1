// Stand-in for the game's ItemEntity: an item stack lying in the world (it does not fall or merge).
package net.minecraft.world.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.ITEM_STACK);
    public static final int LIFETIME = 6000;
    private static final int INFINITE_PICKUP_DELAY = 32767;
    private int age;
    private int pickupDelay;
    public int lifespan = LIFETIME;
    @Nullable
    private UUID thrower;
    @Nullable
    private UUID target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        setYRot(random.nextFloat() * 360.0F);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.getRandom().nextDouble() * 0.2 - 0.1, 0.2, level.getRandom().nextDouble() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        setItem(stack);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_ITEM, ItemStack.EMPTY);
    }

    public ItemStack getItem() {
        return entityData.get(DATA_ITEM);
    }

    public void setItem(ItemStack stack) {
        entityData.set(DATA_ITEM, stack);
    }

    @Override
    public void tick() {
        if (getItem().isEmpty()) {
            discard();
            return;
        }
        super.tick();
        if (pickupDelay > 0 && pickupDelay != INFINITE_PICKUP_DELAY)
            --pickupDelay;
        if (age != -32768)
            ++age;
        if (!level().isClientSide && age >= lifespan)
            discard();
    }

    public int getAge() {
        return age;
    }

    public void setDefaultPickUpDelay() {
        pickupDelay = 10;
    }

    public void setPickUpDelay(int delay) {
        pickupDelay = delay;
    }

    public void setTarget(@Nullable UUID target) {
        this.target = target;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Health is always saved as 5 here and never read back, and Health, Age and PickupDelay
        // are written as ints; the game saves the item's current health and stores all three as
        // shorts.
        tag.putInt("Health", 5);
        tag.putInt("Age", age);
        tag.putInt("PickupDelay", pickupDelay);
        tag.putInt("Lifespan", lifespan);
        if (thrower != null)
            tag.putUUID("Thrower", thrower);
        if (target != null)
            tag.putUUID("Owner", target);
        if (!getItem().isEmpty())
            tag.put("Item", getItem().save(registryAccess()));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        age = tag.getInt("Age");
        if (tag.contains("PickupDelay"))
            pickupDelay = tag.getInt("PickupDelay");
        if (tag.contains("Lifespan"))
            lifespan = tag.getInt("Lifespan");
        if (tag.hasUUID("Owner"))
            target = tag.getUUID("Owner");
        if (tag.hasUUID("Thrower"))
            thrower = tag.getUUID("Thrower");
        setItem(tag.contains("Item", 10) ? ItemStack.parseOptional(registryAccess(), tag.getCompound("Item")) : ItemStack.EMPTY);
        if (getItem().isEmpty())
            discard();
    }
}
