/*
 * Turns an analyzed DNA item in slot 0 into editable gene items and writes edits to those genes
 * back into the DNA's tag. Each tick draws energy while slot 0 holds anything. On the server, each
 * tick also clears slots 1 to 12 whenever slot 0 is emptied or holds a different stack object.
 * When the DNA has a tag, putGenes runs once per stack to split five known keys into gene items in
 * slots 1 to 5. refreshData then runs every tick, so adding, removing or swapping a gene changes
 * the DNA tag at once. getSlotCount limits which gene slots accept items, using the entity class
 * recorded on the DNA.
 */
package brirenor.improved.genetics.block.tile;

import brirenor.improved.genetics.Config;
import brirenor.improved.genetics.block.ModTileEntityTypes;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.gui.dna_editor.DNAEditorContainer;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.tools.DNAHelperMethods;
import brirenor.improved.genetics.tools.DNALists;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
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

public class DNAEditorTile extends MachineTile implements ITickableTileEntity, INamedContainerProvider{

    /**
     * Last slot 0 stack the tick has seen, compared by reference, so a new stack object counts as
     * a change even when its contents match. It is not saved, so after loading it is empty; the
     * first tick then clears the gene slots and rebuilds them from the DNA tag.
     */
    private ItemStack dna = ItemStack.field_190927_a;
    /**
     * Set false whenever the gene slots are cleared, so putGenes runs again for the next DNA
     * stack.
     */
    private boolean genesPuted;
    /**
     * Holder for getSlotCount, because the lambda that reads slot 0 cannot assign a local
     * variable.
     */
    private ItemStack item;

    public DNAEditorTile() {
        super(ModTileEntityTypes.DNA_EDITOR_TILE.get());
    }

    @Override
    protected EnergyStorage createStorage() {
        return new Energy(Config.DNA_EDITOR_MAXPOWER.get(), Config.DNA_EDITOR_TRANSFER.get(), 0, 0);
    }

    @Override
    public void func_73660_a() {

        // Reset at the start of each tick; any branch that changes the inventory or the DNA tag
        // sets it, and the tile is marked changed once at the end.
        dirty = false;

        inventory.ifPresent(handler -> {
            if (!handler.getStackInSlot(0).func_190926_b()) {
                // Energy is drawn whenever slot 0 is occupied, outside the side check, whether or
                // not any gene changed.
                energyStorage.ifPresent(e-> ((Energy) e).consumeEnergy(Config.DNA_EDITOR_CONSUME.get()));
            }

            if (!field_145850_b.field_72995_K) {
                    // With no DNA, every gene slot is emptied; this repeats on each tick while
                    // slot 0 stays empty.
                    if (handler.getStackInSlot(0).func_190926_b()) {
                        for (int i = 1; i<13; i++){
                            handler.extractItem(i,handler.getStackInSlot(i).func_190916_E(), false);
                        }
                        genesPuted = false;
                        dirty = true;
                    }
                    else {
                        // A different DNA stack means the gene items belong to the previous one,
                        // so they are removed before the new stack's genes go in.
                        if (dna != handler.getStackInSlot(0)) {
                            for (int i = 1; i<13; i++){
                                handler.extractItem(i,handler.getStackInSlot(i).func_190916_E(), false);
                            }
                            genesPuted = false;
                            dna = handler.getStackInSlot(0);
                            dirty = true;
                        }
                        // do nbt stuff
                        if (handler.getStackInSlot(0).func_77942_o()) {
                            // putGenes inserts items, so running it once per stack keeps the gene
                            // slots from being refilled every tick.
                            if (!genesPuted){
                                putGenes();
                                genesPuted = true;
                            }
                            // Runs every tick once the genes exist, so the DNA tag follows slots 1
                            // to 5.
                            refreshData();
                            dirty = true;
                        }
                    }
            }
        });
        if (dirty) {func_70296_d();}
    }

    /**
     * Copies each of the five base keys found in the DNA tag into its own gene item, which holds
     * only that key read as an int, and inserts that item into the fixed slot for the key. Keys
     * absent from the tag leave their slot empty. Example: a tag with only healthMultiplier and
     * canBreed fills slots 2 and 5. The tag is used without a null check, so the caller must first
     * confirm that slot 0 has a tag.
     */
    private void putGenes(){
        inventory.ifPresent(handler -> {
            CompoundNBT tag = handler.getStackInSlot(0).func_77978_p();

            if (tag.func_74764_b("subEntityID")){
                // put the ID Gene in the first slot
                ItemStack item = new ItemStack(ModItems.GENE.get());
                CompoundNBT tmp = new CompoundNBT();
                tmp.func_74768_a("subEntityID",tag.func_74762_e("subEntityID"));
                item.func_77982_d(tmp);
                handler.insertItem(1, item, false);
            }

            if (tag.func_74764_b("healthMultiplier")){
                //put the HealthGene in the second slot
                ItemStack item = new ItemStack(ModItems.GENE.get());
                CompoundNBT tmp = new CompoundNBT();
                tmp.func_74768_a("healthMultiplier",tag.func_74762_e("healthMultiplier"));
                item.func_77982_d(tmp);
                handler.insertItem(2, item, false);
            }

            if (tag.func_74764_b("speedMultiplier")){
                //put the SpeedGene in the third slot
                ItemStack item = new ItemStack(ModItems.GENE.get());
                CompoundNBT tmp = new CompoundNBT();
                tmp.func_74768_a("speedMultiplier",tag.func_74762_e("speedMultiplier"));
                item.func_77982_d(tmp);
                handler.insertItem(3, item, false);
            }

            if (tag.func_74764_b("dropMultiplier")){
                //put the DropGene in the fourth slot
                ItemStack item = new ItemStack(ModItems.GENE.get());
                CompoundNBT tmp = new CompoundNBT();
                tmp.func_74768_a("dropMultiplier",tag.func_74762_e("dropMultiplier"));
                item.func_77982_d(tmp);
                handler.insertItem(4, item, false);
            }

            if (tag.func_74764_b("canBreed")){
                //put the BreedGene in the fifth slot
                ItemStack item = new ItemStack(ModItems.GENE.get());
                CompoundNBT tmp = new CompoundNBT();
                tmp.func_74768_a("canBreed",tag.func_74762_e("canBreed"));
                item.func_77982_d(tmp);
                handler.insertItem(5, item, false);
            }
            DNAHelperMethods.putExtraGenes(inventory);
        });
    }

