// Stand-in for the game's Main (its start): loads the mod on the stand-in (as server, or as client with
// --client) and prints what the mod registered and the config values it read.
package net.minecraft.server;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Main {
    public static void main(String[] args) {
        Dist dist = java.util.Arrays.asList(args).contains("--client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        ModLoader loader = ModLoader.load(dist);
        MinecraftServer server = loader.server();
        // It runs a fixed 20 ticks and then returns, where the game's Main starts a server that
        // keeps ticking.
        for (int i = 0; i < 20; i++)
            server.tickServer(() -> true);
        System.out.println("Ran 20 server ticks on " + server.overworld().dimension().location());
        for (ModContainer mod : loader.getMods()) {
            System.out.println("Loaded " + mod.getModId() + " as " + dist);
            for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
                var ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(mod.getModId())).map(ResourceLocation::toString).toList();
                if (!ids.isEmpty())
                    System.out.println(registry.key().location() + ": " + String.join(", ", ids));
            }
            for (ModConfig config : mod.getConfigs()) {
                System.out.println("config " + config.getFileName() + ":");
                for (ModConfigSpec.ConfigValue<?> value : config.getSpec().getValues())
                    System.out.println("  " + String.join(".", value.getPath()) + " = " + value.get());
            }
        }
    }
}
