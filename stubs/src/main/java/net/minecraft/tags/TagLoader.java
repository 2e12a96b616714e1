// Stand-in for the game's TagLoader: reads tags from data/<ns>/tags/<registry path>/<path>.json on
// the class path (every copy, merged unless one says "replace"); values are ids or #tags.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public class TagLoader<T> {
    /**
     * Resolved tags are cached for the life of the class and never cleared, whereas the game
     * rebuilds its tags each time data is reloaded.
     */
    private static final Map<TagKey<?>, Set<ResourceLocation>> RESOLVED = new ConcurrentHashMap<>();

    /** The ids in the tag, with nested tags resolved. */
    public static Set<ResourceLocation> entries(TagKey<?> tag) {
        Set<ResourceLocation> cached = RESOLVED.get(tag);
        if (cached != null)
            return cached;
        Set<ResourceLocation> result = new HashSet<>();
        resolve(tag, result, new HashSet<>());
        Set<ResourceLocation> unmodifiable = Collections.unmodifiableSet(result);
        RESOLVED.put(tag, unmodifiable);
        return unmodifiable;
    }

    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return entries(tag).contains(id);
    }

    private static void resolve(TagKey<?> tag, Set<ResourceLocation> into, Set<ResourceLocation> visiting) {
        // A tag that was already visited is skipped, so a cycle of tags ends quietly here, while
        // the game's loader refuses to build tags caught in a cycle and reports them.
        if (!visiting.add(tag.location()))
            return;
        for (String value : values(tag)) {
            if (value.startsWith("#"))
                resolve(TagKey.create(tag.registry(), ResourceLocation.parse(value.substring(1))), into, visiting);
            else
                into.add(ResourceLocation.parse(value));
        }
    }

    private static List<String> values(TagKey<?> tag) {
        ResourceLocation registry = tag.registry().location();
        String dir = registry.getNamespace().equals("minecraft") ? registry.getPath() : registry.getNamespace() + "/" + registry.getPath();
        String file = "data/" + tag.location().getNamespace() + "/tags/" + dir + "/" + tag.location().getPath() + ".json";
        List<String> values = new ArrayList<>();
        try {
            Enumeration<URL> urls = TagLoader.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean())
                        values.clear();
                    // An object entry is read only for its "id", and its "required" flag is
                    // ignored, as is whether any id exists at all; the game skips missing optional
                    // entries and fails the tag on a missing required one.
                    for (JsonElement element : json.getAsJsonArray("values"))
                        values.add(element.isJsonObject() ? element.getAsJsonObject().get("id").getAsString() : element.getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }
}
