/*
 * Turns one item in slot 0 of a two-slot inventory into an ANALYZED_DNA item in slot 1 by spending
 * stored energy over several ticks. Each tick first spends energy against burnTime. On the server
 * it then keeps the block's powered property equal to isPowered() and starts or finishes a job. A
 * job starts when energy is stored, slot 0 holds something and slot 1 is empty. It finishes once
 * burnTime has fallen to zero or below. Any inventory change on the server resets progress. All
 * progress fields, energy and inventory are saved in the tag that is also sent to clients.
 */
package brirenor.improved.genetics.block.tile;

import brirenor.improved.genetics.Config;
import brirenor.improved.genetics.block.ModTileEntityTypes;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.gui.analyzer.AnalyzerContainer;
import brirenor.improved.genetics.item.ModItems;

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
 * burnTime counts the energy still to be spent on the current job, not ticks; consuming holds the
 * amount taken in the most recent spending step.
 */
public class AnalyzerTile extends MachineTile implements ITickableTileEntity, INamedContainerProvider {
    // Energy consumption
    private int burnTime, consuming;
	/**
	 * The working flag tells a job that has not started apart from one that has used up its
	 * burnTime, since both have burnTime <= 0.
	 */
	private boolean working = false;

    public AnalyzerTile() { super(ModTileEntityTypes.ANALYZER_TILE.get()); }

	@Override
	protected EnergyStorage createStorage() {
		return new Energy(Config.ANALYZER_MAXPOWER.get(), Config.ANALYZER_TRANSFER.get(), 0, 0);
	}

    @Override
    public void func_73660_a() {
        // dirty is cleared at the start of every tick and set by any step that changes state, so
        // func_70296_d is called at most once per tick.
        dirty = false;
		energyStorage.ifPresent(e -> {
			// Consume energy while burn time remains
			if (burnTime > 0 && e.getEnergyStored() > 0) {
				// Each tick takes the smaller of ANALYZER_CONSUME and the stored energy. With
				// CONSUME 20 and 5 stored, only 5 is taken and burnTime drops by 5. Because a
				// short tick can leave burnTime at a value that is not a multiple of CONSUME, it
				// can end below zero.
				consuming = Math.min(Config.ANALYZER_CONSUME.get(), e.getEnergyStored());
				((Energy) e).consumeEnergy(consuming);
				burnTime -= (consuming);
				dirty = true;
			}
		});

		if (!field_145850_b.field_72995_K) {
			// Handling powered state
			BlockState blockState = field_145850_b.func_180495_p(field_174879_c);
			// The block state is written only when it differs, which avoids a world update every
			// tick.
			if (blockState.func_177229_b(BlockStateProperties.field_208194_u) != this.isPowered())
				field_145850_b.func_180501_a(field_174879_c, blockState.func_206870_a(BlockStateProperties.field_208194_u, this.isPowered()), 3);

			// Analyzing DNA
			inventory.ifPresent(inv -> {
				energyStorage.ifPresent(e -> {
					// Slot 1 must be empty, so each finished job inserts exactly one item and no
					// new job starts until that item is removed.
					if (e.getEnergyStored() > 0 && !inv.getStackInSlot(0).func_190926_b() && inv.getStackInSlot(1).func_190926_b()) {
						if (burnTime <= 0 && !working) {
							// With ANALYZER_TICK 100 and CONSUME 20, burnTime becomes 2000, which
							// takes 100 ticks when energy keeps up.
							burnTime = Config.ANALYZER_TICK.get() * Config.ANALYZER_CONSUME.get();
							working = true;
							dirty = true;
						}

						// Finishing can only happen on a later tick than starting, after the
						// spending step has driven burnTime to zero or below while working is
						// still true.
						if (burnTime <= 0 && working) {
							// Producing analyzed DNA
							ItemStack toReplace = new ItemStack(ModItems.ANALYZED_DNA.get());
							// The output carries a copy of the input's tag. insertItem also fires
							// onContentsChanged, which resets the same fields that are reset
							// below.
							toReplace.func_77982_d(inv.getStackInSlot(0).func_77946_l().func_77978_p());
							inv.insertItem(1, toReplace, false);

							// Reset
							burnTime = 0;
							consuming = 0;
							working = false;
							inv.getStackInSlot(0).func_190918_g(1);
							dirty = true;
						}
					}
				});
			});
		}

		if (dirty) { this.func_70296_d(); }
	}

