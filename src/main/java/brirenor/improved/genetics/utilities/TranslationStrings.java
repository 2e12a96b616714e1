/*
 * Builds player-facing text: fixed translatable components for GUI and machine error messages,
 * maps from tag keys to tooltip labels, and helpers that format a label-value tooltip line,
 * species names, energy amounts and camel-case keys. It also converts block positions to and from
 * compound tags using three int entries. The maps are filled once in the static initializer when
 * the class first loads.
 */
package brirenor.improved.genetics.utilities;

import java.util.HashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;

public class TranslationStrings {
    /**
     * Keyed by StaticFinalTagKeys values, so a key with no entry yields null from get; both maps
     * are public and mutable.
     */
    public static HashMap<String, Component> TRANSLATIONS = new HashMap<>();
    /**
     * Holds only the three position keys, kept apart from the entity-data labels in TRANSLATIONS.
     */
    public static HashMap<String, Component> ITEM_TRANSLATIONS = new HashMap<>();
    public static final String ENERGY_UNIT = "FE";

    static {
        TRANSLATIONS.put(StaticFinalTagKeys.ENTITY, Component.translatable("tooltip.entity"));
        TRANSLATIONS.put(StaticFinalTagKeys.SUB_ENTITY_ID, Component.translatable("tooltip.sub_entity_id"));
        TRANSLATIONS.put(StaticFinalTagKeys.HEALTH_MULTIPLIER, Component.translatable("tooltip.health_multiplier"));
        TRANSLATIONS.put(StaticFinalTagKeys.SPEED_MODIFIER, Component.translatable("tooltip.speed_modifier"));
        TRANSLATIONS.put(StaticFinalTagKeys.DROP_MULTIPLIER, Component.translatable("tooltip.drop_multiplier"));
        TRANSLATIONS.put(StaticFinalTagKeys.CAN_BREED, Component.translatable("tooltip.can_breed"));
        TRANSLATIONS.put(StaticFinalTagKeys.ADDITIONAL, Component.translatable("tooltip.additional_info"));
        TRANSLATIONS.put(StaticFinalTagKeys.VARIANT, Component.translatable("tooltip.variant"));
        TRANSLATIONS.put(StaticFinalTagKeys.MAIN_GENE, Component.translatable("tooltip.main_gene"));
        TRANSLATIONS.put(StaticFinalTagKeys.HIDDEN_GENE, Component.translatable("tooltip.hidden_gene"));
        TRANSLATIONS.put(StaticFinalTagKeys.NORMAL_MAX_HEALTH, Component.translatable("tooltip.normal_max_health"));
        TRANSLATIONS.put(StaticFinalTagKeys.NORMAL_SPEED, Component.translatable("tooltip.normal_speed"));
        TRANSLATIONS.put(StaticFinalTagKeys.JUMP_STRENGTH, Component.translatable("tooltip.jump_strength"));
        TRANSLATIONS.put(StaticFinalTagKeys.STRENGTH, Component.translatable("tooltip.strength"));
        TRANSLATIONS.put(StaticFinalTagKeys.MARKINGS, Component.translatable("tooltip.markings"));
        TRANSLATIONS.put(StaticFinalTagKeys.SIZE, Component.translatable("tooltip.size"));
        TRANSLATIONS.put(StaticFinalTagKeys.COLOR, Component.translatable("tooltip.color"));
        TRANSLATIONS.put(StaticFinalTagKeys.HORNED, Component.translatable("tooltip.horned"));
        TRANSLATIONS.put(StaticFinalTagKeys.EXOTIC, Component.translatable("tooltip.exotic"));
        ITEM_TRANSLATIONS.put(StaticFinalTagKeys.MACHINE_POS, Component.translatable("tooltip.machine_pos"));
        ITEM_TRANSLATIONS.put(StaticFinalTagKeys.INPUT_POS, Component.translatable("tooltip.input_pos"));
        ITEM_TRANSLATIONS.put(StaticFinalTagKeys.OUTPUT_POS, Component.translatable("tooltip.output_pos"));
    }

    public static final Component STORED = Component.translatable("gui.energy.stored");
    public static final Component SENDING = Component.translatable("gui.energy.sending");

