/*
 * Runs the DNA injector. Each tick that has stored energy, it spends power while counting burnTime
 * down. When the count ends, it turns one DNA or analyzed DNA (slot 0) and one empty animal cell
 * (slot 1) into a test tube in slot 2 and an animal cell in slot 3 that carries the DNA's custom
 * data. burnTime, consuming and working form the job state: they are saved with the block and
 * exposed to the menu through dataAccess. They are reset when slot 0 changes on the server or slot
 * 1 empties mid-job.
 */
package brirenor.improved.genetics.block.dna_injector;

import brirenor.improved.genetics.block.ModBlockEntityTypes;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlockEntity;
import brirenor.improved.genetics.capabilities.CustomInventory;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.config.EnergyConfig;
import brirenor.improved.genetics.item.ModItems;

import javax.annotation.Nonnull;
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

public class DNAInjectorBlockEntity extends AbstractMachineBlockEntity {

    /**
     * Ticks left in the current job; setBurnTime clamps this to 0 or more.
     */
    private int burnTime;
    /**
     * Energy spent in the latest tick of a job, cleared when burnTime reaches 0.
     */
    private int consuming;
    /**
     * True from the start of a job until its output is produced or it is cancelled, which blocks a
     * new start meanwhile.
     */
    private boolean working = false;

