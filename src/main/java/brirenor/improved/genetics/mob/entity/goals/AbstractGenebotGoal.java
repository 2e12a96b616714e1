/*
 * Base goal for a Genebot that walks to a target position and, once within reach, runs a
 * subclass's per-tick action there. The goal runs only while the bot is unconnected, activated,
 * has a card and has an order, and these conditions are rechecked every tick. start paths to the
 * block centre. tick then either keeps walking, re-pathing every 40 ticks, or, when close, checks
 * that the target is still the expected block or an item-handling block entity: it shows a
 * question emote if not and calls tickAction if so. Helpers let subclasses find a slide with
 * cells, read a machine slot, show a held item and drive a container's open/close animation.
 */
package brirenor.improved.genetics.mob.entity.goals;

import brirenor.improved.genetics.handlers.ClassHelper;
import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.data.EmoteType;
import brirenor.improved.genetics.mob.entity.Genebot;
import brirenor.improved.genetics.utilities.StaticSRGNames;

import java.lang.reflect.Method;
import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ContainerOpenersCounter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public abstract class AbstractGenebotGoal extends Goal {
    protected final Genebot mob;
    protected final double speedModifier;
    /**
     * Target position; tick compares the mob's squared distance to its centre against
     * acceptedDistance squared.
     */
    protected BlockPos blockPos;
    /**
     * Expected block at blockPos; null means any block entity that exposes the item handler
     * capability, such as a chest, is accepted instead.
     */
    protected Block block;
    protected final double acceptedDistance;
    protected int delay;

    /**
     * Ticks spent out of reach since start; drives the 40-tick re-path in shouldRecalculatePath.
     */
    protected int tryTicks;
    protected static final int ITEM_DELAY = 20;

    public AbstractGenebotGoal(Genebot mob, double speedModifier, BlockPos blockPos, Block block, double acceptedDistance) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.blockPos = blockPos;
        this.block = block;
        this.acceptedDistance = acceptedDistance;
        // MOVE and JUMP keep other goals that claim those flags from running alongside this one.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    public boolean canUse() {
        return !mob.isConnected() && mob.isActivated() && mob.hasCard() && mob.isOrderGiven();
    }

    public boolean canContinueToUse() {
        return canUse();
    }

    public void start() {
        // Resetting here puts the first re-path 40 out-of-reach ticks after this initial path.
        this.tryTicks = 0;
        this.moveMobToBlock();
    }

    protected void moveMobToBlock() {
        // Aims at the horizontal centre of the block at its base height, e.g. (3, 64, -2) becomes
        // (3.5, 64, -1.5).
        mob.getNavigation().moveTo(this.blockPos.getX() + 0.5D, this.blockPos.getY(), this.blockPos.getZ() + 0.5D, this.speedModifier);
    }

    @Override
    public void stop() {
        // Clears whatever holdAndSwing put in the main hand.
        mob.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    protected void holdAndSwing(ItemStack itemStack) {
        // A copy is held, so the shown item is independent of the stack passed in.
        mob.setItemInHand(InteractionHand.MAIN_HAND,itemStack.copy());
        mob.swing(InteractionHand.MAIN_HAND);
    }

    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /**
     * Specifies what the action will be every tick. Only called when the blockPos is reached.
     */
    protected abstract void tickAction();

    public void tick() {
        // The squared comparison avoids a square root; with acceptedDistance 2 the action runs
        // when the squared distance to the block centre is below 4.
        if (blockPos.distToCenterSqr(mob.position()) < (acceptedDistance * acceptedDistance)) {
            if (this.block == null) {
                BlockEntity blockEntity = mob.level().getBlockEntity(blockPos);
                IItemHandler inventory = mob.level().getCapability(Capabilities.ItemHandler.BLOCK, blockPos, null);
                if (blockEntity != null && inventory != null) {
                    // Only a chest question emote is cleared once the container is found; other
                    // emotes are left alone.
                    if (mob.getEmoteManager().is(new ItemStack(Blocks.CHEST.asItem()), EmoteType.QUESTION))
                        mob.setEmote(ItemStack.EMPTY, EmoteType.NONE);
                    tickAction();
                } else
                    mob.setEmote(new ItemStack(Blocks.CHEST.asItem()), EmoteType.QUESTION);
            } else {

                // If the block was replaced, the mob stays in place showing a question emote with
                // that block until it is restored.
                if (mob.level().getBlockState(blockPos).is(block)) {
                    if (mob.getEmoteManager().is(new ItemStack(block.asItem()), EmoteType.QUESTION))
                        mob.setEmote(ItemStack.EMPTY, EmoteType.NONE);
                    tickAction();
                } else
                    mob.setEmote(new ItemStack(block.asItem()), EmoteType.QUESTION);
            }
        } else {
            ++this.tryTicks;
            // tryTicks is incremented first, so re-pathing happens at 40, 80, ... ticks out of
            // reach.
            if (this.shouldRecalculatePath()) {
                this.moveMobToBlock();
            }

            // When navigation has finished without arriving, the move control is pointed straight
            // at the block centre.
            if (mob.getNavigation().isDone()) {
                mob.getMoveControl().setWantedPosition(this.blockPos.getX() + 0.5, this.blockPos.getY(), this.blockPos.getZ() + 0.5, this.speedModifier);
            }
        }
    }

    protected boolean shouldRecalculatePath() {
        return this.tryTicks % 40 == 0;
    }

    /**
     * Returns the first microscope slide with sample, in slot order, whose custom data has a
     * cellCount above 0, or EMPTY; a slide with no custom data reads a count of 0 and is skipped.
     */
    protected ItemStack getTheSampleWhichContainsCells() {
        for (int i = 0; i < mob.inventory.getSlots(); i++) {
            ItemStack itemStack = mob.inventory.getStackInSlot(i);
            if (itemStack.is(ModItems.MICROSCOPE_SLIDES_WITH_SAMPLE.get())) {
                if (itemStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).getUnsafe().getInt("cellCount") > 0)
                    return itemStack;
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Reads slotNumber from the item handler at machinePos only if the block there is machine; a
     * different block or a missing handler gives EMPTY. slotNumber is passed to the handler
     * unchecked.
     */
    protected ItemStack getFromMachine(BlockPos machinePos, Block machine, int slotNumber) {
        ItemStack itemStack = ItemStack.EMPTY;
        if (mob.level().getBlockState(machinePos).is(machine)) {
            IItemHandler inv = mob.level().getCapability(Capabilities.ItemHandler.BLOCK, machinePos, null);
            if (inv != null) {
                itemStack = inv.getStackInSlot(slotNumber);
            }
        }
        return itemStack;
    }

    /**
     * Drives the target block entity's opener counter as if a player opened (true) or closed
     * (false) it, so calls should be paired. Opening from 0 to 1 calls the counter's open hook and
     * closing to 0 calls its close hook. If a hook throws, the count change is rolled back. The
     * count-changed hook then receives the old and new counts; for example, an open from 0 passes
     * (0, 1).
     */
    protected void toggleTargetBlock(boolean open) {
        Level level = mob.level();
        BlockEntity blockEntity = level.getBlockEntity(blockPos);
        if (blockEntity != null) {
            // Block entities with no field of this type are left untouched.
            if (ClassHelper.getFieldOfType(blockEntity, ContainerOpenersCounter.class) instanceof ContainerOpenersCounter counter) {
                int previousCount;
                if (open) {
                    previousCount = counter.openCount++;
                    try {
                        if (previousCount == 0) {
                            Method method = ContainerOpenersCounter.class.getDeclaredMethod(
                                    StaticSRGNames.ContainerOpenersCounter_onOpen, Level.class, BlockPos.class, BlockState.class
                            );
                            method.setAccessible(true);
                            method.invoke(counter, level, blockPos, level.getBlockState(blockPos));
                        }
                    } catch (Exception e) {
                        counter.openCount--;
                    }
                } else {
                    previousCount = counter.openCount--;
                    try {
                        if (counter.openCount == 0) {
                            Method method = ContainerOpenersCounter.class.getDeclaredMethod(
                                    StaticSRGNames.ContainerOpenersCounter_onClose, Level.class, BlockPos.class, BlockState.class
                            );
                            method.setAccessible(true);
                            method.invoke(counter, level, blockPos, level.getBlockState(blockPos));
                        }
                    } catch (Exception e) {
                        counter.openCount++;
                    }
                }

                // Reported on every call; failures of this call are ignored.
                try {
                    Method openerCountChanged = ContainerOpenersCounter.class.getDeclaredMethod(
                            StaticSRGNames.ContainerOpenersCounter_openerCountChanged, Level.class, BlockPos.class, BlockState.class, int.class, int.class
                    );
                    openerCountChanged.setAccessible(true);
                    openerCountChanged.invoke(counter, level, blockPos, level.getBlockState(blockPos), previousCount, counter.openCount);
                } catch (Exception ignored) {

                }
            }
        }
    }
}