	@Override
	public CompoundNBT func_189515_b(CompoundNBT compound) {
		super.func_189515_b(compound);
		// These keys must match the ones read in func_145839_a. The casts assume both stored
		// objects implement INBTSerializable<CompoundNBT>.
		compound.func_74768_a("burnTime", burnTime);
		compound.func_74768_a("consuming", consuming);
		compound.func_74757_a("working", working);
		energyStorage.ifPresent(h -> {
			CompoundNBT tagCompound = ((INBTSerializable<CompoundNBT>) h).serializeNBT();
			compound.func_218657_a("energyStorage", tagCompound);
		});
		inventory.ifPresent(h -> {
			CompoundNBT tagCompound = ((INBTSerializable<CompoundNBT>) h).serializeNBT();
			compound.func_218657_a("inv", tagCompound);
		});
		return compound;
	}

	@Override
	public void func_145839_a(CompoundNBT compound) {
		super.func_145839_a(compound);
		// Missing keys read back as 0, false or an empty compound, so an old or empty tag yields
		// an idle machine.
		burnTime = compound.func_74762_e("burnTime");
		consuming = compound.func_74762_e("consuming");
		working = compound.func_74767_n("working");
		CompoundNBT energyStorageCompound = compound.func_74775_l("energyStorage");
		energyStorage.ifPresent(h -> ((INBTSerializable<CompoundNBT>) h).deserializeNBT(energyStorageCompound));
		CompoundNBT inv = compound.func_74775_l("inv");
		inventory.ifPresent(h -> ((INBTSerializable<CompoundNBT>) h).deserializeNBT(inv));
	}

	@Nonnull
	@Override
	public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
		// Both capabilities are returned for every side, including a null side.
		if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) { return inventory.cast(); }
		if (cap == CapabilityEnergy.ENERGY) { return energyStorage.cast(); }
		return super.getCapability(cap, side);
	}

	@Override
    protected ItemStackHandler createInventory() {
		return new ItemStackHandler(2) {
			@Override
			protected void onContentsChanged(int slot) {
				// On the server, any slot change cancels the current job, so swapping the input
				// restarts the analysis from zero.
				if (!field_145850_b.field_72995_K) {
					burnTime = 0;
					consuming = 0;
					working = false;
				}
				func_70296_d();
			}

			@Override
			public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
				// Slot 0 accepts only the DNA item, and slot 1 accepts anything.
				if (slot == 0) { return stack.func_77973_b() == ModItems.DNA.get(); }
				return true;
			}

			@Nonnull
			@Override
			public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
				if (slot == 0 && stack.func_77973_b() == ModItems.DNA.get()) { return super.insertItem(slot, stack, simulate); }
				return super.insertItem(slot, stack, simulate);
			}
		};
    }

    /**
     * The block's powered property follows isPowered(), so it stays true for as long as the job
     * has energy left to spend.
     */
    public boolean isPowered() { return this.burnTime > 0; }
	public int getBurnTime() { return burnTime; }
	public int getConsuming() { return consuming; }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() { return new SUpdateTileEntityPacket(field_174879_c, 5, this.func_189517_E_()); }

    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT tag = new CompoundNBT();
        this.func_189515_b(tag);
        return tag;
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        super.onDataPacket(net, pkt);
        // The client applies the received tag through handleUpdateTag.
        this.handleUpdateTag(pkt.func_148857_g());
    }

	@Nullable
	@Override
	public Container createMenu(int windowId, PlayerInventory playerInventory, PlayerEntity playerEntity) { return new AnalyzerContainer(windowId, field_145850_b, this.field_174879_c, playerInventory, playerEntity); }

	@Override
	public ITextComponent func_145748_c_() { return new StringTextComponent(func_200662_C().getRegistryName().func_110623_a()); }
}
