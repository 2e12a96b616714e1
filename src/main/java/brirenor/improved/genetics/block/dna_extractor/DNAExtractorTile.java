/*
 * Tick-driven machine that takes a cell in slot 0 and a test tube in slot 1 and, using stored
 * energy, makes a leftover cell in slot 2 and a DNA item in slot 3. On each tick where
 * field_72995_K is false, func_73660_a first spends energy against burnTime. It then keeps the
 * block's field_208194_u property equal to isPowered(), starts a job when the inputs and output
 * room allow, and finishes the job once burnTime is zero or below. burnTime, consuming and working
 * are shared by the tick, the inventory callback that cancels a job, and the NBT methods that save
 * them and send them in update packets.
 */
package brirenor.improved.genetics.block.dna_extractor;

import com.google.common.collect.Maps;

import brirenor.improved.genetics.Config;
import brirenor.improved.genetics.block.ModTileEntityTypes;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineTile;
import brirenor.improved.genetics.capabilities.CustomInventory;
import brirenor.improved.genetics.capabilities.Energy;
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
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.items.ItemStackHandler;

public class DNAExtractorTile extends AbstractMachineTile implements ITickableTileEntity, INamedContainerProvider {

    /**
     * Work still left in the current job, counted in energy: it starts at DNA_EXTRACTOR_TICK times
     * DNA_EXTRACTOR_CONSUME and drops by each tick's consuming.
     */
    private int burnTime;
    private int consuming;
    /**
     * True from the tick a job starts until it completes or is cancelled; while it is true, no new
     * start is checked.
     */
    private boolean working = false;

    public DNAExtractorTile() {
        super(ModTileEntityTypes.DNA_EXTRACTOR_TILE.get());
    }

    @Override
    protected Energy createStorage() {
        return new Energy(Config.DNA_EXTRACTOR_MAXPOWER.get(), Config.DNA_EXTRACTOR_TRANSFER.get(), 0, 0);
    }

    /**
     * Builds a fresh map on each call: UNKNOWN_ANIMAL_CELL gives DEAD_CELL and ANIMAL_CELL gives
     * EMPTY_ANIMAL_CELL. hasOutput and getOutput both use it, so an entry added here also makes
     * that item valid for slot 0.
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

    public static ItemStack getOutput(ItemStack stack) {

        Item item = createCellOutputMap().get(stack.func_77973_b());
        return new ItemStack(item);

    }

    /**
     * Matches on the item alone; the stack's count and tag are not looked at.
     */
    public static boolean hasOutput(ItemStack stack) {

        return createCellOutputMap().containsKey(stack.func_77973_b());

    }

    @Override
    public void func_73660_a() {

        if (!this.field_145850_b.field_72995_K) {
            // dirty starts each tick false, and every step below that changes state sets it.
            this.dirty = false;

            // Progress moves only while energy is stored. Example: with TICK 100 and CONSUME 20,
            // burnTime starts at 2000 and falls by 20 a tick, ending after 100 ticks; if only 5
            // energy is left, that tick takes 5 and the job then waits for more.
            if (burnTime > 0) {
                if (energy.getEnergyStored() > 0) {
                    consuming = Math.min(Config.DNA_EXTRACTOR_CONSUME.get(), energy.getEnergyStored());
                    energy.consumeEnergy(consuming);
                    this.burnTime -= consuming;
                    this.dirty = true;
                }
            }
            // The block state is written only when the property and isPowered() differ, so ticks
            // with no change leave it alone.
            if (this.field_145850_b.func_180495_p(field_174879_c).func_177229_b(BlockStateProperties.field_208194_u) != isPowered()) {
                this.field_145850_b.func_180501_a(field_174879_c, this.field_145850_b.func_180495_p(field_174879_c).func_206870_a(BlockStateProperties.field_208194_u, isPowered()), 3);
                dirty = true;
            }
            // Because this start check runs after the energy step, a new job spends its first
            // energy on the next tick.
            if (!working) {

                if (energy.getEnergyStored() > 0) {

                    if (hasOutput(this.inventory.getStackInSlot(0))) {

                        if (this.inventory.getStackInSlot(1).func_77973_b() == ModItems.TEST_TUBE.get()) {

                            if (inventory.getStackInSlot(2).func_190926_b() || (inventory.getStackInSlot(2).func_77973_b() == getOutput((inventory.getStackInSlot(0))).func_77973_b())) {

                                // Both output slots need room for one more item, and slot 3 must be
                                // empty or hold DNA of a cell with the same tag, so the new DNA stacks.
                                if (inventory.getStackInSlot(2).func_190916_E() < inventory.getStackInSlot(2).func_77976_d() && inventory.getStackInSlot(3).func_190916_E() < inventory.getStackInSlot(3).func_77976_d()
                                        && (inventory.getStackInSlot(3).func_190926_b() || Objects.equals(inventory.getStackInSlot(3).func_77978_p(), inventory.getStackInSlot(0).func_77978_p()))) {
                                    // At full supply the job lasts DNA_EXTRACTOR_TICK ticks; if
                                    // the product is zero or below, the completion check below
                                    // ends the job in this same tick.
                                    burnTime = Config.DNA_EXTRACTOR_TICK.get() * (Config.DNA_EXTRACTOR_CONSUME.get());
                                    working = true;
                                    dirty = true;
                                }
                            }
                        }
                    }
                }

            }

            // Outputs go in through putOutput on the CustomInventory because the overridden
            // insertItem refuses slots 2 and 3.
            if (burnTime <= 0 && working == true) {

                ((CustomInventory) inventory).putOutput(2, getOutput(inventory.getStackInSlot(0)), false);
                // The new DNA takes a copy of slot 0's func_77978_p value before it is put in
                // slot 3. This must run before slot 0 is reduced.
                ItemStack dna = new ItemStack(ModItems.DNA.get());
                dna.func_77982_d(inventory.getStackInSlot(0).func_77946_l().func_77978_p());
                ((CustomInventory) inventory).putOutput(3, dna, false);

                burnTime = 0;
                consuming = 0;
                working = false;

                inventory.getStackInSlot(0).func_190918_g(1);
                inventory.getStackInSlot(1).func_190918_g(1);

                dirty = true;
            }

            // An empty slot 1 cancels any job on every tick, so taking out the test tubes mid-job
            // throws away progress; energy already spent is not given back.
            if (inventory.getStackInSlot(1).func_190926_b()) {
                this.burnTime = 0;
                this.consuming = 0;
                this.working = false;
            }
            this.sync();
        }
    }

