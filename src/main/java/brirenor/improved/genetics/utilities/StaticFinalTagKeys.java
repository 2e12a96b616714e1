/*
 * Shared string constants used as tag keys, so the same spelling is used wherever data is written
 * and read; TranslationStrings also uses several of them as lookup keys for tooltip labels.
 */
package brirenor.improved.genetics.utilities;

public class StaticFinalTagKeys {
    public static final String CELL_COUNT = "cellCount";
    public static final String COLOR = "color";
    public static final String HEALTH_MULTIPLIER = "healthMultiplier";
    public static final String SPEED_MODIFIER = "speedModifier";
    public static final String DROP_MULTIPLIER = "dropMultiplier";
    public static final String ENTITY = "entity";
    public static final String ADDITIONAL = "additional";
    public static final String EXOTIC = "exotic";
    public static final String ENTITY_TYPE = "entityType";
    public static final String DNA_VERSION = "dnaVersion";
    public static final String ENTITY_UUID = "entityUUID";
    public static final String SUB_ENTITY_ID = "subEntityID";
    /**
     * These two values start with a capital letter, unlike the rest; keys are matched exactly, so
     * the case must stay as written.
     */
    public static final String INVENTORY = "Inventory";
    public static final String ENERGY_STORAGE = "EnergyStorage";
    public static final String EMOTE_MANAGER = "emoteManager";
    public static final String CAN_BREED = "canBreed";
    public static final String VARIANT = "variant";
    public static final String MAIN_GENE = "mainGene";
    public static final String HIDDEN_GENE = "hiddenGene";
    public static final String NORMAL_MAX_HEALTH = "normalMaxHealth";
    public static final String NORMAL_SPEED = "normalSpeed";
    public static final String JUMP_STRENGTH = "jumpStrength";
    public static final String STRENGTH = "strength";
    public static final String MARKINGS = "markings";
    public static final String HORNED = "horned";
    public static final String SIZE = "size";
    public static final String SLOT_COUNT = "slotCount";
    /**
     * MACHINE_POS, INPUT_POS and OUTPUT_POS are the keys TranslationStrings puts in
     * ITEM_TRANSLATIONS, while the other labelled keys go in TRANSLATIONS.
     */
    public static final String MACHINE_POS = "machinePos";
    public static final String INPUT_POS = "inputPos";
    public static final String OUTPUT_POS = "outputPos";
}
