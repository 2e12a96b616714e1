/*
 * Runs a powered machine that turns a creature sample and a petri dish into an animal cell
 * carrying the sample's NBT tag. Each tick, stored energy is drained into a burnTime countdown. On
 * the server, a run starts when the three slots qualify and ends with the output once burnTime
 * reaches zero. Any inventory change on the server cancels the current run. The whole state is
 * written to NBT, and that same tag is also the client sync payload, so the GUI getters see server
 * values.
 */
package brirenor.improved.genetics.block.tile;

import brirenor.improved.genetics.Config;
import brirenor.improved.genetics.block.ModTileEntityTypes;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.gui.cell_extractor.CellExtractorContainer;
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
import net.minecraft.util.Direction;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.ItemStackHandler;

/**
 * The inventory and energy storage come from the factory overrides below; the tick code casts the
 * storage to Energy, so createStorage must keep returning that type.
 */
public class CellExtractorTile extends MachineTile implements ITickableTileEntity, INamedContainerProvider {

    /**
     * Remaining work, counted in energy units rather than ticks; a positive value is what
     * isPowered reports.
     */
    private int burnTime;
    /**
     * Energy drained on the most recent consuming tick, kept for the getter and reset to zero when
     * a run ends.
     */
    private int consuming;
    /**
     * Set while a run is in progress; it blocks a second start until the output has been produced.
     */
    private boolean working = false;

    public CellExtractorTile() {
        super(ModTileEntityTypes.CELL_EXTRACTOR_TILE.get());
    }

    @Override
    protected EnergyStorage createStorage() {
        return new Energy(
                Config.CELL_EXTRACTOR_MAXPOWER.get(),
                Config.CELL_EXTRACTOR_TRANSFER.get(),
                0,
                0
        );
    }

    @Override
    public void func_73660_a() {
        // Collects whether any step changed state, so the tile is marked changed at most once per
        // tick.
        dirty = false;

        // decrease burn time; consume energy
        energyStorage.ifPresent(energy -> {
            if (this.burnTime > 0 && energy.getEnergyStored() > 0) {
                // With little stored energy the drain shrinks to what is left. For example, with a
                // per-tick cost of 20 and only 5 stored, 5 is taken and the run takes longer.
                this.consuming = Math.min(Config.CELL_EXTRACTOR_CONSUME.get(), energy.getEnergyStored());
                ((Energy) energy).consumeEnergy(this.consuming);
                // Drain happens before the start check, so the tick that starts a run consumes
                // nothing.
                this.burnTime -= this.consuming;
                dirty = true;
            }
        });

        // on server
        if (!this.field_145850_b.field_72995_K) {

            // update powered state
            BlockState blockState = this.field_145850_b.func_180495_p(this.field_174879_c);
            // The block state is rewritten only on a mismatch, with flag 3, to avoid a block
            // update every tick.
            if (blockState.func_177229_b(BlockStateProperties.field_208194_u) != this.isPowered()) {
                this.field_145850_b.func_180501_a(this.field_174879_c, blockState.func_206870_a(BlockStateProperties.field_208194_u, this.isPowered()), 3);
            }

            // start up extraction if valid
            inventory.ifPresent(inventory -> {
                energyStorage.ifPresent(energy -> {
                    if (!this.working && energy.getEnergyStored() > 0) {
                        // A run starts only with a non-empty sample, a petri dish, and an output
                        // slot that is empty or holds cells of the same NBT as the sample's, below
                        // their max stack size, so the new cell always fits.
                        if (
                                !inventory.getStackInSlot(0).func_190926_b() &&
                                inventory.getStackInSlot(1).func_77973_b() == ModItems.PETRI_DISH.get() &&
                                (
                                        inventory.getStackInSlot(2).func_190926_b() ||
                                        inventory.getStackInSlot(2).func_77973_b() == ModItems.ANIMAL_CELL.get() &&
                                        Objects.equals(inventory.getStackInSlot(2).func_77978_p(), inventory.getStackInSlot(0).func_77978_p())
                                ) &&
                                inventory.getStackInSlot(2).func_190916_E() <
                                        inventory.getStackInSlot(2).func_77976_d()
                            ) {
                            // Budget equals ticks times per-tick cost. For example, 100 ticks at
                            // 20 per tick gives 2000, which lasts 100 ticks only while energy
                            // covers the full 20 each time.
                            this.burnTime = Config.CELL_EXTRACTOR_TICK.get() * Config.CELL_EXTRACTOR_CONSUME.get();
                            this.working = true;
                            dirty = true;
                        }
                    }
                });

                // generate result
                if (this.burnTime <= 0 && this.working) {
                    // The sample's tag is copied, so the cell matches the same-NBT check used to
                    // allow stacking on the next run.
                    ItemStack output = new ItemStack(ModItems.ANIMAL_CELL.get());
                    output.func_77982_d(inventory.getStackInSlot(0).func_77978_p());
                    // The insert changes slot 2, which runs onContentsChanged and clears the run
                    // fields; they are also cleared explicitly here.
                    inventory.insertItem(2, output, false);
                    this.burnTime = 0;
                    this.consuming = 0;
                    this.working = false;
                    // The inputs are shrunk through the stacks returned by the handler, after the
                    // output has been inserted.
                    inventory.getStackInSlot(0).func_190918_g(1);
                    inventory.getStackInSlot(1).func_190918_g(1);
                    dirty = true;
                }
            });
        }

        // Both sides reach this line, and the client's drain can also set dirty.
        if (dirty) this.func_70296_d();
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        // The parent data is written first; the keys below go into the same compound.
        super.func_189515_b(compound);
        compound.func_74768_a("burnTime", this.burnTime);
        compound.func_74768_a("consuming", this.consuming);
        compound.func_74757_a("working", this.working);

        energyStorage.ifPresent((energy) -> {
            // The cast assumes the storage and handler implement INBTSerializable and return a
            // compound tag; read reverses this under the same keys.
            CompoundNBT tag = (CompoundNBT) ((INBTSerializable) energy).serializeNBT();
            compound.func_218657_a("energyStorage", tag);
        });

        inventory.ifPresent((handler) -> {
            CompoundNBT tag = (CompoundNBT) ((INBTSerializable) handler).serializeNBT();
            compound.func_218657_a("inv", tag);
        });

        return compound;
    }

