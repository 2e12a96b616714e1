/*
 * Holds display text: a literal energy unit, translated labels and a species name lookup. The
 * translated fields are resolved once through I18n when the class is initialised. They cover
 * energy readouts, cloning machine and DNA editor errors, and item tooltip labels. getSpecies maps
 * a small sub-entity index to a fixed name, with a numeric fallback.
 */
package brirenor.improved.genetics.misc;

import net.minecraft.client.resources.I18n;

public class Strings {
    /**
     * Plain literal appended to energy amounts; unlike the fields below, it is not translated.
     */
    public static final String ENERGY_UNIT = "FE";

    /**
     * These static finals are looked up once, at class initialisation. If the language changes
     * later, they keep the text of the language active at that moment.
     */
    public static final String STORED = I18n.func_135052_a("gui.energy.stored");
    public static final String SENDING = I18n.func_135052_a("gui.energy.sending");

    /**
     * Error messages shown by the cloning machine and the DNA editor.
     */
    public static final String MISSING_TANK = I18n.func_135052_a("cloning_machine.error.tank");
    public static final String MISSING_GENE = I18n.func_135052_a("cloning_machine.error.gene");

    public static final String OUT_OF_ENERGY = I18n.func_135052_a("dna_editor.error.out_of_energy");
    public static final String MISSING_CONNECTION = I18n.func_135052_a("dna_editor.error.connection");

    /**
     * Labels for the tooltip fields that describe stored DNA and a linked machine position.
     */
    public static final String ENTITY = I18n.func_135052_a("tooltip.entity");
    public static final String SUB_ENTITY_ID = I18n.func_135052_a("tooltip.sub_entity_id");
    public static final String HEALTH_MULTIPLIER = I18n.func_135052_a("tooltip.health_multiplier");
    public static final String SPEED_MULTIPLIER = I18n.func_135052_a("tooltip.speed_multiplier");
    public static final String DROP_MULTIPLIER = I18n.func_135052_a("tooltip.drop_multiplier");
    public static final String CAN_BREED = I18n.func_135052_a("tooltip.can_breed");
    public static final String ADDITIONAL_INFO = I18n.func_135052_a("tooltip.additional_info");
    public static final String VARIANT = I18n.func_135052_a("tooltip.variant");
    public static final String MAIN_GENE = I18n.func_135052_a("tooltip.main_gene");
    public static final String HIDDEN_GENE = I18n.func_135052_a("tooltip.hidden_gene");
    public static final String NORMAL_MAX_HEALTH = I18n.func_135052_a("tooltip.normal_max_health");
    public static final String NORMAL_SPEED = I18n.func_135052_a("tooltip.normal_speed");
    public static final String JUMP_STRENGTH = I18n.func_135052_a("tooltip.jump_strength");
    public static final String STRENGTH = I18n.func_135052_a("tooltip.strength");
    public static final String MACHINE_POS = I18n.func_135052_a("tooltip.machine_pos");

    /**
     * Indices 0 to 10 return fixed names that are not translated, unlike the labels above. For
     * example, 0 gives "Zertus" and 10 gives "Tentosus".
     */
    public static String getSpecies(int subEntity) {
        switch (subEntity) {
            case 0:
                return "Zertus";
            case 1:
                return "Firstus";
            case 2:
                return "Secostus";
            case 3:
                return "Thirtus";
            case 4:
                return "Fortus";
            case 5:
                return "Pentosus";
            case 6:
                return "Sixtus";
            case 7:
                return "Siebus";
            case 8:
                return "Achtus";
            case 9:
                return "Ninous";
            case 10:
                return "Tentosus";
            // Any other index, including negatives, falls back to its decimal text: 11 gives "11"
            // and -1 gives "-1".
            default:
                return subEntity + "";
        }
    }
}
