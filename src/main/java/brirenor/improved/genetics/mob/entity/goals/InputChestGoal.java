/*
 * Sends a Genebot to a chest to fetch sample slides and pipette-and-petri-dish items for a
 * machine. canUse adds the cell counts on the carried slide and on the machine's slot 0, and
 * compares the total with the number of pipettes carried. tickAction then takes one item per delay
 * interval: a pipette while the cells outnumber the pipettes, otherwise a slide. The opened flag
 * makes the chest open only once per run, and stop closes it again.
 */
package brirenor.improved.genetics.mob.entity.goals;

import brirenor.improved.genetics.item.ModItems;
import brirenor.improved.genetics.mob.data.EmoteType;
import brirenor.improved.genetics.mob.entity.Genebot;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public class InputChestGoal extends AbstractGenebotGoal {

    /**
     * Position and block of the machine whose slot 0 is read through getFromMachine to count the
     * cells already loaded there.
     */
    private BlockPos machinePos;
    private Block machine;
    /**
     * True once the chest has been opened during the current run; start and stop both reset it.
     */
    private boolean opened = false;
    public InputChestGoal(Genebot mob, double speedModifier, BlockPos chestPos, Block targetChest, double acceptedDistance, BlockPos machinePos, Block machine) {
        super(mob,speedModifier,chestPos,targetChest,acceptedDistance);
        this.machinePos = machinePos;
        this.machine = machine;
    }

    @Override
    public boolean canUse() {
        if (super.canUse() && mob.inventory.hasEmptySlot()) {
            ItemStack stack = mob.inventory.getFirst(ModItems.MICROSCOPE_SLIDES_WITH_SAMPLE.get());
            ItemStack slot0 = getFromMachine(machinePos,machine,0);

            if (!slot0.isEmpty()) {
                // The cells still to process are the carried slide's plus the machine's, and a
                // missing stack or tag adds 0. E.g. 3 carried and 2 loaded against 4 pipettes
                // gives 5 != 4, so the goal runs.
                int count = stack.getOrDefault(DataComponents.CUSTOM_DATA,CustomData.EMPTY).getUnsafe().getInt("cellCount") + slot0.getOrDefault(DataComponents.CUSTOM_DATA,CustomData.EMPTY).getUnsafe().getInt("cellCount");
                return count != mob.inventory.contains(ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get());
            } else {
                // With nothing loaded and no slide carried, the goal runs so that a slide is
                // fetched first.
                if (stack.isEmpty()) return true;
                return stack.getOrDefault(DataComponents.CUSTOM_DATA,CustomData.EMPTY).getUnsafe().getInt("cellCount") != mob.inventory.contains(ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get());
            }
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
        // The chest is closed only if its block entity still exists.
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
            Item desiredItem = ModItems.MICROSCOPE_SLIDES_WITH_SAMPLE.get();
            ItemStack itemStack = mob.inventory.getFirst(desiredItem);
            // desiredCount stays 1 and availableCount 0 when no slide is carried, so the slide
            // itself is requested.
            int desiredCount = 1;
            int availableCount = 0;
            if (!itemStack.isEmpty()) {
                desiredCount = itemStack.getOrDefault(DataComponents.CUSTOM_DATA,CustomData.EMPTY).getUnsafe().getInt("cellCount") + getFromMachine(machinePos,machine,0).getOrDefault(DataComponents.CUSTOM_DATA,CustomData.EMPTY).getUnsafe().getInt("cellCount");
                availableCount = mob.inventory.contains(ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get());
                // With a slide in hand, the pipettes are topped up first. E.g. 5 cells against 3
                // pipettes asks for a pipette, and a failed take would emote 2.
                if (desiredCount > availableCount) desiredItem = ModItems.PASTEUR_PIPETTE_AND_PETRI_DISH.get();
            }

            if (!takeItem(desiredItem)) {
                // The emote shows the item and the shortfall still missing; a missing slide shows
                // one.
                mob.setEmote(new ItemStack(desiredItem,desiredCount > availableCount ? desiredCount - availableCount : 1), EmoteType.NONE);
            } else {
                mob.setEmote(ItemStack.EMPTY,EmoteType.NONE);
            }
            // Resetting delay limits the mob to one take attempt per ITEM_DELAY ticks.
            delay = ITEM_DELAY;
        }
    }

    /**
     * Moves one matching item out of the chest. It scans the handler's slots in order and extracts
     * a single item from the first slot that holds one, returning true. It returns false when the
     * block entity is gone or no slot matches.
     */
    private boolean takeItem(Item item) {
        boolean result = false;
        BlockEntity blockEntity = mob.level().getBlockEntity(blockPos);
        if (blockEntity != null) {
            if (!opened) {
                toggleTargetBlock(true);
                opened = true;
            }

            IItemHandler inv = mob.level().getCapability(Capabilities.ItemHandler.BLOCK,blockPos,null);
            for (int i = 0; i < inv.getSlots(); i++) {
                if (inv.getStackInSlot(i).is(item)) {
                    ItemStack itemStack = inv.extractItem(i,1,false);
                    holdAndSwing(itemStack);
                    // A slide whose cellCount is 0 or missing is dropped as an item entity at the
                    // mob's position rather than kept, yet it still counts as a successful take.
                    if (itemStack.is(ModItems.MICROSCOPE_SLIDES_WITH_SAMPLE.get()) && itemStack.getOrDefault(DataComponents.CUSTOM_DATA,CustomData.EMPTY).getUnsafe().getInt("cellCount") <= 0) {
                        mob.level().addFreshEntity(new ItemEntity(mob.level(),mob.position().x(),mob.position().y(),mob.position().z(),itemStack));
                        result = true;
                        break;
                    }
                    mob.inventory.addItem(itemStack);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
