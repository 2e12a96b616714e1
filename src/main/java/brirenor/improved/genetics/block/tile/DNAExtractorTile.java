/*
 * Runs a timed machine that turns a cell in slot 0 and a test tube in slot 1 into the cell's
 * leftover item in slot 2 and a DNA item carrying the cell's tag in slot 3. While a job runs, the
 * tick draws energy against burnTime and keeps the block's lit property in line with isPowered. A
 * job starts only when the inputs are present and both output slots have room, and it finishes
 * once burnTime reaches zero. On the server, any inventory change cancels the current job, so the
 * job restarts at the full cost. The static cell map decides which items count as cells and what
 * each leaves behind.
 */
package brirenor.improved.genetics.block.tile;

import com.google.common.collect.Maps;

import brirenor.improved.genetics.Config;
import brirenor.improved.genetics.block.ModTileEntityTypes;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.gui.dna_extractor.DNAExtractorContainer;
import brirenor.improved.genetics.item.ModItems;

import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.Item;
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

public class DNAExtractorTile extends MachineTile implements ITickableTileEntity, INamedContainerProvider{

    /**
     * Energy still to be drawn for the current job, not a tick count. It starts at
     * DNA_EXTRACTOR_TICK times DNA_EXTRACTOR_CONSUME and drops by what each tick actually drew.
     * Example: with 100 and 20 it starts at 2000 and takes 100 ticks at full draw, and longer if
     * stored energy falls below 20.
     */
    private int burnTime;
    /**
     * Energy drawn on the last burning tick, saved with burnTime and readable through
     * getConsuming.
     */
    private int consuming;
    /**
     * True from the start of a job to its end; it stops a second job from starting and gates the
     * finishing step.
     */
    private boolean working = false;


    public DNAExtractorTile() {
        super(ModTileEntityTypes.DNA_EXTRACTOR_TILE.get());
    }

    @Override
    protected EnergyStorage createStorage() {
        return new Energy(Config.DNA_EXTRACTOR_MAXPOWER.get(), Config.DNA_EXTRACTOR_TRANSFER.get(), 0, 0);
    }

    /**
     * Builds a new cell-to-output map on each call, keeping insertion order; hasOutput and
     * getOutput both call it, so every lookup rebuilds the map.
     */
    public static Map<Item, Item> createCellOutputMap() {
        Map<Item, Item> map = Maps.newLinkedHashMap();
        addOutput(map, ModItems.UNKNOWN_ANIMAL_CELL.get(), ModItems.DEAD_CELL.get());
        addOutput(map, ModItems.ANIMAL_CELL.get(), ModItems.EMPTY_ANIMAL_CELL.get());
        return map;
    }

    private static void addOutput(Map<Item, Item> fossilOutputs, Item item, Item output) {
        fossilOutputs.put(item.func_199767_j(), output.func_199767_j());
    }

    /**
     * Returns one of the output mapped to the stack's item; in the tick it is reached only after
     * hasOutput has passed for slot 0.
     */
    public static ItemStack getOutput(ItemStack stack) {
        Item item = createCellOutputMap().get(stack.func_77973_b());
        return new ItemStack(item);
    }

    public static boolean hasOutput(ItemStack stack) {
        return createCellOutputMap().containsKey(stack.func_77973_b());
    }

