package brirenor.improved.genetics.item.basic;

import brirenor.improved.genetics.utilities.StaticFinalTagKeys;
import brirenor.improved.genetics.utilities.TranslationStrings;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.capabilities.Capabilities;

/**
 * A card a genebot works from. Used on its machine block, it records that block's position under
 * "machinePos"; a card that also needs chests records the next two item-holding blocks clicked as
 * "inputPos" and then "outputPos". Positions are {PosX,PosY,PosZ} compounds in the custom data,
 * as Genebot.getPosFromCard reads them.
 */
public class GenebotCard extends Item {
    private final Supplier<? extends Block> machine;
    private final boolean needsChests;

    public GenebotCard(Item.Properties properties, Supplier<? extends Block> machine, boolean needsChests) {
        super(properties);
        this.machine = machine;
        this.needsChests = needsChests;
    }

    /**
     * Returns SUCCESS on both sides when a position is recorded, so EventHandler cancels the block's
     * own use; on any other block nothing is recorded and PASS lets the block be used as normal.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        ItemStack stack = context.getItemInHand();
        CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();

        String key;
        if (level.getBlockState(pos).is(this.machine.get())) {
            key = StaticFinalTagKeys.MACHINE_POS;
        } else if (this.needsChests && level.getBlockEntity(pos) != null
                && level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null) != null) {
            // The first chest is the input and the second the output; a further chest starts a
            // new pair.
            if (!data.contains(StaticFinalTagKeys.INPUT_POS) || data.contains(StaticFinalTagKeys.OUTPUT_POS)) {
                key = StaticFinalTagKeys.INPUT_POS;
                data.remove(StaticFinalTagKeys.OUTPUT_POS);
            } else {
                key = StaticFinalTagKeys.OUTPUT_POS;
            }
        } else {
            return InteractionResult.PASS;
        }

        data.put(key, TranslationStrings.writeBlockPos(pos));
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        for (String key : List.of(StaticFinalTagKeys.MACHINE_POS, StaticFinalTagKeys.INPUT_POS, StaticFinalTagKeys.OUTPUT_POS)) {
            BlockPos pos = TranslationStrings.readBlockPos(data.getCompound(key));
            if (pos != null) {
                tooltip.add(TranslationStrings.tooltipLine(TranslationStrings.ITEM_TRANSLATIONS.get(key).getString(),
                        pos.getX() + " " + pos.getY() + " " + pos.getZ()));
            }
        }
    }
}