    /**
     * set writes each index back into its field, and index 2 into the energy storage. Other
     * indices are ignored and read as 0.
     */
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index){
                case 0 -> DNAInjectorBlockEntity.this.burnTime;
                case 1 -> DNAInjectorBlockEntity.this.consuming;
                case 2 -> DNAInjectorBlockEntity.this.energy.getEnergyStored();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index){
                case 0 -> DNAInjectorBlockEntity.this.burnTime = value;
                case 1 -> DNAInjectorBlockEntity.this.consuming = value;
                case 2 -> DNAInjectorBlockEntity.this.energy.setEnergy(value);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    };

    public DNAInjectorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.DNA_INJECTOR_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected Energy createStorage() {
        // Every change to the stored amount calls setChanged, so the new value is saved.
        return new Energy(EnergyConfig.DNA_INJECTOR_MAXPOWER.get(), EnergyConfig.DNA_INJECTOR_TRANSFER.get(), 0, 0) {
            @Override
            protected void onEnergyChanged() {
                setChanged();
            }
        };
    }

    @Override
    protected ItemStackHandler createInventory() {
        return new CustomInventory(4) {

            @Override
            protected void onContentsChanged(int slot) {
                // Cancel the running injection when the DNA input changes
                if(level != null && !level.isClientSide && slot == 0) {
                    // Only server-side changes to slot 0 reset the job; changes to other slots
                    // leave it running.
                    setWorking(false);
                    setBurnTime(0);
                }
                setChanged();
            }

            @Override
            public boolean isItemValid(int slot, @Nonnull ItemStack stack)
            {
                if (slot == 0)
                {
                    return stack.getItem() == ModItems.DNA.get() || stack.getItem() == ModItems.ANALYZED_DNA.get();
                }
                if (slot == 1)
                {
                    return stack.getItem() == ModItems.EMPTY_ANIMAL_CELL.get();
                }
                // Output slots 2 and 3 pass this check, but insertItem below still turns them
                // away.
                return true;
            }

            @Override
            @Nonnull
            public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate)
            {
                // A rejected stack is returned whole as the remainder. Output slots 2 and 3 always
                // reach the final return, so handler insertion never fills them; tick fills them
                // through putOutput instead.
                if (!isItemValid(slot, stack))
                    return stack;

                if (slot == 0)
                {
                    if (stack.getItem() == ModItems.DNA.get() || stack.getItem() == ModItems.ANALYZED_DNA.get())
                        return super.insertItem(slot, stack, simulate);
                }
                else if (slot == 1) {
                    if(stack.getItem() == ModItems.EMPTY_ANIMAL_CELL.get()) {
                        return super.insertItem(slot, stack, simulate);
                    }
                }

                return stack;
            }

            @Override
            @Nonnull
            public ItemStack extractItem(int slot, int amount, boolean simulate)
            {
                if (simulate) {
                    // Simulated extraction from the input slots yields nothing
                    if(slot == 0 || slot == 1)
                        return ItemStack.EMPTY;
                    return super.extractItem(slot, amount, simulate);
                }
                else {
                    // Real extraction is passed through for every slot, inputs included.
                    return super.extractItem(slot, amount, simulate);
                }
            }
        };
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player playerEntity) {
        // The menu gets this live dataAccess, so on the server it reads the fields directly.
        return new DNAInjectorMenu(id, playerInventory, this, this.dataAccess);
    }

    @Override
    public void tick() {
        // With no stored energy the whole tick is skipped, so a running job pauses and keeps its
        // burnTime.
        if(energy.getEnergyStored() > 0){
            if(burnTime > 0) {
                if (!inventory.getStackInSlot(1).isEmpty()) {
                    // Spends the configured per-tick cost, or whatever is left if less is stored.
                    // For example, with a cost of 20 and 15 stored, 15 is spent and the countdown
                    // still advances.
                    this.consuming = Math.min(EnergyConfig.DNA_INJECTOR_CONSUME.get(), energy.getEnergyStored());
                    energy.consumeEnergy(this.consuming);

                    setBurnTime(burnTime - 1);
                }
                else {
                    // Removing the empty cell mid-job cancels it without producing anything.
                    setWorking(false);
                    setBurnTime(0);
                }
            }

            if (!working && (inventory.getStackInSlot(0).getItem() == ModItems.DNA.get() || inventory.getStackInSlot(0).getItem() == ModItems.ANALYZED_DNA.get() )
                    && inventory.getStackInSlot(1).getItem() == ModItems.EMPTY_ANIMAL_CELL.get()
                    && (inventory.getStackInSlot(2).isEmpty()|| inventory.getStackInSlot(2).getItem() == ModItems.TEST_TUBE.get())
                    && inventory.getStackInSlot(2).getCount() < inventory.getStackInSlot(2).getMaxStackSize()
                    && inventory.getStackInSlot(3).getCount() < inventory.getStackInSlot(3).getMaxStackSize()) {

                // A job starts only when idle, with matching inputs and room below max stack size
                // in both outputs; slot 2 must be empty or hold test tubes.
                setWorking(true);
                // In later ticks the decrement runs before the finish check. With
                // DNA_INJECTOR_TICK at 3, energy is spent on three ticks and the output appears on
                // the tick burnTime reaches 0. A value of 0 or less finishes the job in this same
                // tick.
                setBurnTime(EnergyConfig.DNA_INJECTOR_TICK.get());
            }

            if(this.burnTime <= 0 && this.working){
                ((CustomInventory) this.inventory).putOutput(2, new ItemStack(ModItems.TEST_TUBE.get()), false);
                ItemStack cell = new ItemStack(ModItems.ANIMAL_CELL.get());
                // The DNA stack's custom data, or the empty data when it has none, is copied onto
                // the new cell before slot 0 is shrunk.
                CustomData data = inventory.getStackInSlot(0).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                cell.set(DataComponents.CUSTOM_DATA, CustomData.of(data.copyTag()));
                ((CustomInventory) this.inventory).putOutput(3, cell, false);

                inventory.getStackInSlot(0).shrink(1);
                inventory.getStackInSlot(1).shrink(1);
                setWorking(false);
                setBurnTime(0);
            }
        }
    }

    private void setBurnTime(int bt){
        if(bt != this.burnTime){
            // Negative values clamp to 0, and reaching 0 also clears consuming.
            this.burnTime = Math.max(bt, 0);
            if(this.burnTime == 0){
                this.consuming = 0;
            }
            // Turn "on" and "off" on block state
            if(this.getBlockState().getValue(BlockStateProperties.POWERED) != this.burnTime > 0) {
                // POWERED is switched to match burnTime > 0 only when it differs, so a block
                // update happens only on a change.
                level.setBlockAndUpdate(this.getBlockPos(), this.getBlockState().setValue(BlockStateProperties.POWERED, this.burnTime > 0));
            }
            setChanged();
        }
    }

    public void setWorking(boolean working) {
        // The block entity is marked dirty only when the flag actually changes.
        if(this.working != working){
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
        // Missing keys read as 0 or false, which leaves the machine idle.
        this.burnTime = tag.getInt("burnTime");
        this.consuming = tag.getInt("consuming");
        this.working = tag.getBoolean("working");
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event){
        // The providers ignore side, so every face and a null side get the same inventory and
        // energy storage, with the slot rules above.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntityTypes.DNA_INJECTOR_BLOCK_ENTITY.get(),
                (blockEntity, side) -> blockEntity.inventory
        );
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                ModBlockEntityTypes.DNA_INJECTOR_BLOCK_ENTITY.get(),
                (blockEntity, side) -> blockEntity.energy
        );
    }
}
