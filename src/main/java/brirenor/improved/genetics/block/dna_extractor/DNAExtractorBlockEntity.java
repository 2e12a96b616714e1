/*
 * Runs the DNA extractor, which spends stored energy each tick to turn a test tube, a cell item
 * from RECIPE and a solution potion into the mapped leftover cell plus a DNA item carrying the
 * cell's custom data. Slots 0 to 2 hold the tube, cell and solution; slot 3 takes the leftover
 * cell and slot 4 the DNA. tick starts a job when the inputs fit and both outputs have room,
 * counts burnTime down while drawing energy, and on reaching zero writes the outputs and uses one
 * of each input. Any change to slot 1 on the server cancels the running job. burnTime, consuming
 * and the stored energy reach the menu through dataAccess, are saved in NBT, and the block's
 * POWERED property follows burnTime > 0.
 */
package brirenor.improved.genetics.block.dna_extractor;

import com.google.common.collect.Maps;

import brirenor.improved.genetics.block.ModBlockEntityTypes;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlockEntity;
import brirenor.improved.genetics.capabilities.CustomInventory;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.config.EnergyConfig;
import brirenor.improved.genetics.item.ModItems;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.ItemStackHandler;

public class DNAExtractorBlockEntity extends AbstractMachineBlockEntity {
    /**
     * Maps each accepted cell item to the item placed in slot 3; its keys also define what slot 1
     * accepts.
     */
    public static Map<Item, Item> RECIPE = Maps.newHashMap();
    static {
        RECIPE.put(ModItems.UNKNOWN_ANIMAL_CELL.get(), ModItems.DEAD_CELL.get());
        RECIPE.put(ModItems.ANIMAL_CELL.get(), ModItems.EMPTY_ANIMAL_CELL.get());
    }
    /**
     * Ticks left in the current job; consuming is the energy drawn on the last tick, and working
     * marks a started job.
     */
    private int burnTime;
    private int consuming;
    private boolean working = false;

    public DNAExtractorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.DNA_EXTRACTOR_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected Energy createStorage() {
        return new Energy(EnergyConfig.DNA_EXTRACTOR_MAXPOWER.get(), EnergyConfig.DNA_EXTRACTOR_TRANSFER.get(), 0, 0) {
            @Override protected void onEnergyChanged() {
                // Each energy change marks the block entity dirty so the stored amount is saved.
                setChanged();
            }
        };
    }

