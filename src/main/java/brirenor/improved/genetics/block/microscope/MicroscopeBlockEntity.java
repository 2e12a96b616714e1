/*
 * Block entity for a microscope that holds a sample slide in slot 0 and simulates the slide's
 * cells. The cells are built from the integer "cellCount" in the slide's custom data. The
 * inventory rebuilds the cells when its contents change, and tick rebuilds them when the list is
 * empty. tick moves the cells, and dataAccess exposes their coordinates and count to the open
 * menu. Only the inventory is saved, so cell positions are regenerated at random after loading.
 */
package brirenor.improved.genetics.block.microscope;

import brirenor.improved.genetics.block.ModBlockEntityTypes;
import brirenor.improved.genetics.capabilities.CustomInventory;
import brirenor.improved.genetics.item.ModItems;

import java.util.ArrayList;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

public class MicroscopeBlockEntity extends BlockEntity implements MenuProvider {
    protected ItemStackHandler inventory = createInventory();

    /**
     * Not saved. It is replaced by a new list whenever the inventory changes or slot 0 is
     * extracted.
     */
    protected ArrayList<Cell> cells = new ArrayList<>();

    public int cellCounts = 0;

    /**
     * Nine synced ints: indices 0–7 are x,y pairs for cells 0–3 (index / 2 is the cell, an even
     * index is x, an odd one is y), and index 8 is the cell count. Example: index 5 is the y of
     * cell 2.
     */
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            if(index >= 8) {
                // Reading index 8 also refreshes the public cellCounts field, so that field tracks
                // the last count sent.
                cellCounts = cells.size();
                return cellCounts;
            }
            else if(index < cells.size() * 2) {
                if(index % 2 == 0)
                    return cells.get(index / 2).location[0];
                else
                    return cells.get(index / 2).location[1];
            }
            // Pair indices with no cell behind them read as 0.
            return 0;
        }

        @Override
        public void set(int index, int value) {
            if(index >= 8) {
                cellCounts = value;
            }
            else if(index < cells.size() * 2) {
                if(index % 2 == 0)
                    cells.get(index / 2).location[0] = value;
                else
                    cells.get(index / 2).location[1] = value;
            }
        }

        @Override
        public int getCount() {
            return 9;
        }
    };

    public MicroscopeBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntityTypes.MICROSCOPE_BLOCK_ENTITY.get(), pos, blockState);
    }


    public ArrayList<Cell> getCells() {
        return cells;
    }

    /**
     * Five slots: only slot 0 accepts anything, and only sample slides. Slots 1–4 exist for the
     * menu's cell slots and reject every insert.
     */
    protected ItemStackHandler createInventory() {
        return new CustomInventory(5) {
            @Override
            protected void onContentsChanged(int slot) {
                // Any slot change throws away the current cells and builds fresh ones at random
                // positions from the changed slot's count. Example: a slide with cellCount 3
                // yields three new cells.
                cells = new ArrayList<>();
                if(!inventory.getStackInSlot(slot).isEmpty()) {
                    CustomData data = inventory.getStackInSlot(slot).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                    if(!data.isEmpty() && data.contains("cellCount")) {
                        int cellCount = data.getUnsafe().getInt("cellCount");
                        for(int i = 0; i < cellCount; i++)
                            cells.add(new Cell(157, 57, 22, 67));
                    }
                }
                MicroscopeBlockEntity.this.setChanged();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                if(slot == 0)
                    return stack.getItem() == ModItems.MICROSCOPE_SLIDES_WITH_SAMPLE.get();
                return false;
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                if(isItemValid(slot, stack))
                    return super.insertItem(slot, stack, simulate);
                // Returning the whole stack signals that nothing was inserted.
                return stack;
            }

            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // A simulated extraction from slot 0 reports nothing extractable, while the other
                // slots defer to the normal handler.
                if(simulate) {
                    if(slot == 0)
                        return ItemStack.EMPTY;
                    else
                        return super.extractItem(slot, amount, simulate);
                }
                // A real extraction from slot 0 clears the cells before the item leaves, and marks
                // the block entity for saving.
                if(slot == 0) {
                    cells = new ArrayList<>();
                    MicroscopeBlockEntity.this.setChanged();
                }
                return super.extractItem(slot, amount, simulate);
            }
        };
    }

    @Override
    public Component getDisplayName() {
        // The translation key is "container." followed by the registry path of this block entity's
        // type.
        return Component.translatable("container." + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(this.getType()).getPath());
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player playerEntity) {
        return new MicroscopeMenu(id, playerInventory, this, dataAccess);
    }

    // Moves the cells, or creates them from the slide's cell count when there are none.
    public void tick() {
        // Cells move only while the list is filled. An empty list is refilled from slot 0, which
        // restores the cells after loading because they are not saved.
        if(!this.cells.isEmpty())
            for(Cell cell : cells) {
                cell.tick();
            }
        else {
            ItemStack stack = inventory.getStackInSlot(0);
            if (!stack.isEmpty()) {
                CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                if(!data.isEmpty() && data.contains("cellCount")) {
                    int cellCount = data.getUnsafe().getInt("cellCount");
                    for(int i = 0; i < cellCount; i++)
                        cells.add(new Cell(157,57,22,67));
                }
            }
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("Inventory", inventory.serializeNBT(provider));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(provider, tag.getCompound("Inventory"));
        }
    }

    // Capabilities
    public static IItemHandler getItemCapability(MicroscopeBlockEntity microscopeBlockEntity, Direction direction) {
        return microscopeBlockEntity.inventory;
    }

    /**
     * The same handler is returned for every side; the direction is ignored.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntityTypes.MICROSCOPE_BLOCK_ENTITY.get(),
                (microscopeBlockEntity, direction) ->
                        getItemCapability(microscopeBlockEntity, direction));
    }
}
