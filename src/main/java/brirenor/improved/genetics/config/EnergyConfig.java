/*
 * Declares the power settings as static handles and defines them into a builder that the caller
 * passes in; each setup method pushes one named subsection, defines its integer values and pops
 * back out. The handles stay null until those methods run, which Config does inside its power
 * section, so the values sit at paths such as power.generator.maxPower. Every value accepts 0 up
 * to Integer.MAX_VALUE.
 */
package brirenor.improved.genetics.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class EnergyConfig {
    // Power Settings
    public static ModConfigSpec.IntValue GENERATOR_MAXPOWER;
    public static ModConfigSpec.IntValue GENERATOR_PRODUCE;
    public static ModConfigSpec.IntValue GENERATOR_TRANSFER;

    /**
     * Each machine has four handles in one pattern: stored capacity, transfer rate, power used per
     * tick and ticks per process.
     */
    public static ModConfigSpec.IntValue DNA_EXTRACTOR_MAXPOWER;
    public static ModConfigSpec.IntValue DNA_EXTRACTOR_TRANSFER;
    public static ModConfigSpec.IntValue DNA_EXTRACTOR_CONSUME;
    public static ModConfigSpec.IntValue DNA_EXTRACTOR_TICK;

    public static ModConfigSpec.IntValue DNA_EDITOR_MAXPOWER;
    public static ModConfigSpec.IntValue DNA_EDITOR_TRANSFER;
    public static ModConfigSpec.IntValue DNA_EDITOR_CONSUME;
    public static ModConfigSpec.IntValue DNA_EDITOR_TICK;

    public static ModConfigSpec.IntValue DNA_INJECTOR_MAXPOWER;
    public static ModConfigSpec.IntValue DNA_INJECTOR_TRANSFER;
    public static ModConfigSpec.IntValue DNA_INJECTOR_CONSUME;
    public static ModConfigSpec.IntValue DNA_INJECTOR_TICK;

    public static ModConfigSpec.IntValue CLONING_MACHINE_MAXPOWER;
    public static ModConfigSpec.IntValue CLONING_MACHINE_TRANSFER;
    public static ModConfigSpec.IntValue CLONING_MACHINE_CONSUME;
    public static ModConfigSpec.IntValue CLONING_MACHINE_TICK;

    public static ModConfigSpec.IntValue ANALYZER_MAXPOWER;
    public static ModConfigSpec.IntValue ANALYZER_TRANSFER;
    public static ModConfigSpec.IntValue ANALYZER_CONSUME;
    public static ModConfigSpec.IntValue ANALYZER_TICK;

    public static ModConfigSpec.IntValue COPPER_WIRE_TRANSFER;


    /**
     * The generator keys are maxPower, transfer and produce, with defaults of 100000, 2000 and 4.
     */
    public static void setupGeneratorConfig(ModConfigSpec.Builder COMMON_BUILDER) {
        COMMON_BUILDER.comment("Generator settings").push("generator");

        GENERATOR_MAXPOWER = COMMON_BUILDER.comment("Maximum power for the Generator")
                .defineInRange("maxPower", 100000, 0, Integer.MAX_VALUE);

        GENERATOR_TRANSFER = COMMON_BUILDER.comment("Power generation to send per tick")
                .defineInRange("transfer", 2000, 0, Integer.MAX_VALUE);

        GENERATOR_PRODUCE = COMMON_BUILDER.comment("Produced FE per tick")
                .defineInRange("produce", 4, 0, Integer.MAX_VALUE);

        COMMON_BUILDER.pop();
    }

    /**
     * This section stores its transfer value under the key extract, as the DNA editor, extractor
     * and injector sections do, while the generator and analyzer use transfer; a config file must
     * use the key each section defines.
     */
    public static void setupCloningMachineConfig(ModConfigSpec.Builder COMMON_BUILDER) {
        COMMON_BUILDER.comment("Cloning Machine settings").push("cloning_machine");

        CLONING_MACHINE_MAXPOWER = COMMON_BUILDER.comment("Maximum power for the Cloning Machine")
                .defineInRange("maxPower", 100000, 0, Integer.MAX_VALUE);

        CLONING_MACHINE_TRANSFER = COMMON_BUILDER.comment("Power to transfer per tick")
                .defineInRange("extract", 2000, 0, Integer.MAX_VALUE);

        CLONING_MACHINE_CONSUME = COMMON_BUILDER.comment("Power to consume per tick")
                .defineInRange("consume", 3, 0, Integer.MAX_VALUE);

        // The 1000-tick default is ten times the 100 that the DNA machines and the analyzer use.
        CLONING_MACHINE_TICK = COMMON_BUILDER.comment("Tick count per process")
                .defineInRange("ticks", 1000, 0, Integer.MAX_VALUE);

        COMMON_BUILDER.pop();
    }

    /**
     * Uses the same four keys as the extractor and injector, with identical defaults: maxPower
     * 100000, extract 1000, consume 2 and ticks 100.
     */
    public static void setupDNAEditorConfig(ModConfigSpec.Builder COMMON_BUILDER) {
        COMMON_BUILDER.comment("DNA Editor settings").push("dna_editor");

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

    /**
     * All four values accept 0, so a tick count or consumption of zero passes the range check.
     */
    public static void setupDNAExtractorConfig(ModConfigSpec.Builder COMMON_BUILDER) {
        COMMON_BUILDER.comment("DNA Extractor settings").push("dna_extractor");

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

    /**
     * Shares the extractor's defaults exactly; only the section name dna_injector and the field
     * names differ.
     */
    public static void setupDNAInjectorConfig(ModConfigSpec.Builder COMMON_BUILDER) {
        COMMON_BUILDER.comment("DNA Injector settings").push("dna_injector");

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

    /**
     * Uses the same key set as the DNA machines, except that transfer replaces extract; the
     * defaults match theirs.
     */
    public static void setupAnalyzerConfig(ModConfigSpec.Builder COMMON_BUILDER) {
        COMMON_BUILDER.comment("Analyzer settings").push("analyzer");

        ANALYZER_MAXPOWER = COMMON_BUILDER.comment("Maximum power for the Analyzer")
                .defineInRange("maxPower", 100000, 0, Integer.MAX_VALUE);

        ANALYZER_TRANSFER = COMMON_BUILDER.comment("Power generation to send per tick")
                .defineInRange("transfer", 1000, 0, Integer.MAX_VALUE);

        ANALYZER_CONSUME = COMMON_BUILDER.comment("Power to consume per tick")
                .defineInRange("consume", 2, 0, Integer.MAX_VALUE);

        ANALYZER_TICK = COMMON_BUILDER.comment("Tick count per process")
                .defineInRange("ticks", 100, 0, Integer.MAX_VALUE);

        COMMON_BUILDER.pop();
    }

    /**
     * The only single-value section; its default of 200 is a fifth of the DNA machines' 1000
     * transfer default and a tenth of the generator's 2000.
     */
    public static void setupCopperWireConfig(ModConfigSpec.Builder COMMON_BUILDER) {
        COMMON_BUILDER.comment("Copper Wire settings").push("copper_wire");

        COPPER_WIRE_TRANSFER = COMMON_BUILDER.comment("Transfer")
                .defineInRange("transfer", 200, 0, Integer.MAX_VALUE);

        COMMON_BUILDER.pop();
    }
}
