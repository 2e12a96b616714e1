/*
 * Runs a powered machine that takes a DNA item from slot 0 and an empty animal cell from slot 1,
 * and outputs an animal cell carrying the DNA's tag to slot 3 and a test tube to slot 2. Each tick
 * spends stored energy against a per-job budget held in burnTime. On the server, a job starts when
 * the slots allow it and finishes when that budget reaches zero, and the block's powered property
 * is kept equal to isPowered(). Any slot change made through the handler on the server abandons
 * the running job. The whole state is saved to NBT and sent to clients through the update tag.
 */
package brirenor.improved.genetics.block.tile;

import brirenor.improved.genetics.Config;
import brirenor.improved.genetics.block.ModTileEntityTypes;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.gui.dna_injector.DNAInjectorContainer;
import brirenor.improved.genetics.item.ModItems;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class DNAInjectorTile extends MachineTile implements ITickableTileEntity, INamedContainerProvider {

    /**
     * Energy still to be spent on the current job, not a tick count; it is set to
     * DNA_INJECTOR_TICK times DNA_INJECTOR_CONSUME and lowered each tick by the amount actually
     * drawn.
     */
    private int burnTime;
    /**
     * Energy drawn on the most recent working tick, kept for saving and for getConsuming; zero
     * when idle.
     */
    private int consuming;

    /**
     * True from the tick a job starts until it completes or a slot changes on the server; while it
     * is set, no second job can start.
     */
    private boolean working = false;

    public DNAInjectorTile() {
        super(ModTileEntityTypes.DNA_INJECTOR_TILE.get());
    }

    /**
     * Initialize an Energy instance and return it.
     * This instance should be used for this TileEntity ONLY!!!
     * @return new Energy instance
     */
    @Override
    protected EnergyStorage createStorage() {
        // The transfer setting sits in the second position here, while the generator passes 0
        // there and puts its transfer setting third.
        return new Energy(Config.DNA_INJECTOR_MAXPOWER.get(), Config.DNA_INJECTOR_TRANSFER.get(), 0, 0);
    }

    @Override
    public void func_73660_a() {
        // dirty is declared in MachineTile and read at the end of this tick, so it is cleared
        // before any step can set it.
        dirty = false; //Initialize dirty variable to false
        //Unwrap the energy capability
        energyStorage.ifPresent(energy -> {
            //If it is powered on
            if (burnTime > 0 && energy.getEnergyStored() > 0) {
                // Draws at most the configured rate and never more than is stored, so a weak
                // supply only slows the job; with DNA_INJECTOR_CONSUME 10 and 4 stored, 4 is drawn
                // and burnTime falls by 4. This runs on the client too, since it is outside the
                // server check.
                consuming = Math.min(Config.DNA_INJECTOR_CONSUME.get(), energy.getEnergyStored());
                ((Energy) energy).consumeEnergy(consuming);
                burnTime -= consuming;
                dirty = true;
            }
            //Server side of things
            if (!this.field_145850_b.field_72995_K) {
                //If the burn state doesn't match the powered state
                BlockState blockState = this.field_145850_b.func_180495_p(this.field_174879_c);
                // Consumption runs earlier in the same tick, so the property switches off on the
                // very tick the budget is used up.
                if (blockState.func_177229_b(BlockStateProperties.field_208194_u) != this.isPowered()) {
                    // Flag 3 notifies neighbours and sends the new state to clients.
                    this.field_145850_b.func_180501_a(this.field_174879_c, blockState.func_206870_a(BlockStateProperties.field_208194_u, this.isPowered()), 3);
                    dirty = true;
                }
                //Unwrap the inventory capability
                inventory.ifPresent(handler -> {
                    //If idle with energy, valid inputs and room in the output slots
                    if (!working && energy.getEnergyStored() > 0 && (
                            handler.getStackInSlot(0).func_77973_b() == ModItems.DNA.get() ||
                            handler.getStackInSlot(0).func_77973_b() == ModItems.ANALYZED_DNA.get()) &&
                            handler.getStackInSlot(1).func_77973_b() == ModItems.EMPTY_ANIMAL_CELL.get()
                            && (handler.getStackInSlot(2).func_190926_b() ||
                            handler.getStackInSlot(2).func_77973_b() == ModItems.TEST_TUBE.get())
                            && handler.getStackInSlot(2).func_190916_E() < handler.getStackInSlot(2).func_77976_d()
                            && (handler.getStackInSlot(3).func_190926_b() || handler.getStackInSlot(3).func_77973_b() == ModItems.ANIMAL_CELL.get()
                            && Objects.equals(handler.getStackInSlot(3).func_77978_p(), handler.getStackInSlot(0).func_77978_p()))
                            && handler.getStackInSlot(3).func_190916_E() < handler.getStackInSlot(3).func_77976_d()) {
                        //Create burn timer
                        this.burnTime = Config.DNA_INJECTOR_TICK.get() * Config.DNA_INJECTOR_CONSUME.get();
                        // The test above accepts slot 3 when it is empty, or when it holds an
                        // animal cell whose tag equals slot 0's, since && binds tighter than ||;
                        // both output slots must also hold less than a full stack. With
                        // DNA_INJECTOR_TICK 100 and DNA_INJECTOR_CONSUME 10 the budget is 1000,
                        // which takes 100 ticks at full supply.
                        working = true;
                        dirty = true;
                    }
                    // Checked in the same pass as the start, so a budget of zero (either setting
                    // at 0) finishes a job on the tick it begins.
                    if (burnTime <= 0 && working) {
                        //Put a test tube in slot 2
                        handler.insertItem(2, new ItemStack(ModItems.TEST_TUBE.get()), false);
                        //Create the animal cell carrying the DNA's tag
                        ItemStack stack1 = new ItemStack(ModItems.ANIMAL_CELL.get());
                        // The tag is read from slot 0 before that stack is shrunk below.
                        stack1.func_77982_d(handler.getStackInSlot(0).func_77978_p());
                        // insertItem's return value is ignored. A job only starts while slot 2 holds
                        // nothing or test tubes and slot 3 nothing or cells of this DNA, each with
                        // room for one more.
                        handler.insertItem(3, stack1, false);
                        //Reset
                        burnTime = 0;
                        // Each insertItem above that changed a slot has already reset these
                        // through onContentsChanged; they are cleared here as well, so the job
                        // ends regardless.
                        consuming = 0;
                        working = false;
                        //Decrease slot 0 and 1
                        handler.getStackInSlot(0).func_190918_g(1);
                        // Shrinking the stacks in place does not pass through onContentsChanged,
                        // so dirty is set by hand to get the change saved.
                        handler.getStackInSlot(1).func_190918_g(1);
                        dirty = true;
                    }
                });
            }
        });
        //Check if it's dirty, mark it as such
        if (dirty) {
            // markDirty is called at most once per tick, after every path has had the chance to
            // set dirty.
            this.func_70296_d();
        }
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        // Keys written here must match those read in func_145839_a; the same tag also serves as
        // the client update tag.
        compound.func_74768_a("burnTime", burnTime);
        compound.func_74768_a("consuming", consuming);
        compound.func_74757_a("working", working);
        // Energy and inventory go in nested compounds under energyStorage and inv.
        energyStorage.ifPresent(energy -> {
            CompoundNBT tag = (CompoundNBT) ((INBTSerializable) energy).serializeNBT();
            compound.func_218657_a("energyStorage", tag);
        });
        inventory.ifPresent(handler -> {
            CompoundNBT tag = (CompoundNBT) ((INBTSerializable) handler).serializeNBT();
            compound.func_218657_a("inv", tag);
        });
        return compound;
    }

    @Override
    public void func_145839_a(CompoundNBT compound) {
        super.func_145839_a(compound);
        // Missing keys read as 0 or false, so a tag without them loads an idle machine.
        burnTime = compound.func_74762_e("burnTime");
        consuming = compound.func_74762_e("consuming");
        working = compound.func_74767_n("working");

        // An absent compound comes back empty rather than null, so deserializeNBT always receives
        // a tag.
        CompoundNBT energyTag = compound.func_74775_l("energyStorage");
        energyStorage.ifPresent(energy -> {
            ((INBTSerializable) energy).deserializeNBT(energyTag);
        });

        CompoundNBT invTag = compound.func_74775_l("inv");
        inventory.ifPresent(handler -> {
            ((INBTSerializable) handler).deserializeNBT(invTag);
        });
    }

    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // The same handler and storage are exposed on every side, including a null side.
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
            return inventory.cast();
        if (cap == CapabilityEnergy.ENERGY)
            return energyStorage.cast();
        return super.getCapability(cap, side);
    }

    @Override
    protected ItemStackHandler createInventory() {
        // Indexes used by isItemValid; slots 2 and 3 are the outputs.
        int slotInput = 0;
        int slotTube = 1;
        return new ItemStackHandler(4) {
            @Override
            protected void onContentsChanged(int slot) {
                // On the server, every slot change through the handler cancels the running job,
                // including the machine's own output inserts and player or hopper moves. Energy
                // already spent on it is not returned, and the next tick may start over with a
                // full budget.
                if (!DNAInjectorTile.this.field_145850_b.field_72995_K) {
                    burnTime = 0;
                    consuming = 0;
                    working = false;
                }
                // Runs on both sides, so any change marks the tile for saving.
                DNAInjectorTile.this.func_70296_d();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // Only slots 0 and 1 are filtered; slots 2 and 3 take any item, so the tile's own
                // output inserts are accepted.
                if (slot == slotInput) {
                    return stack.func_77973_b() == ModItems.DNA.get() || stack.func_77973_b() == ModItems.ANALYZED_DNA.get();
                } else if (slot == slotTube) {
                    return stack.func_77973_b() == ModItems.EMPTY_ANIMAL_CELL.get();
                } else {
                    return true;
                }
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                // Every branch defers to the base handler, which consults isItemValid, so the
                // filtering above decides what enters a slot.
                if (slot == slotInput) {
                    if (stack.func_77973_b() == ModItems.DNA.get() || stack.func_77973_b() == ModItems.ANALYZED_DNA.get()) {
                        return super.insertItem(slot, stack, simulate);
                    } else {
                        return super.insertItem(slot, stack, simulate);
                    }
                } else if (slot == slotTube) {
                    if (stack.func_77973_b() == ModItems.EMPTY_ANIMAL_CELL.get()) {
                        return super.insertItem(slot, stack, simulate);
                    } else {
                        return super.insertItem(slot, stack, simulate);
                    }
                } else {
                    return super.insertItem(slot, stack, simulate);
                }
            }
        };
    }

    public boolean isPowered() {
        // Drives the block's powered property and gates the per-tick energy draw.
        return this.burnTime > 0;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public int getConsuming() {
        return consuming;
    }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // Carries the full update tag, so clients see burnTime, consuming and working as well as
        // energy and items.
        return new SUpdateTileEntityPacket(this.field_174879_c, 6, this.func_189517_E_());
    }

    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT tag = new CompoundNBT();
        // Reuses the save writer, so anything added to func_189515_b is also sent to clients.
        this.func_189515_b(tag);
        return tag;
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        super.onDataPacket(net, pkt);
        // Loads the packet's tag through handleUpdateTag, as a save is read, so client fields
        // match the server after each sync.
        this.handleUpdateTag(pkt.func_148857_g());
    }

    @Nullable
    @Override
    public Container createMenu(int containerId, PlayerInventory playerInventory, PlayerEntity playerEntity) {
        return new DNAInjectorContainer(containerId, field_145850_b, field_174879_c,
                playerInventory, playerEntity);
    }

    @Override
    public ITextComponent func_145748_c_() {
        // The title is the tile type's registry path as literal text, not a translated name.
        return new StringTextComponent(func_200662_C().getRegistryName().func_110623_a());
    }
}
