// Stand-in for the game's MinecraftServer: holds the registries (the static ones and the
// data-driven damage types, wolf variants and biomes) and the overworld, and ticks it.
// Start: `new MinecraftServer()`; tick: `server.tickServer(() -> true)`.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.animal.WolfVariants;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceLocation, Registry<?>> dataRegistries = new LinkedHashMap<>();
    private final RegistryAccess.Frozen registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    @Nullable
    private RecipeManager recipeManager;

    public MinecraftServer() {
        Bootstrap.bootStrap();
        MappedRegistry<DamageType> damageTypes = dataRegistry(Registries.DAMAGE_TYPE);
        DamageTypes.bootstrap(context(damageTypes));
        loadDamageTypes(damageTypes);
        WolfVariants.bootstrap(dataRegistry(Registries.WOLF_VARIANT));
        Biomes.bootstrap(context(dataRegistry(Registries.BIOME)));
        this.registryAccess = new RegistryAccess.Frozen() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
                Registry<?> registry = dataRegistries.get(key.location());
                if (registry == null)
                    registry = BuiltInRegistries.REGISTRY.get(key.location());
                return Optional.ofNullable((Registry<E>) registry);
            }
        };
        // Only the overworld is created, so getLevel gives null for the Nether and the End, which
        // the game creates too.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
    }

    private <T> MappedRegistry<T> dataRegistry(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        dataRegistries.put(key.location(), registry);
        return registry;
    }

    private static <T> BootstrapContext<T> context(Registry<T> registry) {
        return registry::register;
    }

    /** Adds each data/<ns>/damage_type/<path>.json on the class path that is not there yet. */
    private static void loadDamageTypes(Registry<DamageType> registry) {
        for (Map.Entry<ResourceLocation, JsonObject> file : listJson("damage_type").entrySet()) {
            // Entries put there by DamageTypes.bootstrap win over a JSON file of the same id,
            // whereas the game's data packs replace built-in data.
            if (registry.containsKey(file.getKey()))
                continue;
            JsonObject json = file.getValue();
            // A missing message_id falls back to the file's path, a missing exhaustion falls back
            // to 0, and any other field is ignored; the game's damage type codec requires
            // message_id, scaling and exhaustion.
            String messageId = json.has("message_id") ? json.get("message_id").getAsString() : file.getKey().getPath();
            float exhaustion = json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F;
            registry.register(ResourceKey.create(Registries.DAMAGE_TYPE, file.getKey()), new DamageType(messageId, exhaustion));
        }
    }

    /** Every data/<ns>/<directory>/<path>.json on the class path, by <ns>:<path>. */
    static Map<ResourceLocation, JsonObject> listJson(String directory) {
        Map<ResourceLocation, JsonObject> result = new LinkedHashMap<>();
        try {
            Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("jar")) {
                    Path jarPath = Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
                    try (JarFile jar = new JarFile(jarPath.toFile())) {
                        for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator) {
                            String[] parts = entry.getName().split("/", 4);
                            if (parts.length == 4 && parts[0].equals("data") && parts[2].equals(directory) && parts[3].endsWith(".json"))
                                try (Reader reader = new InputStreamReader(jar.getInputStream(entry), StandardCharsets.UTF_8)) {
                                    result.putIfAbsent(ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - 5)), JsonParser.parseReader(reader).getAsJsonObject());
                                }
                        }
                    }
                } else if (url.getProtocol().equals("file")) {
                    Path data = Paths.get(url.toURI());
                    try (Stream<Path> namespaces = Files.list(data)) {
                        for (Path ns : (Iterable<Path>) namespaces::iterator) {
                            Path dir = ns.resolve(directory);
                            if (!Files.isDirectory(dir))
                                continue;
                            try (Stream<Path> files = Files.walk(dir)) {
                                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                                    String path = dir.relativize(file).toString().replace('\\', '/');
                                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                                        result.putIfAbsent(ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString(), path.substring(0, path.length() - 5)), JsonParser.parseReader(reader).getAsJsonObject());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public RecipeManager getRecipeManager() {
        // Recipes are read from the class path once, on the first call, and never reloaded; the
        // game loads them with the data packs on start and on reload.
        if (recipeManager == null) {
            recipeManager = new RecipeManager(registryAccess);
            recipeManager.loadFromClassPath();
        }
        return recipeManager;
    }

    // Brewing and loot tables (added by the ITEM owner): built on first use.
    @Nullable
    private net.minecraft.world.item.alchemy.PotionBrewing potionBrewing;
    @Nullable
    private ReloadableServerRegistries.Holder reloadableRegistries;

    /** The brewing mixes: the vanilla ones plus those added to RegisterBrewingRecipesEvent, posted on first call. */
    public net.minecraft.world.item.alchemy.PotionBrewing potionBrewing() {
        if (potionBrewing == null)
            potionBrewing = net.minecraft.world.item.alchemy.PotionBrewing.bootstrap(registryAccess);
        return potionBrewing;
    }

    /** The loot tables read from data/<ns>/loot_table/ on the class path, loaded on first call. */
    public ReloadableServerRegistries.Holder reloadableRegistries() {
        if (reloadableRegistries == null)
            reloadableRegistries = ReloadableServerRegistries.load(registryAccess);
        return reloadableRegistries;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return new ArrayList<>(levels.values());
    }

    /** One server tick: ServerTickEvent.Pre, each level's tick, then ServerTickEvent.Post. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        // Only the two events are posted around the level ticks; the game's tick also advances the
        // tick count, autosaves and does other server work.
        tickChildren(hasTimeLeft);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }

    public void tickChildren(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : getAllLevels())
            level.tick(hasTimeLeft);
    }
}
