// Stand-in for the game's ReloadableServerRegistries: the server's loot tables, read from
// data/<namespace>/loot_table/**.json on the class path. Also holds the stand-in's reading of
// data files from the class path (JSON turned into NBT, as the game's JsonOps -> NbtOps would).
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    /**
     * Reads the tables at once from the class path, not from data packs through a resource manager
     * as the game's reload does; a table that fails to decode throws here and stops the whole
     * load, where the game logs that file and goes on without it.
     */
    public static Holder load(RegistryAccess.Frozen registryAccess) {
        Map<ResourceLocation, LootTable> tables = new LinkedHashMap<>();
        readJsonFiles("loot_table").forEach((id, json) -> {
            try {
                LootTable table = LootTable.DIRECT_CODEC.decode(jsonToTag(json));
                table.setLootTableId(id);
                tables.put(id, table);
            } catch (RuntimeException e) {
                throw new IllegalStateException("Couldn't parse loot table " + id, e);
            }
        });
        return new Holder(registryAccess, tables);
    }

    public static class Holder {
        private final RegistryAccess.Frozen registries;
        private final Map<ResourceLocation, LootTable> lootTables;

        Holder(RegistryAccess.Frozen registries, Map<ResourceLocation, LootTable> lootTables) {
            this.registries = registries;
            this.lootTables = lootTables;
        }

        public RegistryAccess.Frozen get() {
            return registries;
        }

        /** The table of that key, or LootTable.EMPTY when none was loaded. */
        public LootTable getLootTable(ResourceKey<LootTable> lootTableKey) {
            return lootTables.getOrDefault(lootTableKey.location(), LootTable.EMPTY);
        }
    }

    /** Every data/<ns>/<directory>/**.json on the class path, by id (ns:path without .json); later files replace earlier ones. */
    public static Map<ResourceLocation, JsonElement> readJsonFiles(String directory) {
        Map<ResourceLocation, JsonElement> result = new LinkedHashMap<>();
        listDataFiles(directory).forEach((id, urls) -> result.put(id, readJson(urls.getLast())));
        return result;
    }

    /** Every data/<ns>/<directory>/**.json on the class path, with all the copies of each one, in class path order. */
    public static Map<ResourceLocation, List<URL>> listDataFiles(String directory) {
        Map<ResourceLocation, List<URL>> found = new LinkedHashMap<>();
        try {
            Enumeration<URL> roots = ReloadableServerRegistries.class.getClassLoader().getResources("data/");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    Path base = Path.of(URI.create(root.toString()));
                    try (Stream<Path> walk = Files.walk(base)) {
                        walk.filter(Files::isRegularFile).forEach(p -> {
                            String rel = base.relativize(p).toString().replace('\\', '/');
                            addFile(found, directory, rel, () -> p.toUri().toURL());
                        });
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    try (JarFile jar = connection.getJarFile()) {
                        String jarUrl = connection.getJarFileURL().toString();
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry entry = entries.nextElement();
                            if (!entry.isDirectory() && entry.getName().startsWith("data/")) {
                                String name = entry.getName();
                                addFile(found, directory, name.substring(5), () -> URI.create("jar:" + jarUrl + "!/" + name).toURL());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private interface UrlSupplier {
        URL get() throws IOException;
    }

    private static void addFile(Map<ResourceLocation, List<URL>> found, String directory, String rel, UrlSupplier url) {
        int slash = rel.indexOf('/');
        if (slash < 0 || !rel.endsWith(".json"))
            return;
        String namespace = rel.substring(0, slash);
        String rest = rel.substring(slash + 1);
        if (!rest.startsWith(directory + "/"))
            return;
        String path = rest.substring(directory.length() + 1, rest.length() - ".json".length());
        try {
            found.computeIfAbsent(ResourceLocation.fromNamespaceAndPath(namespace, path), k -> new ArrayList<>()).add(url.get());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static JsonElement readJson(URL url) {
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** JSON as NBT: objects to compounds, arrays to lists, whole numbers to int (or long), other numbers to double, booleans to bytes. */
    public static Tag jsonToTag(JsonElement json) {
        if (json instanceof JsonObject object) {
            CompoundTag tag = new CompoundTag();
            object.entrySet().forEach(e -> {
                if (!e.getValue().isJsonNull())
                    tag.put(e.getKey(), jsonToTag(e.getValue()));
            });
            return tag;
        }
        if (json instanceof JsonArray array) {
            ListTag list = new ListTag();
            array.forEach(e -> list.add(jsonToTag(e)));
            return list;
        }
        if (json instanceof JsonPrimitive primitive) {
            if (primitive.isBoolean())
                return ByteTag.valueOf(primitive.getAsBoolean());
            if (primitive.isNumber()) {
                double d = primitive.getAsDouble();
                if (d == Math.rint(d) && !primitive.getAsString().contains(".")) {
                    long l = primitive.getAsLong();
                    return l == (int) l ? IntTag.valueOf((int) l) : LongTag.valueOf(l);
                }
                return DoubleTag.valueOf(d);
            }
            return StringTag.valueOf(primitive.getAsString());
        }
        throw new IllegalArgumentException("Unsupported JSON " + json);
    }
}
