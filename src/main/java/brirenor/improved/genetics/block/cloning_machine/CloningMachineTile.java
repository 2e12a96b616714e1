/*
 * Runs the cloning machine on the server each tick, but only while a TANK sits directly above it.
 * It copies this block's field_208155_H to the tank and drains energy into burnTime while a run
 * lasts. A run starts when slot 0 holds an ANIMAL_CELL that CloningMachineHelper accepts; when
 * burnTime reaches zero the helper summons the entity and the cell stack shrinks by one. Bad cells
 * set field_208190_q and send one error through a latch. Any slot change cancels a run, and the
 * fields are saved to NBT and sent to clients in the update tag.
 */
package brirenor.improved.genetics.block.cloning_machine;

import brirenor.improved.genetics.Config;
import brirenor.improved.genetics.ImprovedGenetics;
import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.ModTileEntityTypes;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineTile;
import brirenor.improved.genetics.capabilities.Energy;
import brirenor.improved.genetics.handlers.CloningMachineHelper;
import brirenor.improved.genetics.item.ModItems;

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
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.items.ItemStackHandler;

public class CloningMachineTile extends AbstractMachineTile implements ITickableTileEntity, INamedContainerProvider {
    /**
     * Energy still owed by the current run. It is set to TICK × CONSUME and reduced by what is
     * drained; with 100 and 20 it starts at 2000 and ends after 100 ticks of full supply.
     */
    private int burnTime;
    /**
     * Energy drained on the last tick: CONSUME, or less when storage holds less.
     */
    private int consuming;

    /**
     * True from the start of a run until the summon, so a run in progress is not restarted every
     * tick.
     */
    private boolean working = false;

    /**
     * Latches an error so the message is sent and field_208190_q is set once per problem, not
     * every tick. It is cleared when the slot changes or empties.
     */
    private boolean geneMissing = false;

    public CloningMachineTile() {
        super((TileEntityType<?>) ModTileEntityTypes.CLONING_MACHINE_TILE.get());
    }

    @Override
    protected Energy createStorage() {
        return new Energy(Config.CLONING_MACHINE_MAXPOWER.get(), Config.CLONING_MACHINE_TRANSFER.get(), 0, 0);
    }

