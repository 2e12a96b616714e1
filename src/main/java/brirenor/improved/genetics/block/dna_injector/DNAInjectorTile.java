/*
 * Tick-driven machine that takes DNA or analyzed DNA in slot 0 and an empty animal cell in slot 1
 * and makes a test tube in slot 2 and an animal cell carrying slot 0's tag in slot 3. On each tick
 * where field_72995_K is false, func_73660_a spends stored energy against burnTime and mirrors
 * isPowered() into the block's field_208194_u property. It then starts a job once the inputs and
 * output room allow, and completes the job when burnTime reaches zero or below. The inventory
 * callback cancels a job when slot 0 changes, and the NBT methods save the progress fields and
 * send them in update packets.
 */
package brirenor.improved.genetics.block.dna_injector;

import brirenor.improved.genetics.Config;
import brirenor.improved.genetics.block.ModTileEntityTypes;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineTile;
import brirenor.improved.genetics.capabilities.CustomInventory;
import brirenor.improved.genetics.capabilities.Energy;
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
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.items.ItemStackHandler;

public class DNAInjectorTile extends AbstractMachineTile implements ITickableTileEntity, INamedContainerProvider {

    /**
     * Work left in the current job, in energy: DNA_INJECTOR_TICK times DNA_INJECTOR_CONSUME at
     * start, minus each tick's consuming.
     */
    private int burnTime;
    /**
     * Energy taken on the last working tick, at most DNA_INJECTOR_CONSUME; read by getConsuming().
     */
    private int consuming;
    private boolean working = false;

    public DNAInjectorTile() {
        super(ModTileEntityTypes.DNA_INJECTOR_TILE.get());
    }

    @Override
    protected Energy createStorage() {
        // The first two arguments come from the DNA_INJECTOR_MAXPOWER and DNA_INJECTOR_TRANSFER
        // config values.
        return new Energy(Config.DNA_INJECTOR_MAXPOWER.get(), Config.DNA_INJECTOR_TRANSFER.get(), 0, 0);
    }

