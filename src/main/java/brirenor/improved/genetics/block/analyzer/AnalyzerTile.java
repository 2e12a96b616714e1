/*
 * Runs the analyzer on the server, spending stored energy on jobs that turn one DNA item from slot
 * 0 into an analyzed DNA item in slot 1 carrying the input's tag. A job's cost is set once input
 * is present, output is empty and no job runs; it is paid off a capped amount per tick, and the
 * output is made once nothing is owed. Any inventory change resets the job, and the full NBT goes
 * to clients every tick.
 */
package brirenor.improved.genetics.block.analyzer;

import brirenor.improved.genetics.Config;
import brirenor.improved.genetics.block.ModTileEntityTypes;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineTile;
import brirenor.improved.genetics.capabilities.CustomInventory;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.item.ModItems;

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

public class AnalyzerTile extends AbstractMachineTile implements ITickableTileEntity, INamedContainerProvider {

    // Energy still to be consumed before the current job finishes
    private int burnTime;
    // Energy consumed in the last tick
    private int consuming;
    /**
     * True from job setup until the output is made; it keeps a finished job, with burnTime at 0,
     * from being taken for a new one.
     */
    private boolean working = false;

    public AnalyzerTile() {
        super(ModTileEntityTypes.ANALYZER_TILE.get());
    }

    @Override
    protected Energy createStorage() {
        return new Energy(Config.ANALYZER_MAXPOWER.get(), Config.ANALYZER_TRANSFER.get(), 0, 0);
    }

    @Override
    public void func_73660_a() {
        if(!this.field_145850_b.field_72995_K) {
            this.dirty = false;
            // Payment happens before setup, so the tick that sets up a job pays nothing. With
            // ANALYZER_CONSUME 20 and 5 stored, consuming is 5 and burnTime drops by only 5; a
            // final payment larger than what is left pushes burnTime below zero, which the checks
            // below treat as done.
            if(this.burnTime > 0 && this.energy.getEnergyStored() > 0) {
                // consume only what is needed
                this.consuming = Math.min(Config.ANALYZER_CONSUME.get(), this.energy.getEnergyStored());
                this.energy.consumeEnergy(this.consuming);
                this.burnTime -= consuming;
                this.dirty = true;
            }
            BlockState blockState = this.field_145850_b.func_180495_p(this.field_174879_c);
            // Flag 3 updates neighbours and sends the new state to clients; the write happens only
            // when the stored value differs, not on every tick.
            if((boolean)blockState.func_177229_b(BlockStateProperties.field_208194_u) != this.isPowered()) {
                this.field_145850_b.func_180501_a(this.field_174879_c, blockState.func_206870_a(BlockStateProperties.field_208194_u, this.isPowered()), 3);
                this.dirty = true;
            }
            // if statements separated for readability. Nothing happens if energy level is 0
            // and cannot do anything if input empty
            if(this.energy.getEnergyStored() > 0 &&
                    !this.inventory.getStackInSlot(0).func_190926_b()) {
                // can only do something if output is empty
                if(this.inventory.getStackInSlot(1).func_190926_b()) {
                    // setup processing
                    if(this.burnTime <= 0 && !this.working) {
                        // Total energy for a job: configured ticks times energy per tick
                        this.burnTime = Config.ANALYZER_TICK.get() * Config.ANALYZER_CONSUME.get();
                        // With ANALYZER_TICK 100 and ANALYZER_CONSUME 20 the job costs 2000 and
                        // ends after 100 paying ticks if at least 20 is stored each tick.
                        this.working = true;
                        this.dirty = true;
                    }
                    // job done, produce output
                    if(this.burnTime <= 0 && this.working) {
                        ItemStack output = new ItemStack(ModItems.ANALYZED_DNA.get());
                        // Copy NBT to output
                        output.func_77982_d(this.inventory.getStackInSlot(0).func_77978_p());
                        ((CustomInventory) this.inventory).putOutput(1, output, false);
                        // Clearing the job fields lets the next tick set up a new job if input
                        // remains.
                        this.burnTime = 0;
                        this.consuming = 0;
                        this.working = false;
                        this.inventory.getStackInSlot(0).func_190918_g(1);
                        this.dirty = true;
                    }
                }

            }
            // Runs every server tick whether or not anything changed, so clients receive the full
            // NBT each tick.
            this.sync();
        }
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        compound.func_74768_a("burnTime", this.burnTime);
        compound.func_74768_a("consuming", this.consuming);
        compound.func_74757_a("working", this.working);
        return compound;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        super.func_230337_a_(state, compound);
        this.burnTime = compound.func_74762_e("burnTime");
        this.consuming = compound.func_74762_e("consuming");
        this.working = compound.func_74767_n("working");
    }