    /**
     * Writes slots 1 to 5 into the DNA's own tag object, so the item in slot 0 is edited in place.
     * When a gene has a tag, all of its keys are merged into the DNA tag, replacing keys with the
     * same name. An empty or untagged slot removes that slot's key. Example: taking the gene out
     * of slot 3 removes speedMultiplier from the DNA, and putting it back restores the key on the
     * next tick.
     */
    private void refreshData(){
        inventory.ifPresent(handler -> {
            ItemStack item = handler.getStackInSlot(0);
            CompoundNBT tag = item.func_77978_p();
            for (int i=1; i<=5; i++){
                if (handler.getStackInSlot(i).func_77942_o()){
                    tag.func_197643_a(handler.getStackInSlot(i).func_77978_p());
                }
                else {
                    // Each case gives the key putGenes places in that slot; i stays within 1 to 5,
                    // so key is always set before the removal.
                    String key = null;
                    switch (i){
                        case 1:
                            key = "subEntityID";
                            break;
                        case 2:
                            key = "healthMultiplier";
                            break;
                        case 3:
                            key = "speedMultiplier";
                            break;
                        case 4:
                            key = "dropMultiplier";
                            break;
                        case 5:
                            key = "canBreed";
                            break;
                    }
                    tag.func_82580_o(key);
                }
            }
        });

        DNAHelperMethods.refreshExtraGenes(inventory);
    }

    /**
     * Looks up the Java class named by the DNA's class tag in slotCounts. An unknown class name,
     * or a class with no entry, gives 5. An empty or untagged slot 0 gives 13, the handler's full
     * size. isItemValid accepts gene slots up to and including this number, so a count of 5 opens
     * slots 1 to 5.
     */
    public int getSlotCount(){
        item = ItemStack.field_190927_a;
        inventory.ifPresent(handler -> {
            item = handler.getStackInSlot(0);
        });

        if (!item.func_190926_b() && item.func_77942_o()) {
            String name = item.func_77978_p().func_74779_i("class");
            try {
                Class entityClass = Class.forName(name);
                if (!DNALists.slotCounts.containsKey(entityClass)) {
                    return 5;
                }
                return DNALists.slotCounts.get(entityClass);

            } catch (ClassNotFoundException exception) {
                return 5;
            }
        }
        return 13;
    }


    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        compound.func_74757_a("genesPuted", genesPuted);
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
        genesPuted = compound.func_74767_n("genesPuted");
        CompoundNBT energyTag = compound.func_74775_l("energyStorage");
        energyStorage.ifPresent(h -> ((INBTSerializable<CompoundNBT>) h).deserializeNBT(energyTag));
        CompoundNBT invTag = compound.func_74775_l("inv");
        inventory.ifPresent(h -> ((INBTSerializable<CompoundNBT>) h).deserializeNBT(invTag));
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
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
        // Thirteen slots: slot 0 holds the DNA and slots 1 to 12 hold genes, matching the clearing
        // loops in the tick.
        return new ItemStackHandler(13) {
            @Override
            protected void onContentsChanged(int slot) {
                func_70296_d();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // Slot 0 takes only analyzed DNA; gene slots refuse everything while slot 0 is
                // empty and otherwise accept up to the DNA's slot count.
                if (slot == 0){
                    return stack.func_77973_b() == ModItems.ANALYZED_DNA.get();
                }
                else if (getStackInSlot(0).func_190926_b()){
                    return false;
                }
                else
                    return slot <= getSlotCount();
            }

            @Nonnull
            @Override
            public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                if (isItemValid(slot, stack)) {
                    return super.insertItem(slot, stack, simulate);
                }
                else {
                    return super.insertItem(slot, stack, simulate);
                }
            }
        };
    }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The packet carries the full saved state, energy and inventory included.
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
        return new DNAEditorContainer(windowId, field_145850_b, field_174879_c, playerInventory, playerEntity);
    }

    @Override
    public ITextComponent func_145748_c_() {
        // The menu title is the path part of this tile type's registry name.
        return new StringTextComponent(func_200662_C().getRegistryName().func_110623_a());
    }
}
