/*
 * Declares the mod's common settings as a ForgeConfigSpec. A static initializer builds a tree with
 * an empty general section and a power section that holds one subsection per machine, then stores
 * the result in COMMON_CONFIG. Each machine helper pushes its subsection, defines integer entries
 * and pops, and the IntValue fields it assigns are the handles other code reads. Every entry
 * accepts 0 through Integer.MAX_VALUE. The two event handlers have empty bodies.
 */
package brirenor.improved.genetics;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Without a bus argument, this annotation subscribes the static handlers below on the default
 * event bus.
 */
@Mod.EventBusSubscriber
public class Config {
	/**
	 * Section names become path segments through push, so renaming one moves every entry under it
	 * to a new key in the config file, and values saved under the old key are no longer read.
	 */
	public static final String CATEGORY_GENERAL = "general";
    public static final String CATEGORY_POWER = "power";
    
    public static final String SUBCATEGORY_GENERATOR = "generator";
    public static final String SUBCATEGORY_CELL_EXTRACTOR = "cell_extractor";
    public static final String SUBCATEGORY_DNA_EXTRACTOR = "dna_extractor";
    public static final String SUBCATEGORY_DNA_EDITOR = "dna_editor";
    public static final String SUBCATEGORY_DNA_INJECTOR = "dna_injector";
    public static final String SUBCATEGORY_CLONING_MACHINE = "cloning_machine";
    public static final String SUBCATEGORY_ANALYZER = "analyzer";

    /**
     * Assigned once, at the end of the static block, after the setup helpers have set every
     * IntValue field below.
     */
    public static ForgeConfigSpec COMMON_CONFIG;

    // Generator
    public static ForgeConfigSpec.IntValue GENERATOR_MAXPOWER;
    /**
     * The declaration order here differs from the definition order; the file follows the
     * defineInRange calls in setupGeneratorConfig, where PRODUCE comes after TRANSFER.
     */
    public static ForgeConfigSpec.IntValue GENERATOR_PRODUCE;
    public static ForgeConfigSpec.IntValue GENERATOR_TRANSFER;
    /**
     * Stored under the key ticks, not coalTicks, unlike the charcoal and coal block entries beside
     * it.
     */
    public static ForgeConfigSpec.IntValue GENERATOR_COAL_TICKS;
    public static ForgeConfigSpec.IntValue GENERATOR_CHARCOAL_TICKS;
    public static ForgeConfigSpec.IntValue GENERATOR_COAL_BLOCK_TICKS;

    // Cell Extractor
    public static ForgeConfigSpec.IntValue CELL_EXTRACTOR_MAXPOWER;
    /**
     * Although named TRANSFER, this field and the matching fields of the DNA extractor, editor,
     * injector and cloning machine are stored under the key extract; only the generator and the
     * analyzer use transfer.
     */
    public static ForgeConfigSpec.IntValue CELL_EXTRACTOR_TRANSFER;
    public static ForgeConfigSpec.IntValue CELL_EXTRACTOR_CONSUME;
    public static ForgeConfigSpec.IntValue CELL_EXTRACTOR_TICK;

    // DNA Extractor
    public static ForgeConfigSpec.IntValue DNA_EXTRACTOR_MAXPOWER;
    public static ForgeConfigSpec.IntValue DNA_EXTRACTOR_TRANSFER;
    public static ForgeConfigSpec.IntValue DNA_EXTRACTOR_CONSUME;
    public static ForgeConfigSpec.IntValue DNA_EXTRACTOR_TICK;

    // DNA Editor
    public static ForgeConfigSpec.IntValue DNA_EDITOR_MAXPOWER;
    public static ForgeConfigSpec.IntValue DNA_EDITOR_TRANSFER;
    public static ForgeConfigSpec.IntValue DNA_EDITOR_CONSUME;
    public static ForgeConfigSpec.IntValue DNA_EDITOR_TICK;

    public static ForgeConfigSpec.IntValue DNA_INJECTOR_MAXPOWER;
    public static ForgeConfigSpec.IntValue DNA_INJECTOR_TRANSFER;
    public static ForgeConfigSpec.IntValue DNA_INJECTOR_CONSUME;
    public static ForgeConfigSpec.IntValue DNA_INJECTOR_TICK;

    public static ForgeConfigSpec.IntValue CLONING_MACHINE_MAXPOWER;
    public static ForgeConfigSpec.IntValue CLONING_MACHINE_TRANSFER;
    public static ForgeConfigSpec.IntValue CLONING_MACHINE_CONSUME;
    public static ForgeConfigSpec.IntValue CLONING_MACHINE_TICK;

	public static ForgeConfigSpec.IntValue ANALYZER_MAXPOWER;
	public static ForgeConfigSpec.IntValue ANALYZER_TRANSFER;
	public static ForgeConfigSpec.IntValue ANALYZER_CONSUME;
	public static ForgeConfigSpec.IntValue ANALYZER_TICK;

