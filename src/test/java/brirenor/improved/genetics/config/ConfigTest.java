/*
 * Tests loading the mod's common config from a per-test temporary directory. With no file every
 * value takes its default, and a file sets the values it names. An out-of-range number falls back
 * to its default, and a list entry of the wrong type is dropped. After each test the config is
 * reloaded from a path inside that directory that was never created, which brings the shared
 * static values back to their defaults for the other tests.
 */
package brirenor.improved.genetics.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import brirenor.improved.genetics.TestWorld;

import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @TempDir
    Path configDir;

    private static ModConfig commonConfig() {
        // Takes the first config of the first mod the loader knows, which the checks treat as the
        // common config.
        return TestWorld.loader().getMods().get(0).getConfigs().get(0);
    }

    @AfterEach
    void backToDefaults() {
        commonConfig().load(configDir.resolve("none"));
    }

    @Test
    void withoutAFileEveryValueIsItsDefault() {
        commonConfig().load(configDir);
        assertEquals(100000, EnergyConfig.GENERATOR_MAXPOWER.get());
        assertEquals(200, EnergyConfig.COPPER_WIRE_TRANSFER.get());
        assertEquals("minecraft:player", GeneticsConfig.BLACKLIST_STRING.get().get(0));
    }

    @Test
    void theFileGivesTheValuesAndAnOutOfRangeValueFallsBackToItsDefault() throws IOException {
        Files.writeString(configDir.resolve("improved_genetics-common.toml"), """
                [genetics.blacklist]
                blacklist = ["minecraft:cow", 7]
                [power.generator]
                maxPower = 5000
                produce = -3
                [power.cloning_machine]
                extract = 42
                """);
        commonConfig().load(configDir);
        assertEquals(5000, EnergyConfig.GENERATOR_MAXPOWER.get());
        // produce = -3 is out of range, so the default of 4 is used.
        assertEquals(4, EnergyConfig.GENERATOR_PRODUCE.get());
        // The "extract" key under power.cloning_machine sets CLONING_MACHINE_TRANSFER.
        assertEquals(42, EnergyConfig.CLONING_MACHINE_TRANSFER.get());
        // The number 7 is dropped from the blacklist, leaving only the string entry.
        assertEquals(List.of("minecraft:cow"), GeneticsConfig.BLACKLIST_STRING.get());
    }
}