    @Override
    protected ItemStackHandler createInventory() {
        return new CustomInventory(5) {
            @Override
            protected void onContentsChanged(int slot) {
                // Changing the cell on the server cancels the job, so a job never completes with a
                // different cell than the one it started with.
                if (level != null && ! level.isClientSide) {
                    if (slot == 1) {
                        setWorking(false);
                        setBurnTime(0);
                    }
                }
                setChanged();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                if (slot == 0) {
                    return stack.is(ModItems.TEST_TUBE.get());
                } else if (slot == 1) {
                    return RECIPE.containsKey(stack.getItem());
                } else if (slot == 2) {
                    // A stack with no potion contents falls back to EMPTY, so it fails this test.
                    return stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(ModItems.DNA_EXTRACTION_SOLUTION.getDelegate());
                }
                return true;
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                // Outside insertion reaches only slots 0 to 2, and only with valid items; anything
                // else is returned whole.
                if (isItemValid(slot,stack) && slot < 3) {
                    return super.insertItem(slot,stack,simulate);
                }
                return stack;
            }

            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // Simulated extraction from the input slots reports nothing available, while real
                // extraction still goes through.
                if (simulate) {
                    if (slot == 0 || slot == 1 || slot == 2)
                        return ItemStack.EMPTY;
                }
                return super.extractItem(slot, amount, simulate);
            }
        };
    }

    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            // Index 0 is burnTime, 1 is consuming and 2 is the stored energy; other indices read 0
            // and ignore writes.
            return switch (index) {
                case 0 -> burnTime;
                case 1 -> consuming;
                case 2 -> energy.getEnergyStored();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> burnTime = value;
                case 1 -> consuming = value;
                case 2 -> energy.setEnergy(value);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    };

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player playerEntity) {
        return new DNAExtractorMenu(id, playerInventory, this, dataAccess);
    }

    @Override
    public void tick() {
        // With no stored energy nothing advances, including starting or finishing a job.
        if (this.energy.getEnergyStored() > 0) {
            if (burnTime > 0) {
                if (! inventory.getStackInSlot(0).isEmpty() && ! inventory.getStackInSlot(2).isEmpty()) {
                    // The draw is capped at the stored amount; for example, a configured 20 with
                    // 12 stored takes 12.
                    this.consuming = Math.min(EnergyConfig.DNA_EXTRACTOR_CONSUME.get(), energy.getEnergyStored());
                    energy.consumeEnergy(consuming);
                    setBurnTime(burnTime - 1);
                } else {
                    setWorking(false);
                    setBurnTime(0);
                }
            }
            // A job starts only when: no job is running; slot 0 holds a test tube; slot 1 holds a
            // RECIPE cell; slot 2 holds a potion; slot 3 is empty or holds the mapped output and
            // is not full; and slot 4 is not full. An empty slot counts 0, which is below its max.
            if (!this.working && inventory.getStackInSlot(0).is(ModItems.TEST_TUBE.get()) &&
                    RECIPE.containsKey(inventory.getStackInSlot(1).getItem()) &&
                    inventory.getStackInSlot(2).is(Items.POTION) &&
                    (inventory.getStackInSlot(3).isEmpty() || inventory.getStackInSlot(3).is(getOutput(inventory.getStackInSlot(1)).getItem())) &&
                    inventory.getStackInSlot(3).getCount() < inventory.getStackInSlot(3).getMaxStackSize() &&
                    inventory.getStackInSlot(4).getCount() < inventory.getStackInSlot(4).getMaxStackSize()) {
                setWorking(true);
                // If the configured tick count is 0, burnTime stays 0 and the job completes in
                // this same tick.
                setBurnTime(EnergyConfig.DNA_EXTRACTOR_TICK.get());
            }
            if (burnTime <= 0 && this.working) {
                ((CustomInventory) inventory).putOutput(3, getOutput(inventory.getStackInSlot(1)), false);
                ((CustomInventory) inventory).putOutput(4, new ItemStack(ModItems.DNA.get()), false);
                // The DNA item receives a copy of the cell's custom data, or an empty tag when the
                // cell has none. The data is read before the cell is shrunk.
                CustomData data = inventory.getStackInSlot(1).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                inventory.getStackInSlot(4).set(DataComponents.CUSTOM_DATA, CustomData.of(data.copyTag()));
                // shrink changes the slot stacks directly, without onContentsChanged, so the job
                // state is reset explicitly below.
                inventory.getStackInSlot(0).shrink(1);
                inventory.getStackInSlot(1).shrink(1);
                inventory.getStackInSlot(2).shrink(1);
                setWorking(false);
                setBurnTime(0);
            }
        }
    }

    /**
     * Acts only on a real change. It clamps at 0, clears consuming when the job stops, and
     * rewrites the block state only when POWERED differs from burnTime > 0.
     */
    private void setBurnTime(int bt) {
        if (bt != this.burnTime) {
            this.burnTime = Math.max(bt, 0);
            if (burnTime == 0) {
                this.consuming = 0;
            }
            if (level != null && getBlockState().getValue(BlockStateProperties.POWERED) != (burnTime > 0))
                level.setBlockAndUpdate(getBlockPos(), getBlockState().setValue(BlockStateProperties.POWERED, burnTime > 0));
            setChanged();
        }
    }

    public void setWorking(boolean working) {
        if (this.working != working) {
            this.working = working;
            setChanged();
        }
    }

    public ItemStack getOutput(ItemStack item) {
        // tick checks RECIPE.containsKey before calling this for slot 1.
        return new ItemStack(RECIPE.get(item.getItem()));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("burnTime", burnTime);
        tag.putInt("consuming", consuming);
        tag.putBoolean("working", working);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Loading sets the fields directly, so the POWERED block state is not touched here.
        burnTime = tag.getInt("burnTime");
        consuming = tag.getInt("consuming");
        working = tag.getBoolean("working");
    }

    /**
     * Exposes the inventory and energy storage on every side, since side is not used.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event){
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntityTypes.DNA_EXTRACTOR_BLOCK_ENTITY.get(), (myBlockEntity, side) -> myBlockEntity.inventory);
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntityTypes.DNA_EXTRACTOR_BLOCK_ENTITY.get(), (myBlockEntity, side) -> myBlockEntity.energy);
    }
}