    public static final Component MISSING_TANK = Component.translatable("cloning_machine.error.tank");
    public static final Component MISSING_GENE = Component.translatable("cloning_machine.error.gene");
    public static final Component MISSING_CORE_GENE = Component.translatable("cloning_machine.error.core_gene");
    public static final Component UNAVAILABLE_ENTITY = Component.translatable("cloning_machine.error.unavailable_entity");
    public static final Component OUT_OF_ENERGY = Component.translatable("dna_editor.error.out_of_energy");
    public static final Component MISSING_CONNECTION = Component.translatable("dna_editor.error.connection");
    public static final Component MICROSCOPE_NEEDED = Component.translatable("dna_editor.error.microscope_needed");
    public static final Component DNA_EDITOR_NEEDED = Component.translatable("microscope.error.dna_editor_needed");

    /**
     * The label is shown in dark aqua followed by ": ", then the value in aqua, turned to text
     * with String.valueOf so null prints as "null"; for example ("Size", 3) gives "Size: 3".
     */
    public static Component tooltipLine(String label, Object value) {
        return Component.literal(label + ": ").withStyle(ChatFormatting.DARK_AQUA).append(Component.literal(String.valueOf(value)).withStyle(ChatFormatting.AQUA));
    }

    /**
     * Indexes 0 to 10 map to fixed names, and any other int, including negatives, falls back to
     * its decimal text, so 12 gives "12".
     */
    public static String getSpecies(int subEntity) {
        return switch (subEntity) {
            case 0 -> "Zertus";
            case 1 -> "Firstus";
            case 2 -> "Secostus";
            case 3 -> "Thirtus";
            case 4 -> "Fortus";
            case 5 -> "Pentosus";
            case 6 -> "Sixtus";
            case 7 -> "Siebus";
            case 8 -> "Achtus";
            case 9 -> "Ninous";
            case 10 -> "Tentosus";
            default -> subEntity + "";
        };
    }

    public static String formatEnergy(int energy) {
        double formattedEnergy;
        String suffix;

        // Values below 1000, negatives included, are returned whole with no suffix, so 950 gives
        // "950 FE".
        if (energy < 1000) {
            return energy + " " + ENERGY_UNIT;
        } else if (energy < 1000000) {
            formattedEnergy = energy / 1000.0;
            suffix = "k";
        } else if (energy < 1000000000) {
            formattedEnergy = energy / 1000000.0;
            suffix = "M";
        } else {
            formattedEnergy = energy / 1000000000.0;
            suffix = "B";
        }

        // The format uses the default locale, so the decimal separator may differ; only one
        // trailing zero is removed, so 1500 gives "1.50" then "1.5 kFE", while 2000 gives "2.0
        // kFE".
        String result = String.format("%.2f", formattedEnergy);
        if (result.endsWith("0")) {
            result = result.substring(0, result.length() - 1);
        }

        return result + " " + suffix + ENERGY_UNIT;
    }

    public static String convertCamelCase(String camelCaseString) {
        // A space goes only between a lowercase letter and a following uppercase one, so
        // "healthMultiplier" becomes "Health Multiplier", while "entityUUID" becomes "Entity Uuid"
        // because the rest of each word is lowercased.
        String words = camelCaseString.replaceAll("(?<=[a-z])(?=[A-Z])", " ");
        String[] wordsArray = words.split(" ");
        StringBuilder result = new StringBuilder();

        for (String word : wordsArray) {
            // Skipping empty pieces means an empty input returns an empty string rather than
            // failing on substring.
            if (!word.isEmpty()) {
                result.append(word.substring(0, 1).toUpperCase())
                        .append(word.substring(1).toLowerCase())
                        .append(" ");
            }
        }
        return result.toString().trim();
    }


    /**
     * Reads the PosX, PosY and PosZ entries that writeBlockPos stores.
     */
    public static BlockPos readBlockPos(CompoundTag tag) {
        // A null tag, or any missing or non-int coordinate, returns null.
        if (tag != null && tag.contains("PosX", Tag.TAG_INT) && tag.contains("PosY", Tag.TAG_INT) && tag.contains("PosZ", Tag.TAG_INT)) {
            int x = tag.getInt("PosX");
            int y = tag.getInt("PosY");
            int z = tag.getInt("PosZ");
            return new BlockPos(x, y, z);
        } else {
            return null;
        }
    }

    public static CompoundTag writeBlockPos(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        // A null position yields an empty tag, which readBlockPos turns back into null, so a
        // missing position survives a round trip.
        if (pos != null) {
            tag.putInt("PosX", pos.getX());
            tag.putInt("PosY", pos.getY());
            tag.putInt("PosZ", pos.getZ());
        }
        return tag;
    }
}
