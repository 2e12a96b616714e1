/*
 * Burns coal, charcoal or coal-block items from a single fuel slot into stored energy on each
 * tick. It then pushes energy into the neighbour on the side DirectionHelper.getLeft gives for the
 * block's FACING. burnTime counts down the current item, and initialBurnTime holds that item's
 * full burn time. producing is the per-tick output: the configured value while burning, 0
 * otherwise. The setters keep producing and the LIT block state in step with these counters. The
 * four values go to GeneratorMenu through dataAccess, and everything persists through
 * saveAdditional and loadAdditional.
 */
package brirenor.improved.genetics.block.generator;

import brirenor.improved.genetics.block.ModBlockEntityTypes;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.config.EnergyConfig;
import brirenor.improved.genetics.handlers.DirectionHelper;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

public class GeneratorBlockEntity extends BlockEntity implements MenuProvider {

	/**
	 * Only coal, charcoal and coal blocks pass; the fuel slot's isItemValid uses this check.
	 */
	public static boolean canUseAsFuel(ItemStack stack) {
		return stack.is(Items.COAL) || stack.is(Items.CHARCOAL) || stack.is(Blocks.COAL_BLOCK.asItem());
	}

	protected ItemStackHandler inventory = createInventory();
	protected Energy energy = createEnergyStorage();
	private int burnTime;
	private int initialBurnTime;
	private int producing;

	/**
	 * Index order: 0 burn time left, 1 full burn time of the current item, 2 per-tick output, 3
	 * stored energy; the generator screen reads these indices. Unknown indices read as 0, and
	 * writes to them are ignored.
	 */
	protected final ContainerData dataAccess = new ContainerData() {
		@Override
		public int get(int index) {
			return switch (index) {
				case 0 -> GeneratorBlockEntity.this.burnTime;
				case 1 -> GeneratorBlockEntity.this.initialBurnTime;
				case 2 -> GeneratorBlockEntity.this.producing;
				case 3 -> GeneratorBlockEntity.this.energy.getEnergyStored();
				default -> 0;
			};
		}

		@Override
		public void set(int index, int value) {
			switch (index) {
				case 0 -> GeneratorBlockEntity.this.burnTime = value;
				case 1 -> GeneratorBlockEntity.this.initialBurnTime = value;
				case 2 -> GeneratorBlockEntity.this.producing = value;
				case 3 -> GeneratorBlockEntity.this.energy.setEnergy(value);
			}
		}

		@Override
		public int getCount() {
			return 4;
		}
	};