    @Override
    public void func_73660_a() {
        dirty = false;

        energyStorage.ifPresent(energy -> {

            // Burning needs both a job in progress and some stored energy; with nothing stored,
            // burnTime holds still and the job pauses. This runs on both sides.
            if (burnTime > 0 && energy.getEnergyStored() > 0) {

                // Draws the configured amount or whatever is stored, whichever is smaller, so a
                // low store still makes progress. Example: with 20 configured and 7 stored, it
                // draws 7 and burnTime falls by 7.
                consuming = Math.min(Config.DNA_EXTRACTOR_CONSUME.get(), energy.getEnergyStored());
                ((Energy) energy).consumeEnergy(consuming);
                burnTime -= consuming;
                dirty = true;
            }

            if (!field_145850_b.field_72995_K) {
                // keep the lit block state in sync with isPowered
                BlockState blockState = field_145850_b.func_180495_p(field_174879_c);
                // The block state is rewritten only when it differs, so a machine whose state has
                // not changed does not update it every tick.
                if (blockState.func_177229_b(BlockStateProperties.field_208194_u) != isPowered()) {
                    field_145850_b.func_180501_a(field_174879_c, blockState.func_206870_a(BlockStateProperties.field_208194_u,
                            isPowered()), 3);
                    dirty = true;
                }

                inventory.ifPresent(handler -> {

                    // A job starts only when both output slots can take one more item, slot 2
                    // is empty or already holds this cell's output and slot 3 is empty or holds
                    // DNA with this cell's tag, so the finished items are not lost.
                    if (!working
                            && energy.getEnergyStored() > 0
                            && hasOutput( handler.getStackInSlot(0))
                            && handler.getStackInSlot(1).func_77973_b() == ModItems.TEST_TUBE.get()
                            && ( handler.getStackInSlot(2).func_190926_b()
                            || handler.getStackInSlot(2).func_77973_b() == getOutput(handler.getStackInSlot(0)).func_77973_b() )
                            && handler.getStackInSlot(2).func_190916_E() < handler.getStackInSlot(2).func_77976_d()
                            && (handler.getStackInSlot(3).func_190926_b() || handler.getStackInSlot(3).func_77973_b() == ModItems.DNA.get()
                            && Objects.equals(handler.getStackInSlot(3).func_77978_p(), handler.getStackInSlot(0).func_77978_p()))
                            && handler.getStackInSlot(3).func_190916_E() < handler.getStackInSlot(3).func_77976_d()
                    ){
                        // Sets the job's full cost; the finishing step below runs once the burning
                        // step above has drawn all of it.
                        burnTime = Config.DNA_EXTRACTOR_TICK.get() * Config.DNA_EXTRACTOR_CONSUME.get();
                        working = true;
                        dirty = true;
                    }

                    // The outputs go in before the inputs shrink, and the start check has already
                    // confirmed that slots 2 and 3 have room. Each insert changes the inventory
                    // and so resets the job fields through onContentsChanged; the assignments
                    // below set the same values.
                    if (burnTime <= 0 && working) {
                        handler.insertItem(2, getOutput(handler.getStackInSlot(0)), false);
                        // The DNA takes a copy of the cell's tag before it goes in, so it stacks
                        // only on DNA of the same cell.
                        ItemStack dna = new ItemStack(ModItems.DNA.get());
                        dna.func_77982_d(handler.getStackInSlot(0).func_77946_l().func_77978_p());
                        handler.insertItem(3, dna, false);
                        burnTime = 0;
                        consuming = 0;
                        working = false;
                        // Each job uses one cell and one test tube.
                        handler.getStackInSlot(0).func_190918_g(1);
                        handler.getStackInSlot(1).func_190918_g(1);
                        dirty = true;
                    }
                });
            }
        });
        if (dirty) {func_70296_d();}
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        compound.func_74768_a("burnTime", burnTime);
        compound.func_74768_a("consuming", consuming);
        compound.func_74757_a("working", working);
        energyStorage.ifPresent(e -> {
            CompoundNBT tag = ((INBTSerializable<CompoundNBT>) e).serializeNBT();
            compound.func_218657_a("energyStorage", tag);
        });
        inventory.ifPresent(h -> {
            CompoundNBT tag =((INBTSerializable<CompoundNBT>) h).serializeNBT();
            compound.func_218657_a("inv", tag);
        });
        return compound;
    }

    @Override
    public void func_145839_a(CompoundNBT compound) {
        super.func_145839_a(compound);
        burnTime = compound.func_74762_e("burnTime");
        consuming = compound.func_74762_e("consuming");
        working = compound.func_74767_n("working");
        CompoundNBT energyTag = compound.func_74775_l("energyStorage");
        energyStorage.ifPresent(h -> ((INBTSerializable<CompoundNBT>) h).deserializeNBT(energyTag));
        CompoundNBT invTag = compound.func_74775_l("inv");
        inventory.ifPresent(h -> ((INBTSerializable<CompoundNBT>) h).deserializeNBT(invTag));

    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // The same inventory and energy storage are exposed on every side, including a null side.
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return inventory.cast();
        }
        if (cap == CapabilityEnergy.ENERGY){
            return energyStorage.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    protected ItemStackHandler createInventory() {
        // Four slots: cell, test tube, cell leftover and DNA.
        return new ItemStackHandler(4){
            @Override
            protected void onContentsChanged(int slot) {
                // On the server, any slot change cancels the job, including the machine's own
                // output inserts. The start check on the next tick decides whether to begin again
                // at the full cost.
                if (!field_145850_b.field_72995_K) {
                    burnTime = 0;
                    consuming = 0;
                    working = false;
                }
                func_70296_d();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // Slot 0 takes only items that have a mapped output, slot 1 takes only test tubes,
                // and the output slots accept anything.
                if (slot == 0) {
                    return hasOutput(stack);
                }
                else if (slot == 1) {
                    return stack.func_77973_b() == ModItems.TEST_TUBE.get();
                }
                else
                    return true;
            }

            @Nonnull
            @Override
            public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                if (slot == 0){
                    if (hasOutput(stack)) {
                        return super.insertItem(slot, stack, simulate);
                    }
                }
                else if (slot == 1) {
                    if (stack.func_77973_b() == ModItems.TEST_TUBE.get()) {
                        return super.insertItem(slot, stack, simulate);
                    }
                }
                return super.insertItem(slot, stack, simulate);
            }
        };
    }

    /**
     * Drives the lit block property; true while a job still has energy left to draw.
     */
    public boolean isPowered(){
        return burnTime > 0;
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
        // The packet carries the full saved state, job fields included.
        return new SUpdateTileEntityPacket(field_174879_c, 6, func_189517_E_());
    }

    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT tag = new CompoundNBT();
        func_189515_b(tag);
        return tag;
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket packet) {
        super.onDataPacket(net, packet);
        handleUpdateTag(packet.func_148857_g());
    }

    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory playerInventory, PlayerEntity playerEntity) {
        return new DNAExtractorContainer(windowId, field_145850_b, field_174879_c, playerInventory, playerEntity);
    }

    @Override
    public ITextComponent func_145748_c_() {
        // The menu title is the path part of this tile type's registry name.
        return new StringTextComponent(func_200662_C().getRegistryName().func_110623_a());
    }
}
