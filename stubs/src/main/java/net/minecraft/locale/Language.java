// Stand-in for the game's Language: en_us.json of every namespace that the class path carries.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Only en_us is ever loaded, once, on first use. The game's client instead injects the text of
     * the chosen language from its resource packs.
     */
    public static synchronized Language getInstance() {
        if (instance == null)
            instance = load();
        return instance;
    }

    private static Language load() {
        Language language = new Language();
        try {
            Enumeration<URL> files = Language.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (files.hasMoreElements()) {
                String text = new String(files.nextElement().openStream().readAllBytes(), StandardCharsets.UTF_8);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
                while (m.find())
                    language.read("assets/" + m.group(1) + "/lang/en_us.json");
            }
            language.read("assets/minecraft/lang/en_us.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return language;
    }

    private void read(String resource) throws IOException {
        Enumeration<URL> files = Language.class.getClassLoader().getResources(resource);
        while (files.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                json.entrySet().forEach(e -> entries.putIfAbsent(e.getKey(), e.getValue().getAsString()));
            }
        }
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }
}
