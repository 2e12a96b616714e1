package brirenor.improved.genetics.block.analyzer;

import brirenor.improved.genetics.block.ModBlockEntityTypes;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlockEntity;
import brirenor.improved.genetics.capabilities.CustomInventory;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.config.EnergyConfig;
import brirenor.improved.genetics.item.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Slots: 0 is DNA, 1 is the analyzed DNA output. One run takes ANALYZER_TICK ticks, each spending
 * up to ANALYZER_CONSUME energy, and turns one DNA into analyzed DNA carrying the same custom data.
 * A run starts only while the output slot is empty.
 */
public class AnalyzerBlockEntity extends AbstractMachineBlockEntity {

    private int burnTime;
    private int consuming;
    private boolean working = false;

    /**
     * Values synced to the menu: 0 is remaining ticks, 1 is energy used per tick, 2 is stored
     * energy.
     */
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> AnalyzerBlockEntity.this.burnTime;
                case 1 -> AnalyzerBlockEntity.this.consuming;
                case 2 -> AnalyzerBlockEntity.this.energy.getEnergyStored();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> AnalyzerBlockEntity.this.burnTime = value;
                case 1 -> AnalyzerBlockEntity.this.consuming = value;
                case 2 -> AnalyzerBlockEntity.this.energy.setEnergy(value);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    };

    public AnalyzerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.ANALYZER_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected Energy createStorage() {
        return new Energy(EnergyConfig.ANALYZER_MAXPOWER.get(), EnergyConfig.ANALYZER_TRANSFER.get(), 0, 0) {
            // Marks the block entity changed whenever energy moves, so the stored amount is saved.
            @Override
            protected void onEnergyChanged() {
                setChanged();
            }
        };
    }

    @Override
    protected ItemStackHandler createInventory() {
        return new CustomInventory(2) {
            @Override
            protected void onContentsChanged(int slot) {
                // On the server, any change to either slot cancels the running job. Energy already
                // spent on it is not returned.
                if (level != null && !level.isClientSide) {
                    setWorking(false);
                    setBurnTime(0);
                }
                setChanged();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // Only DNA is valid in the input slot. The output slot passes this check, but
                // insertItem below still refuses it.
                if (slot == 0) {
                    return stack.is(ModItems.DNA.get());
                }
                return true;
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                // Only DNA going into slot 0 is accepted; the output is filled through putOutput.
                if (slot == 0 && isItemValid(slot, stack)) {
                    return super.insertItem(slot, stack, simulate);
                }
                return stack;
            }

            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // A simulated extraction from the input slot reports nothing, while a real one
                // goes ahead.
                if (simulate && slot == 0) {
                    return ItemStack.EMPTY;
                }
                return super.extractItem(slot, amount, simulate);
            }
        };
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player playerEntity) {
        return new AnalyzerMenu(id, playerInventory, this, this.dataAccess);
    }

    @Override
    public void tick() {
        // Without stored energy nothing advances, neither the countdown nor the completion step.
        if (energy.getEnergyStored() > 0) {
            if (burnTime > 0) {
                // Removing the DNA cancels the run instead of pausing it.
                if (!inventory.getStackInSlot(0).isEmpty()) {
                    // Use is capped at what is stored: a config of 20 with 12 stored consumes 12.
                    this.consuming = Math.min(EnergyConfig.ANALYZER_CONSUME.get(), energy.getEnergyStored());
                    energy.consumeEnergy(this.consuming);
                    setBurnTime(burnTime - 1);
                } else {
                    setWorking(false);
                    setBurnTime(0);
                }
            }

            // A run starts only with DNA in slot 0 and an empty output slot.
            if (!working && inventory.getStackInSlot(0).is(ModItems.DNA.get()) && inventory.getStackInSlot(1).isEmpty()) {
                setWorking(true);
                setBurnTime(EnergyConfig.ANALYZER_TICK.get());
            }

            // Completion: analyzed DNA with a copy of the input's custom data. The data is read
            // before the shrink, because shrinking the last DNA empties the slot.
            if (burnTime <= 0 && working) {
                ItemStack output = new ItemStack(ModItems.ANALYZED_DNA.get());
                CustomData data = inventory.getStackInSlot(0).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                output.set(DataComponents.CUSTOM_DATA, CustomData.of(data.copyTag()));
                ((CustomInventory) inventory).putOutput(1, output, false);
                inventory.getStackInSlot(0).shrink(1);
                setWorking(false);
                setBurnTime(0);
            }
        }
    }

    /**
     * Clamped at 0; reaching 0 also clears the per-tick use. POWERED mirrors burnTime > 0 and is
     * written only when it differs.
     */
    private void setBurnTime(int bt) {
        if (bt != this.burnTime) {
            this.burnTime = Math.max(bt, 0);
            if (this.burnTime == 0) {
                this.consuming = 0;
            }
            if (level != null && getBlockState().getValue(BlockStateProperties.POWERED) != (this.burnTime > 0)) {
                level.setBlockAndUpdate(getBlockPos(), getBlockState().setValue(BlockStateProperties.POWERED, this.burnTime > 0));
            }
            setChanged();
        }
    }

    public void setWorking(boolean working) {
        if (this.working != working) {
            this.working = working;
            setChanged();
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("burnTime", this.burnTime);
        tag.putInt("consuming", this.consuming);
        tag.putBoolean("working", this.working);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without these keys loads as an idle machine.
        this.burnTime = tag.getInt("burnTime");
        this.consuming = tag.getInt("consuming");
        this.working = tag.getBoolean("working");
    }

    /**
     * The side is ignored, so every face exposes the same inventory and energy storage.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntityTypes.ANALYZER_BLOCK_ENTITY.get(), (blockEntity, side) -> blockEntity.inventory);
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntityTypes.ANALYZER_BLOCK_ENTITY.get(), (blockEntity, side) -> blockEntity.energy);
    }
}
