/*
 * Runs a powered machine that holds one analyzed DNA sample and up to twelve gene items derived
 * from it. Its 13-slot inventory refills gene slots 1 to 12 through DNAEditorHelper whenever the
 * server sees slot 0 change. Gene slots accept items only up to the sample's stored slotCount.
 * Each tick, energy is drawn and the sample refreshed, but only while a powered microscope sits
 * above and a powered connection block sits beside it. Sided item access reaches just slot 0
 * through a one-slot view, while unsided access, which the menu uses, sees all 13 slots; stored
 * energy reaches the menu through a one-value data channel.
 */
package brirenor.improved.genetics.block.dna_editor;

import brirenor.improved.genetics.block.ModBlockEntityTypes;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlockEntity;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.config.EnergyConfig;
import brirenor.improved.genetics.handlers.DNAEditorHelper;
import brirenor.improved.genetics.handlers.DirectionHelper;
import brirenor.improved.genetics.item.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;

public class DNAEditorBlockEntity extends AbstractMachineBlockEntity {
    /**
     * One-slot view over slot 0 of the main inventory, handed out for sided item capability
     * queries so side access reaches only the sample slot; its methods read inventory only when
     * called, so building it in a field initializer works.
     */
    protected ItemStackHandler dnaInventory = createDNAInventory();

    public DNAEditorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.DNA_EDITOR_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Server-side source for the menu's data slot: index 0 carries stored energy, every other
     * index reads 0 and ignores writes, and getCount reports a single value.
     */
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            if (index == 0) {
                return DNAEditorBlockEntity.this.energy.getEnergyStored();
            }
            return 0;
        }

        @Override
        public void set(int index, int value) {
            if (index == 0) {
                DNAEditorBlockEntity.this.energy.setEnergy(value);
            }
        }

        @Override
        public int getCount() {return 1;}
    };

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player playerEntity) {
        return new DNAEditorMenu(id, playerInventory, this, this.dataAccess);
    }

    @Override
    protected Energy createStorage() {
        // Capacity and transfer rate come from config, and every energy change marks the block
        // entity as changed so it gets saved.
        return new Energy(
                EnergyConfig.DNA_EDITOR_MAXPOWER.get(),
                EnergyConfig.DNA_EDITOR_TRANSFER.get(),
                0, 0) {
            @Override
            protected void onEnergyChanged() {
                setChanged();
            }
        };
    }

    @Override
    protected ItemStackHandler createInventory() {
        // Slot 0 holds the sample and slots 1 to 12 hold genes; the menu's SLOTS table gives one
        // screen position per gene index.
        return new ItemStackHandler(13) {
            @Override
            protected void onContentsChanged(int slot) {
                // Changing the DNA sample clears the gene slots and refills them from the new sample
                if (hasLevel() && slot == 0 && level != null && !level.isClientSide()) {
                    // Gene slots are cleared through stacks.set, which skips both
                    // onContentsChanged and isItemValid, so clearing neither recurses into this
                    // handler nor is blocked by the old sample's slot limit.
                    for (int i = 1; i < this.getSlots(); i++) {
                        this.stacks.set(i, ItemStack.EMPTY);
                    }

                    if (this.getStackInSlot(0).is(ModItems.ANALYZED_DNA.get())) {
                        DNAEditorHelper.putGenes(this);
                    }
                }
                setChanged();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                if (slot == 0) {
                    return stack.getItem() == ModItems.ANALYZED_DNA.get();
                } else {
                    ItemStack slot0 = this.getStackInSlot(0);
                    CustomData data = slot0.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);

                    // Example: with slotCount 4 in the sample, slots 1 to 4 accept items and slots
                    // 5 to 12 reject them; a sample without an int slotCount, or an empty slot 0,
                    // allows no gene slot at all.
                    if (data != CustomData.EMPTY && data.getUnsafe().contains("slotCount", Tag.TAG_INT)) {
                        return slot <= data.getUnsafe().getInt("slotCount");
                    } else {
                        return false;
                    }
                }
            }
        };
    }

    protected ItemStackHandler createDNAInventory() {
        // Validation, insertion, extraction and reads all delegate to the main inventory's slot 0,
        // so its DNA-only rule and its gene-refill handling still apply; any other slot index is
        // rejected or reads empty.
        return new ItemStackHandler(1) {
            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return slot == 0 && DNAEditorBlockEntity.this.inventory.isItemValid(slot, stack);
            }

            @Override
            public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
                return slot == 0 ? DNAEditorBlockEntity.this.inventory.insertItem(slot, stack, simulate) : stack;
            }

            @Override
            public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
                return slot == 0 ? DNAEditorBlockEntity.this.inventory.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
            }

            @Override
            public ItemStack getStackInSlot(int slot) {
                return slot == 0 ? DNAEditorBlockEntity.this.inventory.getStackInSlot(slot) : ItemStack.EMPTY;
            }
        };
    }

    @Override
    public void tick() {
        // Energy is drawn once per tick while both neighbours are powered and some energy remains;
        // an empty sample slot costs nothing, and only analyzed DNA is refreshed.
        if (hasMicroscope() && isConnectionBlockActivated() && energy.getEnergyStored() > 0) {
            if (!inventory.getStackInSlot(0).isEmpty()) {
                energy.consumeEnergy(EnergyConfig.DNA_EDITOR_CONSUME.get());

                if (inventory.getStackInSlot(0).is(ModItems.ANALYZED_DNA.get())) {
                    DNAEditorHelper.refreshData(inventory);
                }
            }
        }
    }

    public boolean isConnectionBlockActivated() {
        if (level != null) {
            // The connection block is the neighbour in the direction DirectionHelper.getLeft
            // returns for this block's FACING, and it only counts when its POWERED property is
            // true.
            BlockPos connectionPos = getBlockPos().offset(DirectionHelper.getLeft(getBlockState().getValue(HorizontalDirectionalBlock.FACING)).getNormal());
            if (level.getBlockState(connectionPos).is(ModBlocks.CONNECTION_BLOCK.get())) {
                return level.getBlockState(connectionPos).getValue(BlockStateProperties.POWERED);
            }
        }
        return false;
    }

    public boolean hasMicroscope() {
        if (level != null) {
            // The microscope must sit directly above and be powered; without a level, both this
            // check and the connection check report false.
            BlockPos microscopePos = getBlockPos().above();
            if (level.getBlockState(microscopePos).is(ModBlocks.MICROSCOPE.get())) {
                return level.getBlockState(microscopePos).getValue(BlockStateProperties.POWERED);
            }
        }
        return false;
    }

    public static IItemHandler getItemCapability(DNAEditorBlockEntity dnaEditorBlockEntity, Direction direction) {
        // A null side, as the menu queries, returns all 13 slots, while any real side returns the
        // one-slot sample view.
        return direction != null ? dnaEditorBlockEntity.dnaInventory : dnaEditorBlockEntity.inventory;
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntityTypes.DNA_EDITOR_BLOCK_ENTITY.get(), (blockEntity, side) -> getItemCapability(blockEntity, side));
        // Energy is exposed as the same storage on every side, including null.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntityTypes.DNA_EDITOR_BLOCK_ENTITY.get(), (blockEntity, side) -> blockEntity.energy);
    }
}
