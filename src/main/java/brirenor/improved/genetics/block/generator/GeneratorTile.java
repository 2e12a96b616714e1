/*
 * Runs a fuel-burning power source. On each server-side update it takes one fuel item from its
 * single slot and burns it for a configured number of ticks. While burning, it ramps output toward
 * a configured rate, stores the energy and pushes power to one neighbouring block. burnTime,
 * currentBurnTime and producing are shared by the update method, the NBT write/read pair and the
 * client update packet, which reuses the full save tag. The block's boolean state flag is kept in
 * step with isBurning().
 */
package brirenor.improved.genetics.block.generator;

import com.google.common.collect.Maps;

import brirenor.improved.genetics.Config;
import brirenor.improved.genetics.block.ModTileEntityTypes;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineTile;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.handlers.DirectionHelper;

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
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.ItemStackHandler;

public class GeneratorTile extends AbstractMachineTile implements ITickableTileEntity, INamedContainerProvider {

    /**
     * Ticks the current fuel item lasts, taken from getBurnTimes(). Zero means idle.
     */
    private int burnTime;
    /**
     * Ticks burned so far in the current run, counting up to burnTime.
     */
    private int currentBurnTime;
    /**
     * Energy added per burning tick. It moves one step per tick toward GENERATOR_PRODUCE rather
     * than jumping to it.
     */
    private int producing;

    public GeneratorTile() {
        super((TileEntityType<?>) ModTileEntityTypes.GENERATOR_TILE.get());
    }

    @Override
    protected Energy createStorage() {
        return new Energy((Integer) Config.GENERATOR_MAXPOWER.get(), 0, (Integer) Config.GENERATOR_TRANSFER.get(), 0);
    }

    @Override
    public void func_73660_a() {
        // All work happens only where the world's field_72995_K flag is false. dirty records
        // whether any step changed something during this pass.
        if (!field_145850_b.field_72995_K) {
            dirty = false;

            // This check runs before the end-of-run reset below, so the block flag turns off one
            // update after burnTime drops to 0.
            if (field_145850_b.func_180495_p(field_174879_c).func_177229_b(BlockStateProperties.field_208190_q) != isBurning()) {
                field_145850_b.func_180501_a(field_174879_c, field_145850_b.func_180495_p(field_174879_c).func_206870_a(BlockStateProperties.field_208190_q, isBurning()), 3);
                dirty = true;
            }

            // A finished run resets both counters, so the refuel step below can start a new item
            // in the same update.
            if (burnTime > 0 && currentBurnTime == burnTime) {
                currentBurnTime = 0;
                burnTime = 0;
                dirty = true;
            }

            // Refuelling waits while storage is full. An item that isn't fuel maps to 0 and leaves
            // the generator idle. producing winds down only when the slot is empty, so a non-fuel
            // item holds it at its last value.
            if (burnTime <= 0 && energy.getEnergyStored() != energy.getMaxEnergyStored()) {
                ItemStack item = inventory.getStackInSlot(0);
                Item asItem = item.func_77973_b();
                burnTime = getBurnTimes().getOrDefault(asItem, 0);
                if (burnTime != 0) {
                    // One item is taken per run. For example, a stack of 5 coal gives 5 runs of
                    // GENERATOR_COAL_TICKS each.
                    item.func_190918_g(1);
                    dirty = true;
                } else if (item.func_190926_b() && producing > 0) {
                    producing--;
                    dirty = true;
                }

            }

            if (burnTime > 0 && currentBurnTime != burnTime) {
                currentBurnTime++;
                // Example with GENERATOR_PRODUCE at 10 and producing at 0: successive burning
                // ticks add 1, 2, ... up to 10, then 10 on each tick after that.
                if (producing < (Integer) Config.GENERATOR_PRODUCE.get()) {
                    producing++;
                    dirty = true;
                } else if (producing > (Integer) Config.GENERATOR_PRODUCE.get()) {
                    producing--;
                    dirty = true;
                }
                if (energy.getEnergyStored() < energy.getMaxEnergyStored()) {
                    energy.addEnergy(producing);
                    dirty = true;
                } else if (energy.getEnergyStored() > energy.getMaxEnergyStored()) {
                    energy.setEnergy(energy.getMaxEnergyStored());
                    dirty = true;
                }
            }

            // Power goes only to the side that DirectionHelper.getLeft returns for the block's
            // facing. It is pushed on every update, whether or not fuel is burning.
            sendOutPower(DirectionHelper.getLeft((Direction) func_195044_w().func_177229_b(BlockStateProperties.field_208155_H)));

            // sync() and func_70296_d run only when some step above changed state.
            if (dirty) {
                sync();
                func_70296_d();
            }
        }
    }