    @Override
    public void func_73660_a() {
        // All logic is server-side; clients only read the synced state.
        if (!field_145850_b.field_72995_K) {
            // Each step below that changes something sets dirty again before sync() at the end of
            // the tick.
            dirty = false;
            if (field_145850_b.func_180495_p(func_174877_v().func_177972_a(Direction.UP)).func_177230_c() == ModBlocks.TANK.get()) {
                // The tank's field_208155_H is written only when it differs from this block's, so
                // matching states cause no block update.
                if (!field_145850_b.func_180495_p(func_174877_v().func_177972_a(Direction.UP)).func_177229_b(BlockStateProperties.field_208155_H)
                        .equals(field_145850_b.func_180495_p(func_174877_v()).func_177229_b(BlockStateProperties.field_208155_H)))
                    field_145850_b.func_180501_a(func_174877_v().func_177972_a(Direction.UP), field_145850_b.func_180495_p(func_174877_v().func_177972_a(Direction.UP))
                            .func_206870_a(BlockStateProperties.field_208155_H, field_145850_b.func_180495_p(func_174877_v()).func_177229_b(BlockStateProperties.field_208155_H)), 3);

                // With CONSUME 20 and only 7 stored, consuming is 7 and burnTime drops by 7, so
                // weak power stretches a run. With nothing stored, the run pauses.
                if (burnTime > 0 && energy.getEnergyStored() > 0) {
                    consuming = Math.min(Config.CLONING_MACHINE_CONSUME.get(), energy.getEnergyStored());
                    energy.consumeEnergy(consuming);
                    burnTime -= consuming;
                    dirty = true;
                }
                // The block's field_208194_u follows isPowered() but is written only when it
                // differs.
                if (field_145850_b.func_180495_p(field_174879_c).func_177229_b(BlockStateProperties.field_208194_u) != isPowered()) {
                    field_145850_b.func_180501_a(field_174879_c, field_145850_b.func_180495_p(field_174879_c).func_206870_a(BlockStateProperties.field_208194_u, isPowered()), 3);
                    dirty = true;
                }
                // The working guard stops a running cell from being checked again. Without energy,
                // nothing starts.
                if (!working && energy.getEnergyStored() > 0 && inventory.getStackInSlot(0).func_77973_b() == ModItems.ANIMAL_CELL.get()) {
                    // A cell for which func_77942_o is false goes to the else branch and reports
                    // that it holds no entity information.
                    if (inventory.getStackInSlot(0).func_77942_o()) {
                        if (!CloningMachineHelper.getCloningMachineHelper().isGeneMissing(inventory)) {
                            geneMissing = false;
                            // A fresh run's budget is the tick count times the per-tick drain, so
                            // full power finishes it in exactly TICK ticks.
                            burnTime = Config.CLONING_MACHINE_TICK.get() * Config.CLONING_MACHINE_CONSUME.get();
                            // The tank above shows field_208194_u for as long as the run lasts.
                            field_145850_b.func_180501_a(func_174877_v().func_177972_a(Direction.UP), field_145850_b.func_180495_p(func_174877_v().func_177972_a(Direction.UP))
                                    .func_206870_a(BlockStateProperties.field_208194_u, true), 3);
                            working = true;
                            dirty = true;
                        } else {
                            // The latch sends the error and sets field_208190_q once;
                            // onContentsChanged or an empty slot clears it.
                            if (!geneMissing) {
                                geneMissing = true;
                                field_145850_b.func_180501_a(func_174877_v(), field_145850_b.func_180495_p(func_174877_v())
                                        .func_206870_a(BlockStateProperties.field_208190_q, true), 3);
                                CloningMachineHelper.getCloningMachineHelper().error("Some genes are missing! Please re-edit the DNA!!", func_174877_v());
                            }
                        }
                    } else {
                        if (!geneMissing) {
                            geneMissing = true;
                            field_145850_b.func_180501_a(func_174877_v(), field_145850_b.func_180495_p(func_174877_v())
                                    .func_206870_a(BlockStateProperties.field_208190_q, true), 3);
                            CloningMachineHelper.getCloningMachineHelper().error("This cell don't contains any entity information. Probably you get this item from creative...", func_174877_v());
                        }
                    }
                }
                // Both the latch and the block state are checked, so a field_208190_q left true
                // with the latch off is still cleared once the slot empties.
                if (inventory.getStackInSlot(0).func_190926_b() && (geneMissing || field_145850_b.func_180495_p(func_174877_v()).func_177229_b(BlockStateProperties.field_208190_q))) {
                    geneMissing = false;
                    field_145850_b.func_180501_a(func_174877_v(), field_145850_b.func_180495_p(func_174877_v())
                            .func_206870_a(BlockStateProperties.field_208190_q, false), 3);
                }
                // burnTime can end below zero, for example 5 minus a drain of 20 gives −15, so the
                // test is <= 0 and the value is reset to 0.
                if (burnTime <= 0 && working) {
                    burnTime = 0;
                    consuming = 0;
                    working = false;
                    field_145850_b.func_180501_a(func_174877_v().func_177972_a(Direction.UP), field_145850_b.func_180495_p(func_174877_v().func_177972_a(Direction.UP))
                            .func_206870_a(BlockStateProperties.field_208194_u, false), 3);
                    // If summoning throws, the error is logged and the cell is still consumed
                    // below.
                    try {
                        CloningMachineHelper.getCloningMachineHelper().summonEntity(inventory, func_174877_v(), field_145850_b);
                    } catch (Exception exception) {
                        ImprovedGenetics.LOGGER.error("Something is wrong with the cell");
                        exception.printStackTrace();
                    }
                    // Shrinking the held stack in place does not pass through onContentsChanged,
                    // so no reset happens. If cells remain, the next tick can start another run
                    // because working is now false.
                    inventory.getStackInSlot(0).func_190918_g(1);
                    dirty = true;
                }
            } else {
                // Without a tank, any run is dropped with no summon, and the cell stays in the
                // slot.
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
        compound.func_74768_a("burnTime", burnTime);
        compound.func_74768_a("consuming", consuming);
        compound.func_74757_a("working", working);
        compound.func_74757_a("geneMissing", geneMissing);
        return compound;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
        super.func_230337_a_(state, compound);
        burnTime = compound.func_74762_e("burnTime");
        consuming = compound.func_74762_e("consuming");
        working = compound.func_74767_n("working");
        geneMissing = compound.func_74767_n("geneMissing");
    }

    @Override
    protected ItemStackHandler createInventory() {
        // A single slot, index 0, is the only one the tick logic reads.
        return new ItemStackHandler(1) {
            @Override
            protected void onContentsChanged(int slot) {
                // Any change to the slot, adding or removing a cell, cancels the current run. It
                // also clears the tank's field_208194_u, this block's field_208190_q and the
                // geneMissing latch, so the new contents are checked afresh.
                if (!field_145850_b.field_72995_K) {
                    burnTime = 0;
                    consuming = 0;
                    working = false;
                    geneMissing = false;
                    if (field_145850_b.func_180495_p(func_174877_v().func_177972_a(Direction.UP)).func_177230_c() == ModBlocks.TANK.get())
                        field_145850_b.func_180501_a(func_174877_v().func_177972_a(Direction.UP), field_145850_b.func_180495_p(func_174877_v().func_177972_a(Direction.UP)).func_206870_a(BlockStateProperties.field_208194_u, false), 3);
                    field_145850_b.func_180501_a(func_174877_v(), field_145850_b.func_180495_p(func_174877_v())
                            .func_206870_a(BlockStateProperties.field_208190_q, false), 3);
                }
                // The change is marked on both sides, outside the server-only reset.
                func_70296_d();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // Only animal cells pass this check, which the handler uses to refuse other items.
                return stack.func_77973_b() == ModItems.ANIMAL_CELL.get();
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                if (stack.func_77973_b() == ModItems.ANIMAL_CELL.get())
                    return super.insertItem(slot, stack, simulate);
                else
                    return super.insertItem(slot, stack, simulate);
            }
        };
    }

    public boolean isPowered() {
        // Follows burnTime, so it stays true while a run is paused for lack of energy.
        return burnTime > 0;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public int getConsuming() {
        return consuming;
    }

    public boolean isGeneMissing() {
        // Reads the block state rather than the geneMissing latch, so it gives the same answer on
        // the client, where the state is synced.
        return field_145850_b.func_180495_p(func_174877_v()).func_177229_b(BlockStateProperties.field_208190_q);
    }

    public boolean isTankMissing() {
        return field_145850_b.func_180495_p(func_174877_v().func_177972_a(Direction.UP)).func_177230_c() != ModBlocks.TANK.get();
    }

    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        // The packet carries the full update tag, which is all saved fields.
        return new SUpdateTileEntityPacket(field_174879_c, 6, func_189517_E_());
    }

    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT tag = new CompoundNBT();
        func_189515_b(tag);
        return tag;
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        super.onDataPacket(net, pkt);
        // The received tag is applied through handleUpdateTag with the current block state, which
        // fills the client's fields for the screen.
        handleUpdateTag(func_195044_w(), pkt.func_148857_g());
    }

    @Nullable
    @Override
    public Container createMenu(int i, PlayerInventory playerInventory, PlayerEntity playerEntity) {
        return new CloningMachineContainer(i, field_145850_b, field_174879_c, playerInventory, playerEntity);
    }

    @Override
    public ITextComponent func_145748_c_() {
        // The display name is the path of the tile type's registry name, not a translated text.
        return new StringTextComponent(this.func_200662_C().getRegistryName().func_110623_a());
    }

}
