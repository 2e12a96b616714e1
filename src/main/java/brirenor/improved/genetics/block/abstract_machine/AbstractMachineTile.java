/*
 * Base for machine tile entities that each own one item inventory and one energy store, both made
 * by subclass factory methods and exposed through Forge capabilities. The same two objects are
 * saved to and loaded from NBT, and sync() pushes a block update to clients so subclasses can
 * refresh what players see.
 */
package brirenor.improved.genetics.block.abstract_machine;

import brirenor.improved.genetics.capabilities.Energy;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public abstract class AbstractMachineTile extends TileEntity {

    /**
     * These initializers run inside the superclass constructor, before any subclass field is
     * assigned, so createInventory() and createStorage() overrides must not read subclass fields
     * at that point.
     */
    protected ItemStackHandler inventory = createInventory();
    protected LazyOptional<IItemHandler> inventoryHolder = LazyOptional.of(()->inventory);
    protected Energy energy = createStorage();
    protected LazyOptional<IEnergyStorage> energyHolder = LazyOptional.of(()->energy);
    protected boolean dirty = false;

    public AbstractMachineTile(TileEntityType<?> tileEntityTypeIn) {
        super(tileEntityTypeIn);
    }

    abstract protected Energy createStorage();
    abstract protected ItemStackHandler createInventory();

    public int getEnergy() {
        return energy.getEnergyStored();
    }

    public int getCapacity() {
        return energy.getMaxEnergyStored();
    }

    /**
     * Acts only on the server; passing the same old and new state with flag 3 leaves the block
     * unchanged but makes the world send this tile's update to watching clients.
     */
    public void sync() {
        if(this.field_145850_b instanceof ServerWorld) {
            BlockState state = this.func_195044_w();
            this.field_145850_b.func_184138_a(this.field_174879_c, state, state, 3);
        }
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        // Energy and inventory go under their own keys before the base class adds position and
        // type, and the read below must use the same key names.
        compound.func_218657_a("energyStorage", energy.serializeNBT());
        compound.func_218657_a("inv", inventory.serializeNBT());
        return super.func_189515_b(compound);
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        this.energy.deserializeNBT(compound.func_74775_l("energyStorage"));
        this.inventory.deserializeNBT(compound.func_74775_l("inv"));
        super.func_230337_a_(state, compound);
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // The side is ignored, so every face and a null side receive the same inventory and energy
        // holders.
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return inventoryHolder.cast();
        }
        if (cap == CapabilityEnergy.ENERGY) {
            return energyHolder.cast();
        }
        return super.getCapability(cap, side);
    }
}
