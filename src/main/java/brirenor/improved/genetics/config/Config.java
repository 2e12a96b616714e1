/*
 * Builds the common ModConfigSpec once, when the class is first loaded: the blacklist goes under
 * the genetics section, and each machine's power values go under power, one subsection per setup
 * call.
 */
package brirenor.improved.genetics.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    public static ModConfigSpec COMMON_CONFIG;

    static {
        ModConfigSpec.Builder COMMON_BUILDER = new ModConfigSpec.Builder();
        COMMON_BUILDER.comment("Genetics Settings").push("genetics");
        GeneticsConfig.setupBlacklist(COMMON_BUILDER);

        COMMON_BUILDER.pop();

        COMMON_BUILDER.comment("Power Settings").push("power");
        EnergyConfig.setupGeneratorConfig(COMMON_BUILDER);
        EnergyConfig.setupDNAExtractorConfig(COMMON_BUILDER);
        EnergyConfig.setupDNAEditorConfig(COMMON_BUILDER);
        EnergyConfig.setupDNAInjectorConfig(COMMON_BUILDER);
        EnergyConfig.setupCloningMachineConfig(COMMON_BUILDER);
        EnergyConfig.setupAnalyzerConfig(COMMON_BUILDER);
        EnergyConfig.setupCopperWireConfig(COMMON_BUILDER);
        COMMON_BUILDER.pop();

        COMMON_BUILDER.push("Genetics Config");

        COMMON_BUILDER.pop();

        // Building comes last because every setup call must first have defined its values into
        // this builder.
        COMMON_CONFIG = COMMON_BUILDER.build();
    }
}
