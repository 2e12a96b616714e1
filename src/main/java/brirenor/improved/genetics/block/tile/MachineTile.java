package brirenor.improved.genetics.block.tile;

import brirenor.improved.genetics.capabilities.Energy;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Base class that holds the lazily created inventory and energy capabilities shared by the
 * machines.
 */
public abstract class MachineTile extends TileEntity {

    //Items in the block
    protected LazyOptional<IItemHandler> inventory = LazyOptional.of(this::createInventory).cast();
    //What power? What capacity? What are we transferring?
    protected LazyOptional<IEnergyStorage> energyStorage = LazyOptional.of(this::createStorage);
    //Whether marked dirty
    protected boolean dirty = false;
    //Temp variable
    private int tmp;


    public MachineTile(TileEntityType<?> tileEntityTypeIn) {
        super((TileEntityType<TileEntity>)tileEntityTypeIn);
    }

    /**
     * Initialize an Energy instance and return it.
     * This instance should be used for this TileEntity ONLY!!!
     * @return new Energy instance
     */
    protected abstract EnergyStorage createStorage();

    protected abstract ItemStackHandler createInventory();

    public int getEnergy() {
        // Returns 0 when the energy capability is not present.
        tmp = 0;
        //Get energy from potential capabilities
        energyStorage.ifPresent(energy -> {
            tmp = energy.getEnergyStored();
        });
        return tmp;
    }

    public int getCapacity() {
        tmp = 0;
        //Get capacity from potential capabilities
        energyStorage.ifPresent(energy -> {
            tmp = energy.getMaxEnergyStored();
        });
        return tmp;
    }

    public int getSending() {
        tmp = 0;
        //Get sending from potential capabilities
        energyStorage.ifPresent(energy -> {
            // This assumes the storage is an Energy, which holds as long as createStorage returns
            // one.
            tmp = ((Energy) energy).getSending();
        });
        return tmp;
    }
    public int getReceiving() {
        tmp = 0;
        //Get receiving from potential capabilities
        energyStorage.ifPresent(energy -> {
            tmp = ((Energy) energy).getReceiving();
        });
        return tmp;
    }
}