    private void sendOutPower(Direction direction) {
        TileEntity neighbor = field_145850_b.func_175625_s(field_174879_c.func_177972_a(direction));
        if (neighbor != null) {
            LazyOptional<IEnergyStorage> neighborEnergy = neighbor.getCapability(CapabilityEnergy.ENERGY);
            neighborEnergy.ifPresent(storage -> {
                if (storage.canReceive()) {
                    // Offers the smaller of the configured transfer and the stored amount. It then
                    // removes only what the neighbour's receiveEnergy reports as accepted, so
                    // nothing is lost when the neighbour takes less.
                    int transfer = Math.min((Integer) Config.GENERATOR_TRANSFER.get(), energy.getEnergyStored());
                    transfer = storage.receiveEnergy(transfer, false);
                    energy.consumeEnergy(transfer);
                }
                // Set for any neighbour that exposes the energy capability, even one that can't
                // receive, so such a neighbour triggers a sync on every update.
                dirty = true;
            });
        }
    }

    /**
     * Builds a new three-entry map from current config values on each call. Both canUseAsFuel and
     * the refuel step look items up in it.
     */
    public static Map<Item, Integer> getBurnTimes() {
        Map<Item, Integer> map = Maps.newLinkedHashMap();
        addItemBurnTime(map, Items.field_151044_h, (Integer) Config.GENERATOR_COAL_TICKS.get());
        addItemBurnTime(map, Items.field_196155_l, (Integer) Config.GENERATOR_CHARCOAL_TICKS.get());
        addItemBurnTime(map, Blocks.field_150402_ci, (Integer) Config.GENERATOR_COAL_BLOCK_TICKS.get());
        return map;
    }

    private static void addItemBurnTime(Map<Item, Integer> map, IItemProvider itemProvider, int burnTimeIn) {
        map.put(itemProvider.func_199767_j(), burnTimeIn);
    }

    public static boolean canUseAsFuel(ItemStack stack) {
        return getBurnTimes().containsKey(stack.func_77973_b());
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        // These keys must match the ones read back in func_230337_a_. func_189517_E_ also sends
        // this same tag to clients.
        compound.func_74768_a("producing", producing);
        compound.func_74768_a("burnTime", burnTime);
        compound.func_74768_a("currentBurnTime", currentBurnTime);
        return compound;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        super.func_230337_a_(state, compound);
        producing = compound.func_74762_e("producing");
        burnTime = compound.func_74762_e("burnTime");
        currentBurnTime = compound.func_74762_e("currentBurnTime");
    }

    public boolean isBurning() {
        return burnTime > 0;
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

    @Override
    public SUpdateTileEntityPacket func_189518_D_()
    {
        // The packet carries the full save tag. onDataPacket hands it to handleUpdateTag, so the
        // client receives the same three counters.
        return new SUpdateTileEntityPacket(this.field_174879_c, 3, this.func_189517_E_());
    }

    @Override
    public CompoundNBT func_189517_E_() {
        final CompoundNBT tag = new CompoundNBT();
        func_189515_b(tag);
        return tag;
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        super.onDataPacket(net, pkt);
        this.handleUpdateTag(func_195044_w(), pkt.func_148857_g());
    }

    @Override
    protected ItemStackHandler createInventory() {
        return new ItemStackHandler(1) {
            @Override
            protected void onContentsChanged(int slot) {
                func_70296_d();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // Only items found in getBurnTimes() are valid in slot 0, the handler's only slot.
                if (slot == 0) {
                    return canUseAsFuel(stack);
                }
                return true;
            }

            @Nonnull
            @Override
            public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
                if (slot == 0 && canUseAsFuel(stack)) {
                    return super.insertItem(slot, stack, simulate);
                }
                return super.insertItem(slot, stack, simulate);
            }
        };
    }

    @Nullable
    @Override
    public Container createMenu(int windowId, PlayerInventory playerInventory, PlayerEntity playerEntity) {
        return new GeneratorContainer(windowId, field_145850_b, field_174879_c, playerInventory, playerEntity);
    }

    @Override
    public ITextComponent func_145748_c_() {
        // The display text comes from the tile type's registry name via func_110623_a.
        return new StringTextComponent(func_200662_C().getRegistryName().func_110623_a());
    }
}
