// Stand-in for the game's Villager: holds its synced villager data (type, profession, level).
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager implements VillagerDataHolder {
    private static final EntityDataAccessor<VillagerData> DATA_VILLAGER_DATA = SynchedEntityData.defineId(Villager.class, EntityDataSerializers.VILLAGER_DATA);

    public Villager(EntityType<? extends Villager> entityType, Level level) {
        this(entityType, level, VillagerType.PLAINS);
    }

    public Villager(EntityType<? extends Villager> entityType, Level level, VillagerType villagerType) {
        super(entityType, level);
        this.setVillagerData(this.getVillagerData().setType(villagerType).setProfession(VillagerProfession.NONE));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_VILLAGER_DATA, new VillagerData(VillagerType.PLAINS, VillagerProfession.NONE, 1));
    }

    @Override
    public VillagerData getVillagerData() {
        return this.entityData.get(DATA_VILLAGER_DATA);
    }

    @Override
    public void setVillagerData(VillagerData data) {
        this.entityData.set(DATA_VILLAGER_DATA, data);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.put("VillagerData", VillagerData.CODEC.encode(this.getVillagerData()));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.contains("VillagerData", 10))
            this.setVillagerData(VillagerData.CODEC.decode(compound.getCompound("VillagerData")));
    }

    /**
     * The child takes this parent's type (3 in 4, the game's biome pick folded in) or the other
     * parent's.
     */
    @Override
    public Villager getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // A partner that is not a Villager gives this parent's type here, where the game casts the
        // partner. With a Villager partner, a roll of 0.8 picks the partner's type.
        VillagerType type = this.random.nextDouble() < 0.75 || !(otherParent instanceof Villager other)
                ? this.getVillagerData().getType()
                : other.getVillagerData().getType();
        // The child is returned without the breeding finalizeSpawn call that the game makes on it.
        return new Villager(EntityType.VILLAGER, level, type);
    }
}
