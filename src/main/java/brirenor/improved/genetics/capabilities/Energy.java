package brirenor.improved.genetics.capabilities;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Energy buffer of the machines and wire networks. Other blocks move energy through the
 * IEnergyStorage methods, which respect maxReceive and maxExtract; the owner itself uses setEnergy,
 * addEnergy and consumeEnergy, which ignore those limits and only clamp to 0..capacity.
 */
public class Energy implements IEnergyStorage {
    protected int energy;
    protected int capacity;
    protected int maxReceive;
    protected int maxExtract;

    public Energy(int capacity, int maxReceive, int maxExtract, int energy) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        this.energy = Math.max(0, Math.min(capacity, energy));
    }

    /**
     * Called after every change of the stored amount. Owners override it to mark themselves
     * changed, so the amount gets saved.
     */
    protected void onEnergyChanged() {
    }

    public void setEnergy(int energy) {
        int value = Math.max(0, Math.min(capacity, energy));
        if (value != this.energy) {
            this.energy = value;
            onEnergyChanged();
        }
    }

    /**
     * Adds energy, capped at capacity: 900 stored of 1000 plus 300 gives 1000.
     */
    public void addEnergy(int energy) {
        setEnergy((int) Math.min((long) this.energy + energy, capacity));
    }

    /**
     * Removes energy, floored at 0: 20 stored minus 50 gives 0.
     */
    public void consumeEnergy(int energy) {
        setEnergy((int) Math.max((long) this.energy - energy, 0));
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        if (!canReceive() || toReceive <= 0) {
            return 0;
        }
        int received = Math.max(0, Math.min(capacity - energy, Math.min(maxReceive, toReceive)));
        if (!simulate && received > 0) {
            energy += received;
            onEnergyChanged();
        }
        return received;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        if (!canExtract() || toExtract <= 0) {
            return 0;
        }
        int extracted = Math.max(0, Math.min(energy, Math.min(maxExtract, toExtract)));
        if (!simulate && extracted > 0) {
            energy -= extracted;
            onEnergyChanged();
        }
        return extracted;
    }

    @Override
    public int getEnergyStored() {
        return energy;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public boolean canExtract() {
        return maxExtract > 0;
    }

    @Override
    public boolean canReceive() {
        return maxReceive > 0;
    }

    public Tag serializeNBT(HolderLookup.Provider provider) {
        return IntTag.valueOf(energy);
    }

    /**
     * Reads the amount written by serializeNBT. A tag of another kind leaves the amount as it is.
     */
    public void deserializeNBT(HolderLookup.Provider provider, Tag tag) {
        if (tag instanceof IntTag intTag) {
            energy = intTag.getAsInt();
        }
    }
}
