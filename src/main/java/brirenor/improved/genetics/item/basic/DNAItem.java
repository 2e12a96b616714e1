package brirenor.improved.genetics.item.basic;

import brirenor.improved.genetics.handlers.DNALists;
import brirenor.improved.genetics.utilities.StaticFinalTagKeys;
import brirenor.improved.genetics.utilities.TranslationStrings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

/**
 * An item whose custom data may hold a creature's DNA (a sample, DNA, a cell, slides, a gene). The
 * tooltip lists every gene it carries, labelled from TranslationStrings.TRANSLATIONS.
 */
public class DNAItem extends Item {
    /**
     * Display order of the core keys. Keys of the "additional" compound follow in the order of
     * DNALists.ADDITIONAL_TAG_KEYS; a gene item may also carry one of those at the top level.
     */
    private static final List<String> CORE_KEYS = List.of(
            StaticFinalTagKeys.ENTITY,
            StaticFinalTagKeys.SUB_ENTITY_ID,
            StaticFinalTagKeys.HEALTH_MULTIPLIER,
            StaticFinalTagKeys.SPEED_MODIFIER,
            StaticFinalTagKeys.DROP_MULTIPLIER,
            StaticFinalTagKeys.CAN_BREED);

    public DNAItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data != null) {
            CompoundTag tag = data.copyTag();
            List<String> keys = new ArrayList<>(CORE_KEYS);
            keys.addAll(DNALists.ADDITIONAL_TAG_KEYS);
            addLines(tag, keys, "", tooltip);

            if (tag.contains(StaticFinalTagKeys.ADDITIONAL, Tag.TAG_COMPOUND)) {
                tooltip.add(Component.literal(TranslationStrings.TRANSLATIONS.get(StaticFinalTagKeys.ADDITIONAL).getString() + ":")
                        .withStyle(ChatFormatting.DARK_AQUA));
                addLines(tag.getCompound(StaticFinalTagKeys.ADDITIONAL), DNALists.ADDITIONAL_TAG_KEYS, "  ", tooltip);
            }
        }
    }

    /**
     * One line for each listed key present in the tag. Byte tags are the boolean genes, and the
     * sub-entity id is shown as its species name.
     */
    private static void addLines(CompoundTag tag, List<String> keys, String indent, List<Component> tooltip) {
        for (String key : keys) {
            Tag value = tag.get(key);
            Component label = TranslationStrings.TRANSLATIONS.get(key);
            if (value == null || label == null) {
                continue;
            }
            Object shown;
            if (key.equals(StaticFinalTagKeys.SUB_ENTITY_ID)) {
                shown = TranslationStrings.getSpecies(tag.getInt(key));
            } else if (value instanceof ByteTag) {
                shown = tag.getBoolean(key);
            } else {
                shown = value.getAsString();
            }
            tooltip.add(TranslationStrings.tooltipLine(indent + label.getString(), shown));
        }
    }
}
