/*
 * Runs the cell extractor's processing: each tick it draws energy into a per-cycle budget, starts
 * a cycle when a creature sample, a petri dish and room for output are present, and when the
 * budget is spent turns one sample and one dish into an animal cell. burnTime, consuming and
 * working carry the cycle across ticks; they are saved to NBT and the same tag is sent to clients,
 * where the screen reads them. The inventory wrapper restricts which slots accept and give up
 * items and resets the cycle when the sample changes.
 */
package brirenor.improved.genetics.block.cell_extractor;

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

public class CellExtractorTile extends AbstractMachineTile implements ITickableTileEntity, INamedContainerProvider
{
    /**
     * Energy still to be spent in the current cycle; any positive value counts as powered.
     */
    private int burnTime;
    private int consuming;
    /**
     * True from the tick a cycle starts until it finishes or is cancelled, which stops a restart
     * mid-cycle.
     */
    private boolean working = false;

    public CellExtractorTile() {
        super(ModTileEntityTypes.CELL_EXTRACTOR_TILE.get());
    }

    @Override
    protected Energy createStorage() {
        // Capacity and transfer rate come from Config each time storage is created.
        return new Energy(Config.CELL_EXTRACTOR_MAXPOWER.get(), Config.CELL_EXTRACTOR_TRANSFER.get(), 0, 0);
    }

    @Override
    public void func_73660_a() {
        // All logic is skipped when field_72995_K is set; dirty is cleared each tick and set by
        // any step that changes state.
        if(!this.field_145850_b.field_72995_K){
            dirty = false;
            if(this.burnTime > 0 && energy.getEnergyStored() > 0){
                // Draws at most the configured rate, or whatever is left; e.g. rate 20 with 12
                // stored takes 12, so burnTime falls slower and the cycle stretches when power is
                // short.
                consuming = Math.min(Config.CELL_EXTRACTOR_CONSUME.get(), energy.getEnergyStored());
                energy.consumeEnergy(consuming);
                this.burnTime -= consuming;
                dirty = true;
            }

            // Keeps the block's field_208194_u property equal to isPowered(), writing the state
            // only when it differs.
            if (this.field_145850_b.func_180495_p(this.field_174879_c).func_177229_b(BlockStateProperties.field_208194_u) != this.isPowered()) {
                this.field_145850_b.func_180501_a(this.field_174879_c, this.field_145850_b.func_180495_p(this.field_174879_c).func_206870_a(BlockStateProperties.field_208194_u, this.isPowered()), 3);
                dirty = true;
            }

            // Start a cycle: sample in slot 0, petri dish in slot 1, room in output slot 2
            if(!working && energy.getEnergyStored() > 0 && !inventory.getStackInSlot(0).func_190926_b() && inventory.getStackInSlot(1).func_77973_b() == ModItems.PETRI_DISH.get() && (inventory.getStackInSlot(2).func_190926_b() ||
                        inventory.getStackInSlot(2).func_77973_b() == ModItems.ANIMAL_CELL.get()) && inventory.getStackInSlot(2).func_190916_E() < inventory.getStackInSlot(2).func_77976_d()){
                // Budget is ticks times rate; e.g. 100 ticks at 20 per tick gives 2000, finishing
                // in 100 ticks at full power. The drain above already ran this tick, so drawing
                // starts on the next one.
                burnTime = Config.CELL_EXTRACTOR_TICK.get() * Config.CELL_EXTRACTOR_CONSUME.get();
                working = true;
                dirty = true;
            }

            if(burnTime <= 0 && working) {
                ItemStack output = new ItemStack(ModItems.ANIMAL_CELL.get());
                // The animal cell takes over the sample's tag data, then both inputs shrink by
                // one.
                output.func_77982_d(inventory.getStackInSlot(0).func_77978_p());
                ((CustomInventory)inventory).putOutput(2, output, false);

                burnTime = 0;
                consuming = 0;
                working = false;
                inventory.getStackInSlot(0).func_190918_g(1);
                inventory.getStackInSlot(1).func_190918_g(1);

                dirty = true;
            }

            // Removing the petri dish cancels a running cycle and discards the energy already
            // spent.
            if(inventory.getStackInSlot(1).func_190926_b()) {
                burnTime = 0;
                consuming = 0;
                working = false;
            }

            sync();
        }
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        // Keys here must match those read back below; a missing key reads back as 0 or false.
        compound.func_74768_a("burnTime", burnTime);
        compound.func_74768_a("consuming", consuming);
        compound.func_74757_a("working", working);

        return compound;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        super.func_230337_a_(state, compound);
        burnTime = compound.func_74762_e("burnTime");
        consuming = compound.func_74762_e("consuming");
        working = compound.func_74767_n("working");
    }

    @Override
    protected ItemStackHandler createInventory() {
        return new CustomInventory(3)
        {
            @Override
            protected void onContentsChanged(int slot) {
                // Any change to the sample slot, including swapping samples, restarts the cycle
                // before the tile is marked changed.
                if(slot == 0) {
                    burnTime = 0;
                    consuming = 0;
                    working = false;
                }

                func_70296_d();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                if(slot == 0){
                    return stack.func_77973_b() == ModItems.CREATURE_SAMPLE.get();
                }
                else if(slot == 1) {
                    return stack.func_77973_b() == ModItems.PETRI_DISH.get();
                } else {
                    return true;
                }
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                // Only slots 0 and 1 accept inserted items; the output slot always returns the
                // stack unchanged, though isItemValid allows anything there.
                if(isItemValid(slot, stack)){
                    if(slot == 0)
                        return stack.func_77973_b() == ModItems.CREATURE_SAMPLE.get() ? super.insertItem(slot, stack, simulate) : stack;
                    else if(slot == 1)
                        return stack.func_77973_b() == ModItems.PETRI_DISH.get() ? super.insertItem(slot, stack, simulate) : stack;
                }
                return stack;
            }

            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // Real extraction works on every slot, but a simulated one from an input slot
                // reports nothing available.
                if(!simulate) {
                    return super.extractItem(slot, amount, simulate);
                } else {
                    if(slot == 0 || slot == 1) {
                        return ItemStack.field_190927_a;
                    } else {
                        return super.extractItem(slot, amount, simulate);
                    }
                }
            }
        };
    }

    public boolean isPowered() {
        return burnTime > 0;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public int getConsuming() {
        return consuming;
    }

    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The update packet and update tag carry the full saved state, which onDataPacket applies
        // through handleUpdateTag with the current block state.
        return new SUpdateTileEntityPacket(this.field_174879_c, 5, this.func_189517_E_());
    }

    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT tag = new CompoundNBT();

        this.func_189515_b(tag);

        return tag;
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        super.onDataPacket(net, pkt);

        this.handleUpdateTag(this.func_195044_w(), pkt.func_148857_g());
    }

    @Override
    public Container createMenu(int windowId, PlayerInventory playerInventory, PlayerEntity playerEntity) {
        return new CellExtractorContainer(windowId, this.field_145850_b, this.field_174879_c, playerInventory, playerEntity);
    }

    @Override
    public ITextComponent func_145748_c_() {
        // Plain, untranslated text taken from the tile type's registry name.
        return new StringTextComponent(this.func_200662_C().getRegistryName().func_110623_a());
    }
}