    @Override
    protected ItemStackHandler createInventory() {
        return new CustomInventory(2) {
            @Override
            protected void onContentsChanged(int slot) {
                // Any insert, extraction or set through the handler cancels the running job
                // without refunding energy already spent, so the next tick starts a fresh job at
                // full cost.
                AnalyzerTile.this.burnTime = 0;
                AnalyzerTile.this.consuming = 0;
                AnalyzerTile.this.working = false;
                // inventory onchange calls func_70296_d
                AnalyzerTile.this.func_70296_d();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                if(slot == 0) {
                    return stack.func_77973_b() == ModItems.DNA.get();
                } else if(slot == 1) {
                    // any item is valid in the output slot
                    return true;
                }
                return false;
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                // Only DNA into slot 0 is accepted; slot 1 turns every insertion away even though
                // isItemValid returns true for it, so output arrives only through putOutput.
                if(isItemValid(slot, stack) && slot == 0 && stack.func_77973_b() == ModItems.DNA.get()) {
                    return super.insertItem(slot, stack, simulate);
                } else {
                    return stack;
                }
            }

            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // Simulated extraction from slot 0 reports nothing to take, so callers that test
                // before extracting leave the input alone, while real extraction from either slot
                // still works.
                if(simulate) {
                    if(slot == 0) {
                        return ItemStack.field_190927_a;
                    } else {
                        return super.extractItem(slot, amount, simulate);
                    }
                } else {
                    return super.extractItem(slot, amount, simulate);
                }
            }
        };
    }

    /**
     * True while energy is still owed on a job; the tick copies this into the block-state
     * property.
     */
    public boolean isPowered() {
        return this.burnTime > 0;
    }

    public int getBurnTime() {
        return this.burnTime;
    }

    public int getConsuming() {
        return this.consuming;
    }

    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // sent when server tells client(s) to sync block info
        // data in SUpdateTileEntityPacket not saved anywhere
        return new SUpdateTileEntityPacket(this.field_174879_c, 5, this.func_189517_E_());
    }

    /**
     * The update tag is the full saved NBT, so clients get energy, inventory and job fields, which
     * getBurnTime() and getConsuming() then report on the client side.
     */
    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT tag = new CompoundNBT();
        this.func_189515_b(tag);
        return tag;
    }

    @Override
    public void onDataPacket(NetworkManager net1, SUpdateTileEntityPacket pkt) {
        super.onDataPacket(net1, pkt);
        // apply the synced block info on the client
        handleUpdateTag(this.func_195044_w(), pkt.func_148857_g());
    }

    @Override
    public Container createMenu(int i, PlayerInventory playerInventory, PlayerEntity playerEntity) {
        return new AnalyzerContainer(i, this.field_145850_b, this.field_174879_c, playerInventory, playerEntity);
    }

    /**
     * The name is the path of this type's registry name, so the type registered as "analyzer"
     * under improved_genetics shows as "analyzer".
     */
    @Override
    public ITextComponent func_145748_c_() {
        // shows up in container screen and not container
        return new StringTextComponent(this.func_200662_C().getRegistryName().func_110623_a());
    }
}
