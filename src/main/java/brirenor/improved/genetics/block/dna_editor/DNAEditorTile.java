/*
 * Runs the DNA editor's server-side work on a 13-slot inventory: slot 0 holds analyzed DNA and
 * slots 1–12 hold genes that DNAEditorHelper fills and refreshes. Each tick drains energy while
 * DNA is present and empties the gene slots when the DNA is removed or replaced by another stack.
 * putGenes runs once per DNA stack, tracked by genesPuted, which is saved to NBT. refreshData runs
 * every tick the DNA has a tag. The update tag and packet carry the full saved NBT so clients
 * mirror the tile, and createMenu gives openGui the container.
 */
package brirenor.improved.genetics.block.dna_editor;

import brirenor.improved.genetics.Config;
import brirenor.improved.genetics.block.ModTileEntityTypes;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineTile;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.handlers.DNAEditorHelper;
import brirenor.improved.genetics.item.ModItems;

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
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.items.ItemStackHandler;

public class DNAEditorTile extends AbstractMachineTile implements ITickableTileEntity, INamedContainerProvider {

    /**
     * Holds the last-seen slot 0 stack, compared by reference. It is not saved, so after loading
     * it is empty. The first tick then sees a different object, clears the gene slots and resets
     * genesPuted, so putGenes runs again.
     */
    private ItemStack dna = ItemStack.field_190927_a;

    /**
     * Set true once putGenes has filled the gene slots for the current DNA stack; reset whenever
     * the gene slots are cleared.
     */
    private boolean genesPuted;

    public DNAEditorTile() {
        super(ModTileEntityTypes.DNA_EDITOR_TILE.get());
    }

    @Override
    protected Energy createStorage() {
        return new Energy(Config.DNA_EDITOR_MAXPOWER.get(), Config.DNA_EDITOR_TRANSFER.get(), 0, 0);
    }

    @Override
    public void func_73660_a() {
        if (!field_145850_b.field_72995_K) {
            this.dirty = false;

            if (!inventory.getStackInSlot(0).func_190926_b()) {
                // The configured amount is drained every tick while DNA sits in slot 0, whether or
                // not anyone has the screen open.
                energy.consumeEnergy(Config.DNA_EDITOR_CONSUME.get());
            }

            if (inventory.getStackInSlot(0).func_190926_b()) {
                // With no DNA, every gene slot is emptied on every tick by extracting its full
                // count; extracting from an empty slot removes nothing.
                for (int i = 1; i < 13; i++) {
                    inventory.extractItem(i, inventory.getStackInSlot(i).func_190916_E(), false);
                }
                genesPuted = false;
                this.dirty = true;
            } else {
                // A stack changed in place counts as the same DNA. A different object, from a swap
                // or a reload, clears the gene slots and lets putGenes run again.
                if (dna != inventory.getStackInSlot(0)) {
                    for (int i = 1; i < 13; i++) {
                        inventory.extractItem(i, inventory.getStackInSlot(i).func_190916_E(), false);
                    }
                    genesPuted = false;
                    dna = inventory.getStackInSlot(0);
                    this.dirty = true;
                }
                // Untagged DNA is accepted in slot 0 and drains energy, but no genes are put or
                // refreshed for it.
                if (inventory.getStackInSlot(0).func_77942_o()) {
                    if (!genesPuted) {
                        DNAEditorHelper.getDNAEditorHelper().putGenes(inventory);
                        genesPuted = true;
                    }
                    // After the one-time putGenes, refreshData runs on every tick the DNA stays
                    // tagged.
                    DNAEditorHelper.getDNAEditorHelper().refreshData(inventory);
                    this.dirty = true;
                }
            }

            // sync is called on every server tick, whichever branch ran above.
            this.sync();
        }
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);

        // genesPuted is written next to whatever the superclass writes, so a reload does not
        // repeat putGenes on its own account.
        compound.func_74757_a("genesPuted", this.genesPuted);

        return compound;
    }

    @Override
    public void func_230337_a_(@Nonnull BlockState state, @Nonnull CompoundNBT compound) {
        super.func_230337_a_(state, compound);

        // A missing key reads as false, so older saves run putGenes again.
        this.genesPuted = compound.func_74767_n("genesPuted");
    }

    @Override
    protected ItemStackHandler createInventory() {
        // 13 slots: DNA at 0 and genes at 1–12, the same indexes the container and the tick loop
        // use.
        return new ItemStackHandler(13) {
            @Override
            protected void onContentsChanged(int slot) {
                // Every content change marks the tile changed so the world saves it.
                func_70296_d();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                if (slot == 0) {
                    return stack.func_77973_b() == ModItems.ANALYZED_DNA.get();
                } else {
                    if (!this.getStackInSlot(0).func_190926_b()) {
                        // Gene slots accept items only while DNA is present, and only up to the
                        // helper's slot count. With a count of 4, slots 1–4 accept and slots 5–12
                        // refuse.
                        return slot <= DNAEditorHelper.getDNAEditorHelper().getSlotCount(inventoryHolder);
                    } else
                        return false;
                }
            }

            @Nonnull
            @Override
            public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                if (isItemValid(slot, stack))
                    return super.insertItem(slot, stack, simulate);

                return super.insertItem(slot, stack, simulate);
            }
        };

    }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The packet carries the full update tag for this tile's position.
        return new SUpdateTileEntityPacket(this.field_174879_c, 6, this.func_189517_E_());
    }

    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT tag = new CompoundNBT();
        // The client tag is the same data that is written to disk, genesPuted included.
        this.func_189515_b(tag);
        return tag;
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        super.onDataPacket(net, pkt);
        // The packet's tag is applied through handleUpdateTag with the tile's current block state.
        handleUpdateTag(this.func_195044_w(), pkt.func_148857_g());
    }

    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory playerInventory, PlayerEntity playerEntity) {
        // The tile's own world and position are passed, so the container looks this tile up again.
        return new DNAEditorContainer(windowId, field_145850_b, field_174879_c, playerInventory, playerEntity);
    }

    @Nonnull
    @Override
    public ITextComponent func_145748_c_() {
        // The display name is the raw registry path of the tile type, not a translated string.
        return new StringTextComponent(this.func_200662_C().getRegistryName().func_110623_a());
    }
}