    @Override
    @Nonnull
    public CompoundNBT func_189515_b(CompoundNBT compound) {

        // The superclass writes first, then the three progress fields; func_230337_a_ reads the
        // same keys, so renaming a key in one method means renaming it in the other.
        super.func_189515_b(compound);
        compound.func_74768_a("burnTime", this.burnTime);
        compound.func_74768_a("consuming", this.consuming);
        compound.func_74757_a("working", this.working);
        return compound;
    }


    @Override
    public void func_230337_a_(@Nonnull BlockState state, @Nonnull CompoundNBT compound) {

        super.func_230337_a_(state, compound);
        this.burnTime = compound.func_74762_e("burnTime");
        this.consuming = compound.func_74762_e("consuming");
        this.working = compound.func_74767_n("working");
    }

    @Override
    protected ItemStackHandler createInventory() {
        return new CustomInventory(4) {
            @Override
            protected void onContentsChanged(int slot) {
                // A change to slot 0 through the handler cancels the current job, because the
                // job's output was chosen from the old slot 0 item.
                if (slot == 0) {
                    burnTime = 0;
                    consuming = 0;
                    working = false;
                }
                DNAExtractorTile.this.func_70296_d();
            }

            @Override
            public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                if (slot == 0) {
                    return hasOutput(stack);
                } else if (slot == 1) {
                    return stack.func_77973_b() == ModItems.TEST_TUBE.get();
                }
                return true;
            }

            @Override
            @Nonnull
            public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                // Only slots 0 and 1 can be filled here; for any other slot, or an invalid stack,
                // the whole stack comes back, meaning nothing was inserted.
                if (isItemValid(slot, stack)) {
                    if (slot == 0) {
                        if (hasOutput(stack)) {
                            return super.insertItem(slot, stack, simulate);
                        }
                    } else if (slot == 1) {
                        if (stack.func_77973_b() == ModItems.TEST_TUBE.get()) {
                            return super.insertItem(slot, stack, simulate);
                        }
                    }
                }
                return stack;
            }

            @Override
            @Nonnull
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // A simulated extract from slot 0 or 1 reports nothing, but a real extract from
                // any slot goes through to the superclass.
                if (simulate) {
                    if (slot == 0 || slot == 1) {
                        return ItemStack.field_190927_a;
                    }
                    return super.extractItem(slot, amount, simulate);
                }
                return super.extractItem(slot, amount, simulate);
            }
        };
    }

    /**
     * burnTime stays above zero while a job waits for energy, so this stays true during such a
     * stall.
     */
    public boolean isPowered() {
        return burnTime > 0;
    }

    public int getBurnTime() {
        return this.burnTime;
    }

    public int getConsuming() {
        return this.consuming;
    }

    @Override
    @Nullable
    public SUpdateTileEntityPacket func_189518_D_() {
        return new SUpdateTileEntityPacket(field_174879_c, 6, this.func_189517_E_());
    }

    @Override
    @Nonnull
    public CompoundNBT func_189517_E_() {
        CompoundNBT tag = new CompoundNBT();
        this.func_189515_b(tag);
        return tag;
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        super.onDataPacket(net, pkt);
        handleUpdateTag(func_195044_w(), pkt.func_148857_g());
    }

    @Override
    @Nullable
    public Container createMenu(int containerId, @Nonnull PlayerInventory playerInventory, @Nonnull PlayerEntity playerEntity) {
        return new DNAExtractorContainer(containerId, field_145850_b, field_174879_c, playerInventory, playerEntity);
    }

    @Override
    @Nonnull
    public ITextComponent func_145748_c_() {
        // The name is a plain StringTextComponent built from func_110623_a of func_200662_C()'s
        // registry name, not a translated string.
        return new StringTextComponent(func_200662_C().getRegistryName().func_110623_a());
    }
}
