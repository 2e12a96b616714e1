/*
 * Has a Genebot run a microscope that turns each cell on a sample slide into one animal cell item,
 * using up one pipette per cell. canUse looks at a carried slide with cells, or else at the slide
 * in the microscope's slot 0, and runs only when there are enough pipettes. Each delay interval,
 * tickAction either loads a carried slide into an empty slot or takes one cell from the loaded
 * slide. Once no cells remain, it returns the slide to the inventory.
 */
package brirenor.improved.genetics.mob.entity.goals;

import brirenor.improved.genetics.block.microscope.MicroscopeBlockEntity;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.data.EmoteType;
import brirenor.improved.genetics.mob.entity.Genebot;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public class UseMicroscopeGoal extends AbstractGenebotGoal {

    public UseMicroscopeGoal(Genebot mob, double speedModifier, BlockPos blockPos, Block targetBlock, double acceptedDistance) {
        super(mob,speedModifier,blockPos,targetBlock,acceptedDistance);
    }

    @Override
    public boolean canUse() {
        if (super.canUse()) {
            // A carried slide with cells takes priority; the microscope's slot 0 is read only when
            // none is carried.
            ItemStack itemStack = getTheSampleWhichContainsCells();

            if (itemStack.isEmpty() && mob.level().getBlockEntity(blockPos) instanceof MicroscopeBlockEntity) {
                IItemHandler inv = mob.level().getCapability(Capabilities.ItemHandler.BLOCK,blockPos,null);
                if (inv != null) {
                    itemStack = inv.getStackInSlot(0);
                }
            }

            if (!itemStack.isEmpty()) {
                int count = itemStack.getOrDefault(DataComponents.CUSTOM_DATA,CustomData.EMPTY).getUnsafe().getInt("cellCount");
                // All cells must be covered at once: a slide with 3 cells needs at least 3
                // pipettes, and a slide with 0 cells never starts the goal.
                return count > 0 && count <= mob.inventory.contains(ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get());
            }
        }
        return false;
    }

    @Override
    public void tickAction() {
        mob.lookAt(EntityAnchorArgument.Anchor.FEET,new Vec3(blockPos.getX() + 0.5, blockPos.getY(), blockPos.getZ() + 0.5));
        mob.getNavigation().stop();
        tryTicks = 0;
        delay--;
        if (delay <= 0) {

            if (mob.level().getBlockEntity(blockPos) instanceof MicroscopeBlockEntity microscopeBE) {

                // While the block is not lit, no work is done and the mob asks for a small lens.
                // Once it is lit, only that question emote is cleared.
                if (mob.level().getBlockState(blockPos).getValue(BlockStateProperties.LIT)) {
                    if (mob.getEmoteManager().is(new ItemStack(ModItems.SMALL_LENS.get()), EmoteType.QUESTION)) mob.setEmote(ItemStack.EMPTY, EmoteType.NONE);

                    IItemHandler inv = mob.level().getCapability(Capabilities.ItemHandler.BLOCK,blockPos,null);
                    if (inv != null) {
                        ItemStack itemStack = getTheSampleWhichContainsCells();
                        ItemStack slot0 = inv.getStackInSlot(0);

                        // A carried slide is loaded only into an empty slot; otherwise the slide
                        // already in slot 0 is worked on.
                        if (slot0.isEmpty() && !itemStack.isEmpty()) {
                            holdAndSwing(itemStack);
                            mob.inventory.removeItemStack(itemStack);
                            inv.insertItem(0,itemStack,false);
                            mob.level().playSound(null,blockPos, SoundEvents.SPYGLASS_USE, SoundSource.BLOCKS,1.0f,1.0f);
                        } else {
                            // copyTag gives a separate tag, so edits to it reach the slide only
                            // when it is set back at the end.
                            CompoundTag tag = slot0.getOrDefault(DataComponents.CUSTOM_DATA,CustomData.EMPTY).copyTag();
                            // A spent slide, with cellCount 0 or absent, is taken out whole and
                            // added to the mob's inventory.
                            if (tag.getInt("cellCount") <= 0) {
                                ItemStack drop = inv.extractItem(0,slot0.getCount(),false);
                                mob.inventory.addItem(drop);
                                holdAndSwing(drop);
                                mob.level().playSound(null,blockPos, SoundEvents.SPYGLASS_USE, SoundSource.BLOCKS,1.0f,1.0f);
                            } else {
                                // Each pass yields one animal cell that carries the slide's custom
                                // data without cellCount, and it costs one pipette. E.g. with 2
                                // cells, the first pass leaves 1, and the second removes the key
                                // and returns the slide to the inventory.
                                ItemStack stack = new ItemStack(ModItems.ANIMAL_CELL.get());
                                CompoundTag data = tag.copy();
                                data.remove("cellCount");

                                stack.set(DataComponents.CUSTOM_DATA,CustomData.of(data));
                                mob.inventory.addItem(stack);
                                holdAndSwing(stack);
                                mob.level().playSound(null,blockPos, SoundEvents.SPYGLASS_USE, SoundSource.BLOCKS,1.0f,1.0f);

                                mob.inventory.removeItem(ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get());

                                int cellsLeft = tag.getInt("cellCount") - 1;
                                if (cellsLeft <= 0) {
                                    tag.remove("cellCount");

                                    ItemStack drop = inv.extractItem(0,slot0.getCount(),false);
                                    mob.inventory.addItem(drop);
                                } else {
                                    tag.putInt("cellCount", cellsLeft);
                                }

                                // Slot 0 is extracted and reinserted. The new tag is then written
                                // onto slot0, the stack read before these changes.
                                ItemStack refresh = inv.extractItem(0,slot0.getCount(),false);
                                inv.insertItem(0,refresh,false);
                                slot0.set(DataComponents.CUSTOM_DATA,CustomData.of(tag));
                            }
                        }
                    }
                } else {
                    mob.setEmote(new ItemStack(ModItems.SMALL_LENS.get()), EmoteType.QUESTION);
                }
            }

            // Resetting delay gives one microscope step per ITEM_DELAY ticks.
            delay = ITEM_DELAY;
        }
    }
}