	public GeneratorBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntityTypes.GENERATOR_BLOCK_ENTITY.get(), pos, state);
	}

	/**
	 * onEnergyChanged marks the block entity changed so that the new amount gets saved.
	 */
	protected Energy createEnergyStorage() {
		return new Energy(EnergyConfig.GENERATOR_MAXPOWER.get(), 0, EnergyConfig.GENERATOR_TRANSFER.get(), 0) {
			@Override
			protected void onEnergyChanged() {
				GeneratorBlockEntity.this.setChanged();
			}
		};
	}

	protected ItemStackHandler createInventory() {
		return new ItemStackHandler(1) {
			@Override
			protected void onContentsChanged(int slot) {
				GeneratorBlockEntity.this.setChanged();
			}

			@Override
			public boolean isItemValid(int slot, ItemStack stack) {
				if (slot == 0)
					return canUseAsFuel(stack);
				return true;
			}

			// A simulated extraction from the fuel slot always reports nothing, and only real
			// extractions remove fuel, so code that simulates before extracting finds nothing to
			// take.
			@Override
			public ItemStack extractItem(int slot, int amount, boolean simulate) {
				if (simulate && slot == 0)
					return ItemStack.EMPTY;
				return super.extractItem(slot, amount, simulate);
			}
		};
	}

	@Override
	public Component getDisplayName() {
		// Builds the translation key from the registry path of this block entity type; a path of
		// generator gives container.generator.
		return Component.translatable("container." + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(getType()).getPath());
	}

	@Nullable
	@Override
	public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
		return new GeneratorMenu(id, playerInventory, this, dataAccess);
	}

	public void tick() {
		generateEnergy();
		// Energy is pushed only through the output side, the same side on which
		// getEnergyCapability exposes storage.
		sendOutPower(DirectionHelper.getLeft(this.getBlockState().getValue(HorizontalDirectionalBlock.FACING)));
	}

	private void generateEnergy() {
		// While storage is full, the current item still burns down but adds nothing, and no new
		// fuel is taken.
		if (energy.getEnergyStored() < energy.getMaxEnergyStored()) {
			if (burnTime <= 0) {
				ItemStack fuel = inventory.getStackInSlot(0);
				if (!fuel.isEmpty()) {
					// The item's smelting burn time sets both counters, for example 1600 ticks for
					// coal; the tick that lights the fuel adds no energy.
					setInitialBurnTime(fuel.getBurnTime(RecipeType.SMELTING));
					setBurnTime(initialBurnTime);

					// An item with no burn time is left in the slot rather than consumed.
					if (this.burnTime > 0)
						inventory.extractItem(0, 1, false);
				} else {
					// With the slot empty, initialBurnTime is reset, which also sets producing to
					// 0.
					if (initialBurnTime != 0)
						setInitialBurnTime(0);
				}
			} else {
				// setBurnTime runs before addEnergy, so the tick that takes burnTime from 1 to 0
				// adds 0, because producing has already been reset.
				setBurnTime(burnTime - 1);
				energy.addEnergy(producing);
			}
		} else {
			if (burnTime > 0)
				setBurnTime(burnTime - 1);
			else if (initialBurnTime != 0)
				setInitialBurnTime(0);
		}
	}

	private void sendOutPower(Direction direction) {
		// Finds the neighbour on the output side and asks for its energy capability from its side
		// that faces this generator.
		BlockPos neighborPos = this.worldPosition.offset(direction.getNormal());
		if (this.level != null && this.level.getBlockEntity(neighborPos) != null) {
			IEnergyStorage neighborEnergy = this.level.getCapability(Capabilities.EnergyStorage.BLOCK, neighborPos,
					direction.getOpposite());
			if (neighborEnergy != null && neighborEnergy.canReceive()) {
				// Offers the configured transfer limit but never more than is stored, then removes
				// only what the neighbour accepted. With a limit of 1000 and 400 stored, 400 is
				// offered; if 250 is accepted, 250 is consumed.
				int transfer = Math.min(EnergyConfig.GENERATOR_TRANSFER.get(), energy.getEnergyStored());
				transfer = neighborEnergy.receiveEnergy(transfer, false);
				energy.consumeEnergy(transfer);
			}
		}
	}

	private void setBurnTime(int bt) {
		// Does nothing when the value is unchanged or the level is not yet set.
		if (bt == burnTime)
			return;
		if (this.level == null)
			return;
		burnTime = bt;

		// producing follows burnTime: the configured output while burning, 0 once burnTime reaches
		// 0.
		if (burnTime == 0)
			this.producing = 0;
		else
			this.producing = EnergyConfig.GENERATOR_PRODUCE.get();

		// The LIT state is replaced only when it differs from burnTime > 0, so the block is
		// updated when fuel lights or goes out, not on every tick.
		if (this.getBlockState().getValue(BlockStateProperties.LIT) != (burnTime > 0))
			this.level.setBlockAndUpdate(this.getBlockPos(),
					this.getBlockState().setValue(BlockStateProperties.LIT, burnTime > 0));

		setChanged();
	}
	/**
	 * Applies the same producing rule as setBurnTime, but it does not need a level and never
	 * touches LIT.
	 */
	private void setInitialBurnTime(int bt) {
		if (bt == initialBurnTime)
			return;
		initialBurnTime = bt;
		if (initialBurnTime == 0)
			this.producing = 0;
		else
			this.producing = EnergyConfig.GENERATOR_PRODUCE.get();
		setChanged();
	}

	public int getEnergyCapacity() {
		return energy.getMaxEnergyStored();
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		// These key names must match the ones read in loadAdditional.
		tag.put("Inventory", inventory.serializeNBT(registries));
		tag.put("EnergyStorage", energy.serializeNBT(registries));

		tag.putInt("producing", producing);
		tag.putInt("burnTime", burnTime);
		tag.putInt("initialBurnTime", initialBurnTime);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// Inventory and energy are loaded only when present, otherwise they keep their current
		// contents; missing int keys read as 0.
		if (tag.contains("Inventory")) {
			inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
		}
		if (tag.contains("EnergyStorage")) {
			energy.deserializeNBT(registries, tag.get("EnergyStorage"));
		}
		this.producing = tag.getInt("producing");
		this.burnTime = tag.getInt("burnTime");
		this.initialBurnTime = tag.getInt("initialBurnTime");
	}

	public static IItemHandler getItemCapability(GeneratorBlockEntity generatorBlockEntity, Direction direction) {
		// Returns the same fuel handler for every side, including null.
		return generatorBlockEntity.inventory;
	}

	public static IEnergyStorage getEnergyCapability(GeneratorBlockEntity generatorBlockEntity, Direction direction) {
		// Energy is exposed only on the output side; every other side, including null, gets null.
		if (direction == DirectionHelper
				.getLeft(generatorBlockEntity.getBlockState().getValue(HorizontalDirectionalBlock.FACING))) {
			return generatorBlockEntity.energy;
		}
		return null;
	}

	/**
	 * Binds both static lookups to this block entity type and passes the queried side through
	 * unchanged.
	 */
	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntityTypes.GENERATOR_BLOCK_ENTITY.get(),
				(blockEntity, side) -> getEnergyCapability(blockEntity, side));
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntityTypes.GENERATOR_BLOCK_ENTITY.get(),
				(blockEntity, side) -> getItemCapability(blockEntity, side));
	}
}