    static {
        // The builder keeps a stack of pushed section names, and every push must be matched by a
        // pop before build, or later entries nest under the wrong section.
        ForgeConfigSpec.Builder COMMON_BUILDER = new ForgeConfigSpec.Builder();

        // The general section is pushed and popped with nothing in between, so it holds only its
        // comment.
        COMMON_BUILDER.comment("General settings").push(CATEGORY_GENERAL);

        COMMON_BUILDER.pop();

		// All machine subsections nest inside power. For example, push power, push generator, then
		// define maxPower places the generator's maximum at power.generator.maxPower.
		COMMON_BUILDER.comment("Power settings").push(CATEGORY_POWER);

		// The helpers run in this order, which sets the order of the subsections in the written
		// file; each helper leaves the stack at power when it returns.
		setupGeneratorConfig(COMMON_BUILDER);
        setupCellExtractorConfig(COMMON_BUILDER);
        setupDNAExtractorConfig(COMMON_BUILDER);
        setupDNAEditorConfig(COMMON_BUILDER);
        setupDNAInjectorConfig(COMMON_BUILDER);
        setupClonningMachineConfig(COMMON_BUILDER);
		setupAnalyzerConfig(COMMON_BUILDER);

        COMMON_BUILDER.pop();

        // build turns the collected definitions into the spec that the IntValue handles assigned
        // above belong to.
        COMMON_CONFIG = COMMON_BUILDER.build();
    }

    private static void setupGeneratorConfig(ForgeConfigSpec.Builder COMMON_BUILDER) {
        COMMON_BUILDER.comment("Generator settings").push(SUBCATEGORY_GENERATOR);

        // defineInRange takes the key, the default, the minimum and the maximum; here the default
        // is 100000 within 0 to Integer.MAX_VALUE, so a negative value in the file falls outside
        // the range.
        GENERATOR_MAXPOWER = COMMON_BUILDER.comment("Maximum power for the Generator")
                .defineInRange("maxPower", 100000, 0, Integer.MAX_VALUE);
        GENERATOR_TRANSFER = COMMON_BUILDER.comment("Power generation to send per tick")
                .defineInRange("transfer", 2000, 0, Integer.MAX_VALUE);
        GENERATOR_PRODUCE = COMMON_BUILDER.comment("Produced FE per tick")
                .defineInRange("produce", 4, 0, Integer.MAX_VALUE);
        GENERATOR_COAL_TICKS = COMMON_BUILDER.comment("Ticks per coal")
                .defineInRange("ticks", 40, 0, Integer.MAX_VALUE);
        GENERATOR_CHARCOAL_TICKS = COMMON_BUILDER.comment("Ticks per charcoal")
                .defineInRange("charcoalTicks", 40, 0, Integer.MAX_VALUE);
        GENERATOR_COAL_BLOCK_TICKS = COMMON_BUILDER.comment("Ticks per coal block")
                .defineInRange("coalBlockTicks", 400, 0, Integer.MAX_VALUE);

        COMMON_BUILDER.pop();
    }

    /**
     * Pushes cloning_machine under power. Its defaults differ from the other processing machines:
     * transfer 2000, consume 3 and ticks 1000, instead of 1000, 2 and 100.
     */
    private static void setupClonningMachineConfig(ForgeConfigSpec.Builder COMMON_BUILDER) {
        COMMON_BUILDER.comment("Cloning Machine settings").push(SUBCATEGORY_CLONING_MACHINE);

        CLONING_MACHINE_MAXPOWER = COMMON_BUILDER.comment("Maximum power for the Cloning Machine")
                .defineInRange("maxPower", 100000, 0, Integer.MAX_VALUE);
        CLONING_MACHINE_TRANSFER = COMMON_BUILDER.comment("Power to transfer per tick")
                .defineInRange("extract", 2000, 0, Integer.MAX_VALUE);
        CLONING_MACHINE_CONSUME = COMMON_BUILDER.comment("Power to consume per tick")
                .defineInRange("consume", 3, 0, Integer.MAX_VALUE);
        CLONING_MACHINE_TICK = COMMON_BUILDER.comment("Tick count per process")
                .defineInRange("ticks", 1000, 0, Integer.MAX_VALUE);

        COMMON_BUILDER.pop();
    }

	/**
	 * Uses the same four keys and defaults as the cell extractor, DNA extractor and DNA injector
	 * helpers, under the dna_editor subsection. The keys repeat across machines without clashing
	 * because each sits under its own pushed section.
	 */
	private static void setupDNAEditorConfig(ForgeConfigSpec.Builder COMMON_BUILDER) {
		COMMON_BUILDER.comment("DNA Editor settings").push(SUBCATEGORY_DNA_EDITOR);

		DNA_EDITOR_MAXPOWER = COMMON_BUILDER.comment("Maximum power for the DNA Editor")
				.defineInRange("maxPower", 100000, 0, Integer.MAX_VALUE);
		DNA_EDITOR_TRANSFER = COMMON_BUILDER.comment("Power to transfer per tick")
				.defineInRange("extract", 1000, 0, Integer.MAX_VALUE);
		DNA_EDITOR_CONSUME = COMMON_BUILDER.comment("Power to consume per tick")
				.defineInRange("consume", 2, 0, Integer.MAX_VALUE);
		DNA_EDITOR_TICK = COMMON_BUILDER.comment("Tick count per process")
				.defineInRange("ticks", 100, 0, Integer.MAX_VALUE);

		COMMON_BUILDER.pop();
	}

