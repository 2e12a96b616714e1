/*
 * Sends a Genebot to an output chest to unload finished work once it has no pipettes left and no
 * sample with cells. tickAction moves one stack per delay interval, slides before animal cells,
 * into the first empty slot that accepts it. While no such slot exists, it shows the chest as a
 * NOT emote. The opened flag opens the chest once per run, and stop closes it.
 */
package brirenor.improved.genetics.mob.entity.goals;

import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.data.EmoteType;
import brirenor.improved.genetics.mob.entity.Genebot;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public class OutputChestGoal extends AbstractGenebotGoal{

    private boolean opened = false;
    public OutputChestGoal(Genebot mob, double speedModifier, BlockPos chestPos, Block targetChest, double acceptedDistance) {
        super(mob,speedModifier,chestPos,targetChest,acceptedDistance);
    }

    @Override
    public boolean canUse() {
        if (super.canUse()) {
            // Runs only when at least one animal cell is carried, getTheSampleWhichContainsCells
            // finds nothing, and the pipette count is zero or less, so unloading waits until the
            // processing supplies are used up.
            return ((mob.inventory.contains(ModItems.ANIMAL_CELL.get()) > 0) && (getTheSampleWhichContainsCells().isEmpty() && mob.inventory.contains(ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get()) <= 0));
        }
        return false;
    }

    @Override
    public void start() {
        super.start();
        opened = false;
    }

    @Override
    public void stop() {
        super.stop();
        opened = false;
        // The chest is closed only while its block entity still exists.
        BlockEntity blockEntity = mob.level().getBlockEntity(blockPos);
        if (blockEntity != null) {
            toggleTargetBlock(false);
        }
    }

    @Override
    public void tickAction() {
        mob.lookAt(EntityAnchorArgument.Anchor.FEET,new Vec3(blockPos.getX() + 0.5, blockPos.getY(), blockPos.getZ() + 0.5));
        mob.getNavigation().stop();
        tryTicks = 0;
        delay--;
        if (delay <= 0) {
            ItemStack itemStack = mob.inventory.getFirst(ModItems.MICROSCOPE_SLIDES_WITH_SAMPLE.get());
            // Slides are unloaded first; an animal cell is picked only once no slide is left.
            itemStack = itemStack.isEmpty() ? mob.inventory.getFirst(ModItems.ANIMAL_CELL.get()) : itemStack;

            if (!itemStack.isEmpty()) {
                Level level = mob.level();
                BlockEntity blockEntity = level.getBlockEntity(blockPos);
                if (blockEntity != null) {
                    if (!opened) {
                        toggleTargetBlock(true);
                        opened = true;
                    }

                    IItemHandler inv = level.getCapability(Capabilities.ItemHandler.BLOCK,blockPos,null);
                    boolean noSpace = true;
                    // Only empty slots that accept the stack are used. Partly filled slots of the
                    // same item are skipped, so each stack takes a slot of its own.
                    for (int i = 0; i < inv.getSlots(); i++) {
                        if (inv.isItemValid(i,itemStack)) {
                            ItemStack chestStack = inv.getStackInSlot(i);
                            if (chestStack.isEmpty()) {
                                holdAndSwing(itemStack);
                                inv.insertItem(i,itemStack,false);
                                mob.inventory.removeItemStack(itemStack);
                                noSpace = false;
                                break;
                            }
                        }
                    }

                    // The NOT emote with the chest's item signals that no slot was free. A later
                    // successful insert clears only that emote and leaves any other emote in
                    // place.
                    if (noSpace) {
                        mob.setEmote(new ItemStack(level.getBlockState(blockPos).getBlock().asItem()), EmoteType.NOT);
                    } else if (mob.getEmoteManager().is(new ItemStack(level.getBlockState(blockPos).getBlock().asItem()),EmoteType.NOT)) {
                        mob.setEmote(ItemStack.EMPTY,EmoteType.NONE);
                    }
                }
            }
            delay = ITEM_DELAY;
        }
    }
}