    @Override
    public void func_73660_a() {

        if (!this.field_145850_b.field_72995_K) {
            this.dirty = false;

            // Each tick takes the smaller of DNA_INJECTOR_CONSUME and the stored energy. Example:
            // CONSUME 10 with 4 stored lowers burnTime by 4, and with nothing stored burnTime
            // holds until energy comes in.
            if (burnTime > 0) {
                if (energy.getEnergyStored() > 0) {
                    consuming = Math.min(Config.DNA_INJECTOR_CONSUME.get(), energy.getEnergyStored());
                    energy.consumeEnergy(consuming);
                    this.burnTime -= consuming;
                    this.dirty = true;
                }
            }
            if (this.field_145850_b.func_180495_p(field_174879_c).func_177229_b(BlockStateProperties.field_208194_u) != isPowered()) {
                this.field_145850_b.func_180501_a(field_174879_c, this.field_145850_b.func_180495_p(field_174879_c).func_206870_a(BlockStateProperties.field_208194_u, isPowered()), 3);
                dirty = true;
            }

            // The start check runs after the energy step, so a job started this tick spends
            // nothing until the next one.
            if (!working) {

                if (energy.getEnergyStored() > 0) {

                    if (inventory.getStackInSlot(0).func_77973_b() == ModItems.DNA.get() || inventory.getStackInSlot(0).func_77973_b() == ModItems.ANALYZED_DNA.get()) {

                        if (inventory.getStackInSlot(1).func_77973_b() == ModItems.EMPTY_ANIMAL_CELL.get()) {

                            // Slot 2 must be empty or already hold test tubes, since each
                            // completed job puts one test tube there.
                            if ((inventory.getStackInSlot(2).func_190926_b()) || (inventory.getStackInSlot(2).func_77973_b() == ModItems.TEST_TUBE.get())) {

                                // Slot 3 must be empty or hold cells made from DNA with the same
                                // tag, so the new cell stacks.
                                if (inventory.getStackInSlot(2).func_190916_E() < inventory.getStackInSlot(2).func_77976_d() && inventory.getStackInSlot(3).func_190916_E() < inventory.getStackInSlot(3).func_77976_d()
                                        && (inventory.getStackInSlot(3).func_190926_b() || Objects.equals(inventory.getStackInSlot(3).func_77978_p(), inventory.getStackInSlot(0).func_77978_p()))) {
                                    // At full supply the job lasts DNA_INJECTOR_TICK ticks; a
                                    // product of zero or below lets the check below complete it in
                                    // this same tick.
                                    burnTime = Config.DNA_INJECTOR_TICK.get() * (Config.DNA_INJECTOR_CONSUME.get());
                                    working = true;
                                    dirty = true;
                                }
                            }
                        }
                    }
                }

            }

            // Both outputs are built before the inputs shrink, because the new cell's tag is read
            // from slot 0; putOutput is used because insertItem refuses slots 2 and 3.
            if (burnTime <= 0 && working == true) {

                ((CustomInventory) this.inventory).putOutput(2, new ItemStack(ModItems.TEST_TUBE.get()), false);

                ItemStack animal_cell = new ItemStack(ModItems.ANIMAL_CELL.get());

                animal_cell.func_77982_d(inventory.getStackInSlot(0).func_77978_p());
                ((CustomInventory) this.inventory).putOutput(3, animal_cell, false);

                burnTime = 0;
                consuming = 0;
                working = false;

                inventory.getStackInSlot(0).func_190918_g(1);
                inventory.getStackInSlot(1).func_190918_g(1);

                dirty = true;
            }

            // With no empty cell in slot 1, any job is cancelled on every tick and the energy
            // already spent is lost.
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

        // Superclass data first, then the three progress fields under keys that func_230337_a_
        // must read back unchanged.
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
                // A change to slot 0 through the handler resets progress, since the tag given to
                // the new cell comes from that slot.
                if (slot == 0) {
                    burnTime = 0;
                    consuming = 0;
                    working = false;
                }
                DNAInjectorTile.this.func_70296_d();
            }

            // Slots 2 and 3 pass this check, but insertItem still refuses them.
            @Override
            public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
                if (slot == 0) {
                    return stack.func_77973_b() == ModItems.DNA.get() || stack.func_77973_b() == ModItems.ANALYZED_DNA.get();
                } else if (slot == 1) {
                    return stack.func_77973_b() == ModItems.EMPTY_ANIMAL_CELL.get();
                }
                return true;
            }

            @Override
            @Nonnull
            public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                // Insertion works only for slots 0 and 1 with the matching items; otherwise the
                // full stack is returned and nothing is stored.
                if (isItemValid(slot, stack)) {
                    if (slot == 0) {
                        if (stack.func_77973_b() == ModItems.DNA.get() || stack.func_77973_b() == ModItems.ANALYZED_DNA.get()) {
                            return super.insertItem(slot, stack, simulate);
                        }
                    } else if (slot == 1) {
                        if (stack.func_77973_b() == ModItems.EMPTY_ANIMAL_CELL.get()) {
                            return super.insertItem(slot, stack, simulate);
                        }
                    }
                }
                return stack;
            }

            @Override
            @Nonnull
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // Simulated extracts from the input slots report nothing, while real extracts from
                // any slot reach the superclass.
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
     * Reflects remaining work, not stored energy, so it stays true while a job is stalled for
     * energy.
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
        // The packet carries the full tag from func_189517_E_, so the client side gets the same
        // fields that are saved.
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
        // The received tag is applied together with the current block state through
        // handleUpdateTag.
        handleUpdateTag(func_195044_w(), pkt.func_148857_g());
    }

    @Override
    @Nullable
    public Container createMenu(int containerId, @Nonnull PlayerInventory playerInventory, @Nonnull PlayerEntity playerEntity) {
        return new DNAInjectorContainer(containerId, field_145850_b, field_174879_c, playerInventory, playerEntity);
    }

    @Override
    @Nonnull
    public ITextComponent func_145748_c_() {
        return new StringTextComponent(func_200662_C().getRegistryName().func_110623_a());
    }
}
