// Stand-in for FML's ModConfig: a registered config and the file it is read from.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase() + ".toml";
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    /** Reads the file from the config folder when it exists; otherwise every value is its default. */
    public void load(Path configDir) {
        Path file = configDir.resolve(fileName);
        if (!Files.exists(file)) {
            spec.acceptConfig(Config.inMemory());
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            spec.acceptConfig(new TomlParser().parse(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