	private static void setupCellExtractorConfig(ForgeConfigSpec.Builder COMMON_BUILDER) {
		COMMON_BUILDER.comment("Cell Extractor settings").push(SUBCATEGORY_CELL_EXTRACTOR);

		CELL_EXTRACTOR_MAXPOWER = COMMON_BUILDER.comment("Maximum power for the Cell Extractor")
				.defineInRange("maxPower", 100000, 0, Integer.MAX_VALUE);
		CELL_EXTRACTOR_TRANSFER = COMMON_BUILDER.comment("Power to transfer per tick")
				.defineInRange("extract", 1000, 0, Integer.MAX_VALUE);
		CELL_EXTRACTOR_CONSUME = COMMON_BUILDER.comment("Power to consume per tick")
				.defineInRange("consume", 2, 0, Integer.MAX_VALUE);
		CELL_EXTRACTOR_TICK = COMMON_BUILDER.comment("Tick count per process")
				.defineInRange("ticks", 100, 0, Integer.MAX_VALUE);

		COMMON_BUILDER.pop();
	}

	private static void setupDNAExtractorConfig(ForgeConfigSpec.Builder COMMON_BUILDER) {
		COMMON_BUILDER.comment("DNA Extractor settings").push(SUBCATEGORY_DNA_EXTRACTOR);

		DNA_EXTRACTOR_MAXPOWER = COMMON_BUILDER.comment("Maximum power for the DNA Extractor")
				.defineInRange("maxPower", 100000, 0, Integer.MAX_VALUE);
		DNA_EXTRACTOR_TRANSFER = COMMON_BUILDER.comment("Power to transfer per tick")
				.defineInRange("extract", 1000, 0, Integer.MAX_VALUE);
		DNA_EXTRACTOR_CONSUME = COMMON_BUILDER.comment("Power to consume per tick")
				.defineInRange("consume", 2, 0, Integer.MAX_VALUE);
		DNA_EXTRACTOR_TICK = COMMON_BUILDER.comment("Tick count per process")
				.defineInRange("ticks", 100, 0, Integer.MAX_VALUE);

		COMMON_BUILDER.pop();
	}

	private static void setupDNAInjectorConfig(ForgeConfigSpec.Builder COMMON_BUILDER) {
		COMMON_BUILDER.comment("DNA Injector settings").push(SUBCATEGORY_DNA_INJECTOR);

		DNA_INJECTOR_MAXPOWER = COMMON_BUILDER.comment("Maximum power for the DNA Injector")
				.defineInRange("maxPower", 100000, 0, Integer.MAX_VALUE);
		DNA_INJECTOR_TRANSFER = COMMON_BUILDER.comment("Power to transfer per tick")
				.defineInRange("extract", 1000, 0, Integer.MAX_VALUE);
		DNA_INJECTOR_CONSUME = COMMON_BUILDER.comment("Power to consume per tick")
				.defineInRange("consume", 2, 0, Integer.MAX_VALUE);
		DNA_INJECTOR_TICK = COMMON_BUILDER.comment("Tick count per process")
				.defineInRange("ticks", 100, 0, Integer.MAX_VALUE);

		COMMON_BUILDER.pop();
	}

	private static void setupAnalyzerConfig(ForgeConfigSpec.Builder COMMON_BUILDER) {
		COMMON_BUILDER.comment("Analyzer settings").push(SUBCATEGORY_ANALYZER);

		ANALYZER_MAXPOWER = COMMON_BUILDER.comment("Maximum power for the Analyzer")
				.defineInRange("maxPower", 100000, 0, Integer.MAX_VALUE);
		// The analyzer uses the key transfer and the same comment text as the generator, but with
		// a default of 1000.
		ANALYZER_TRANSFER = COMMON_BUILDER.comment("Power generation to send per tick")
				.defineInRange("transfer", 1000, 0, Integer.MAX_VALUE);
		ANALYZER_CONSUME = COMMON_BUILDER.comment("Power to consume per tick")
				.defineInRange("consume", 2, 0, Integer.MAX_VALUE);
		ANALYZER_TICK = COMMON_BUILDER.comment("Tick count per process")
				.defineInRange("ticks", 100, 0, Integer.MAX_VALUE);

		// Pops analyzer, returning the stack to power so that the final pop in the static block
		// closes power.
		COMMON_BUILDER.pop();
	}

	/**
	 * Empty handler; a loading event triggers no extra work in this class.
	 */
	@SubscribeEvent
    public static void onLoad(final ModConfig.Loading configEvent) {
    }

    /**
     * Also empty; nothing in this class reacts to a reload.
     */
    @SubscribeEvent
    public static void onReload(final ModConfig.Reloading configEvent) {

    }
}