    @Override
    public void func_145839_a(CompoundNBT compound) {
        super.func_145839_a(compound);
        this.burnTime = compound.func_74762_e("burnTime");
        this.consuming = compound.func_74762_e("consuming");
        this.working = compound.func_74767_n("working");

        // Keys are read back under the names write used, so renaming one in only one method would
        // lose that value on load.
        CompoundNBT energyTag = compound.func_74775_l("energyStorage");
        energyStorage.ifPresent((handler) -> {
            ((INBTSerializable) handler).deserializeNBT(energyTag);
        });

        CompoundNBT invTag = compound.func_74775_l("inv");
        inventory.ifPresent((handler) -> {
            ((INBTSerializable) handler).deserializeNBT(invTag);
        });
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // The same handlers are returned for every side, including a null side.
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return this.inventory.cast();
        }
        if (cap == CapabilityEnergy.ENERGY) {
            return this.energyStorage.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    protected ItemStackHandler createInventory() {
        return new ItemStackHandler(3) {
            @Override
            protected void onContentsChanged(int slot) {
                // On the server, any slot change, including taking cells out of slot 2, abandons
                // the run and its remaining burnTime. The next tick starts a fresh run if the
                // inputs still qualify.
                if (!field_145850_b.field_72995_K) {
                    CellExtractorTile.this.burnTime = 0;
                    CellExtractorTile.this.consuming = 0;
                    CellExtractorTile.this.working = false;
                }
                CellExtractorTile.this.func_70296_d();
            }
            @Override
            public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                // Slot 0 accepts only creature samples and slot 1 only petri dishes; slot 2
                // accepts any item.
                if (slot == 0) {
                    return stack.func_77973_b() == ModItems.CREATURE_SAMPLE.get();
                } else if (slot == 1) {
                    return stack.func_77973_b() == ModItems.PETRI_DISH.get();
                } else {
                    return true;
                }
            }
            @Nonnull
            @Override
            public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                if (slot == 0) {
                    if(stack.func_77973_b() == ModItems.CREATURE_SAMPLE.get()) {
                        return super.insertItem(slot, stack, simulate);
                    }
                } else if (slot == 1) {
                    if (stack.func_77973_b() == ModItems.PETRI_DISH.get()) {
                        return super.insertItem(slot, stack, simulate);
                    }
                }
                return super.insertItem(slot, stack, simulate);
            }
        };
    }

    // returns if burning
    public boolean isPowered() {
        // Depends only on burnTime, so the block keeps its powered look when energy runs out
        // mid-run until the budget is used up.
        return this.burnTime > 0;
    }

    public int getBurnTime() { return this.burnTime; }

    public int getConsuming() { return this.consuming; }

    // send syncing
    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // Carries the full saved state, including burnTime and consuming, so client-side getters
        // show server progress.
        return new SUpdateTileEntityPacket(this.field_174879_c, 5, this.func_189517_E_());
    }

    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT tag = new CompoundNBT();
        // Uses the full write, so the inventory and energy are also in every sync tag.
        this.func_189515_b(tag);
        return tag;
    }

    @Override
    public void onDataPacket(NetworkManager net1, SUpdateTileEntityPacket pkt) {
        super.onDataPacket(net1, pkt);
        // The received tag is handed to handleUpdateTag to apply the synced state on the client.
        this.handleUpdateTag(pkt.func_148857_g());
    }

    public Container createMenu(int i, PlayerInventory playerInventory, PlayerEntity playerEntity) {
        return new CellExtractorContainer(i, this.field_145850_b, this.field_174879_c, playerInventory, playerEntity);
    }

    public ITextComponent func_145748_c_() {
        // The display name is the path part of this tile type's registry name.
        return new StringTextComponent(func_200662_C().getRegistryName().func_110623_a());
    }
}
