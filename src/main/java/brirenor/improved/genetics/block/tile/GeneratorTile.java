/*
 * Burns fuel from a single slot to fill an energy buffer, and each tick pushes energy into the
 * block on the side ModUtils.getLeft picks from the block's facing. Only the server ticks. Each
 * tick it syncs the lit property with isBurning(), ends a finished burn, and takes one fuel item
 * when idle and not full. While burning it ramps producing one step per tick toward
 * GENERATOR_PRODUCE, and then it calls sendOutPower. Fuel durations come from getBurnTimes,
 * rebuilt from Config on every call, and the counters, buffer and slot are saved to NBT and sent
 * to clients whole.
 */
package brirenor.improved.genetics.block.tile;

import com.google.common.collect.Maps;

import brirenor.improved.genetics.Config;
import brirenor.improved.genetics.block.ModTileEntityTypes;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.gui.generator.GeneratorContainer;
import brirenor.improved.genetics.tools.ModUtils;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class GeneratorTile extends MachineTile implements ITickableTileEntity, INamedContainerProvider {

    /**
     * Length in ticks of the fuel being burned, 0 when idle; isBurning reads it as the burning
     * flag.
     */
    private int burnTime;
    /**
     * Ticks already burned out of burnTime; the burn ends on the tick after the two are equal.
     */
    private int currentBurnTime;
    /**
     * Energy added per burning tick; it moves one step per tick toward GENERATOR_PRODUCE, and
     * winds down one step per tick while idle with an empty fuel slot.
     */
    private int producing;

    public GeneratorTile() {
        super(ModTileEntityTypes.GENERATOR_TILE.get());
    }

    /**
     * Initialize an Energy instance and return it.
     * This instance should be used for this TileEntity ONLY!!!
     * @return new Energy instance
     */
    @Override
    protected EnergyStorage createStorage() {
        // The second argument is 0 here and the transfer setting sits third, the reverse of the
        // DNA injector.
        return new Energy(Config.GENERATOR_MAXPOWER.get(), 0,
                          Config.GENERATOR_TRANSFER.get(), 0);
    }

    @Override
    public void func_73660_a() {
        // Only the server burns fuel, sets the lit state and sends power; the client is sent the
        // result.
        if (this.field_145850_b.field_72995_K) return;
        // Cleared before any step can set it, since sendOutPower also sets it and the check at the
        // end reads it.
        dirty = false;
        //Handle burn state
        BlockState blockState = this.field_145850_b.func_180495_p(this.field_174879_c);
        // This check runs before the burn is ended or refuelled, so the lit property trails
        // burnTime by one tick. A burn that ends on one tick turns the block off only on the next,
        // and only if no fuel was taken.
        if (blockState.func_177229_b(BlockStateProperties.field_208190_q) != this.isBurning()) {
            // Flag 3 notifies neighbours and sends the new state to clients.
            this.field_145850_b.func_180501_a(this.field_174879_c, blockState.func_206870_a(BlockStateProperties.field_208190_q, this.isBurning()), 3);
            dirty = true;
        }
        //If reached max burntime
        if (this.burnTime > 0 && this.currentBurnTime == this.burnTime) {
            // With GENERATOR_COAL_TICKS 1600, coal sets burnTime to 1600 and that same tick counts
            // currentBurnTime to 1. It reaches 1600 on the 1600th burning tick, and the next tick
            // resets both here, so new fuel can be taken straight after.
            this.currentBurnTime = 0;
            this.burnTime = 0;
            dirty = true;
        }
        //Unwrap the energy capability
        energyStorage.ifPresent(energy -> {
            //If it is not burning and not full
            if (burnTime <= 0 && energy.getEnergyStored() != energy.getMaxEnergyStored()) {
                //Try to take fuel from the fuel slot
                inventory.ifPresent(handler -> {
                    ItemStack item = handler.getStackInSlot(0);
                    Item tempItem = item.func_77973_b();
                    // An item absent from the map, an empty slot, or a fuel configured to 0 ticks
                    // all give 0, and then nothing is consumed.
                    this.burnTime = getBurnTimes().getOrDefault(tempItem, 0);
                    //If the item is burnable
                    if (burnTime != 0) {
                        // Shrinking the stack in place skips the handler's onContentsChanged, so
                        // dirty is set by hand.
                        item.func_190918_g(1);
                        this.dirty = true;
                        //If the item is not there anymore, decrease power
                    } else if (item.func_190926_b() && producing > 0) {
                        // The wind-down runs only while idle, below capacity and with an empty
                        // slot; a slot holding a non-fuel item leaves producing where it was.
                        producing -= 1;
                        this.dirty = true;
                    }
                });
            }
            //If it is burning and the burn time has not run out
            if (burnTime > 0 && currentBurnTime != burnTime) {
                // Counted before energy is added, so a burn of N ticks adds energy on N ticks.
                currentBurnTime += 1;
                // With GENERATOR_PRODUCE 5 and producing 0, the first burning ticks add 1, 2, 3
                // and 4, then 5 on every later tick; a lowered setting is approached one step per
                // tick from above.
                if (producing < Config.GENERATOR_PRODUCE.get()) {
                    producing += 1;
                    this.dirty = true;
                } else if (producing > Config.GENERATOR_PRODUCE.get()) {
                    producing -= 1;
                    this.dirty = true;
                }
                //If it has not reached full power only then add power
                if (energy.getEnergyStored() < energy.getMaxEnergyStored()) {
                    ((Energy) energy).addEnergy(producing);
                    // Capacity is checked before adding, so a buffer just under capacity still
                    // receives the full producing value.
                    this.dirty = true;
                } else
                //If it continues to try to feed too much power
                if (energy.getEnergyStored() > energy.getMaxEnergyStored()) {
                        ((Energy) energy).setEnergy(energy.getMaxEnergyStored());
                    // Sets a stored amount above capacity back to capacity; this only happens on
                    // burning ticks.
                    this.dirty = true;
                }
            }
            //Not burning and empty: stop sending
            if (!this.isBurning() && this.getEnergy() == 0) {
                ((Energy) energy).setSending(0);
                // Reached only when idle with an empty buffer, so sending reads 0 rather than the
                // last transfer.
                dirty = true;
            }
            //Send power to the left of the machine's facing
            sendOutPower(ModUtils.getLeft(func_195044_w().func_177229_b(BlockStateProperties.field_208155_H)));
        });
        //Check if it's dirty, mark it as such
        if (dirty) {
            // markDirty runs after sendOutPower, so a transfer made this tick is saved too.
            this.func_70296_d();
        }
    }

    /**
     * Runs every tick, burning or not, so the buffer keeps draining into the neighbour after the
     * fuel is gone; nothing happens when the buffer is empty. With GENERATOR_TRANSFER 100, 250
     * stored and a receiver that accepts 60, 60 is consumed and reported as sending. With no tile
     * beside it, sending is set to 0; a tile without the energy capability, or one that cannot
     * receive, leaves sending as it was.
     */
    private void sendOutPower(Direction direction) {
        energyStorage.ifPresent(energy -> {
            if (energy.getEnergyStored() > 0) {
                //Instance of the receiver
                TileEntity receiver = this.field_145850_b.func_175625_s(this.field_174879_c.func_177972_a(direction));
                if (receiver != null) {
                    // Asked without a side, and only the amount the receiver reports taking is
                    // removed from this buffer.
                    LazyOptional<IEnergyStorage> receiverEnergy = receiver.getCapability(CapabilityEnergy.ENERGY);
                    receiverEnergy.ifPresent(receiverStorage -> {
                        //Storage can receive?
                        if (receiverStorage.canReceive()) {
                            //Calculate transfer value
                            int transfer = Math.min(Config.GENERATOR_TRANSFER.get(), energy.getEnergyStored());
                            //Reset transfer to how much it was able to take
                            transfer = receiverStorage.receiveEnergy(transfer, false);
                            //Consume from current buffer
                            ((Energy) energy).consumeEnergy(transfer);
                            //Send the actual transferred amount
                            ((Energy) energy).setSending(transfer);
                        }
                        // Set whenever a receiver with the capability is found, even if it could
                        // not receive.
                        this.dirty = true;
                    });
                } else {
                    ((Energy) energy).setSending(0);
                }
            }
        });
    }

    public static Map<Item, Integer> getBurnTimes() {
        // A new map is built on each call from values read from Config; the tick lookup and
        // canUseAsFuel both use it.
        Map<Item, Integer> map = Maps.newLinkedHashMap();
        addItemBurnTime(map, Items.field_151044_h, Config.GENERATOR_COAL_TICKS.get());
        addItemBurnTime(map, Items.field_196155_l, Config.GENERATOR_CHARCOAL_TICKS.get());
        // The block entry is stored under its item form, since the map is keyed by Item.
        addItemBurnTime(map, Blocks.field_150402_ci, Config.GENERATOR_COAL_BLOCK_TICKS.get());
        return map;
    }

    private static void addItemBurnTime(Map<Item, Integer> map, IItemProvider itemProvider, int burnTimeIn) {
        // A later put with the same item replaces the earlier value.
        map.put(itemProvider.func_199767_j(), burnTimeIn);
    }

    public static boolean canUseAsFuel(ItemStack stack) {
        // Tests only for the key, so an item configured to 0 ticks still counts as fuel and can be
        // placed in the slot, but the tick never consumes it.
        return getBurnTimes().containsKey(stack.func_77973_b());
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        // Keys must match those read in func_145839_a; the tag also serves as the client update
        // tag.
        compound.func_74768_a("producing", producing);
        compound.func_74768_a("burnTime", burnTime);
        compound.func_74768_a("currentBurnTime", currentBurnTime);
        energyStorage.ifPresent(energy -> {
            CompoundNBT tag = (CompoundNBT) ((INBTSerializable) energy).serializeNBT();
            compound.func_218657_a("energyStorage", tag);
        });
        inventory.ifPresent(handler -> {
            CompoundNBT tag = (CompoundNBT) ((INBTSerializable) handler).serializeNBT();
            compound.func_218657_a("inv", tag);
        });
        return compound;
    }

    @Override
    public void func_145839_a(CompoundNBT compound) {
        super.func_145839_a(compound);
        // Missing keys read as 0, giving an idle generator with producing at 0.
        producing = compound.func_74762_e("producing");
        burnTime = compound.func_74762_e("burnTime");
        currentBurnTime = compound.func_74762_e("currentBurnTime");

        // An absent compound comes back empty, so deserializeNBT always receives a tag.
        CompoundNBT energyTag = compound.func_74775_l("energyStorage");
        energyStorage.ifPresent(energy -> {
            ((INBTSerializable) energy).deserializeNBT(energyTag);
        });

        CompoundNBT invTag = compound.func_74775_l("inv");
        inventory.ifPresent(handler -> {
            ((INBTSerializable) handler).deserializeNBT(invTag);
        });
    }

    public boolean isBurning() {
        // The tick uses it for the lit property and, with an empty buffer, to clear sending.
        return this.burnTime > 0;
    }

    public int getCurrentBurnTime() {
        return currentBurnTime;
    }

    public int getProducing() {
        return producing;
    }

    public int getBurnTime() {
        return burnTime;
    }

    @Nullable
    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // Sends the full update tag, so the client sees the counters, buffer and slot.
        return new SUpdateTileEntityPacket(this.field_174879_c, 3, this.func_189517_E_());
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
        // Loads the tag through handleUpdateTag, as a save is read.
        this.handleUpdateTag(pkt.func_148857_g());
    }

    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // The same handler and storage are exposed on every side, including a null side.
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
            return inventory.cast();
        if (cap == CapabilityEnergy.ENERGY)
            return energyStorage.cast();
        return super.getCapability(cap, side);
    }

    @Override
    protected ItemStackHandler createInventory() {
        int slotFuel = 0;
        // Unlike the DNA injector, a slot change here only marks the tile for saving and leaves
        // the burn state alone.
        return new ItemStackHandler(1) {
            @Override
            protected void onContentsChanged(int slot) {
                GeneratorTile.this.func_70296_d();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                //Fuel slot
                if (slot == 0) {
                    // Fuel is whatever getBurnTimes lists at the moment of the check.
                    return canUseAsFuel(stack);
                } else {
                    return true;
                }
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                // Every branch defers to the base handler, which consults isItemValid, so
                // canUseAsFuel is what keeps other items out.
                if (slot == slotFuel) {
                    if (canUseAsFuel(stack)) {
                        return super.insertItem(slot, stack, simulate);
                    } else {
                        return super.insertItem(slot, stack, simulate);
                    }
                } else {
                    return super.insertItem(slot, stack, simulate);
                }
            }
        };
    }

    @Nullable
    @Override
    public Container createMenu(int containerId, PlayerInventory playerInventory, PlayerEntity playerEntity) {
        return new GeneratorContainer(containerId, field_145850_b, field_174879_c,
                playerInventory, playerEntity);
    }

    @Override
    public ITextComponent func_145748_c_() {
        // The title is the tile type's registry path as literal text.
        return new StringTextComponent(func_200662_C().getRegistryName().func_110623_a());
    }
}
