// The stand-in's Mixin launch: a Java agent that starts Mixin, adds the configs of every mods file and mixes classes as they load.
package net.neoforged.fml.loading.mixin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.neoforged.api.distmarker.Dist;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent implements ClassFileTransformer {
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";

    /** Internal names of the classes that some mixin targets. */
    private final Set<String> targets;

    private MixinAgent(Set<String> targets) {
        this.targets = targets;
    }

    /**
     * {@code -javaagent:stubs-1.0.jar} starts Mixin as server until the loader sets the side;
     * {@code -javaagent:stubs-1.0.jar=client} starts it as client.
     */
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        if ("client".equalsIgnoreCase(args))
            StandInMixinService.setSide(Dist.CLIENT);
        MixinBootstrap.init();
        List<String> configs = configs();
        for (String config : configs)
            Mixins.addConfiguration(config);
        // Like other launchers, step Mixin through its phases to the default one.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinAgent(targets(configs)));
    }

    /** The {@code [[mixins]] config = "..."} entries of every META-INF/neoforge.mods.toml on the class path. */
    private static List<String> configs() throws IOException {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> files = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (files.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                List<Config> entries = new TomlParser().parse(reader).get("mixins");
                if (entries != null)
                    entries.forEach(e -> configs.add(e.get("config")));
            }
        }
        return configs;
    }

    /**
     * Reads the {@code @Mixin} targets of every mixin the configs name (all sides), so that only
     * those classes go through Mixin; Mixin itself chooses the side when the first one loads.
     */
    private static Set<String> targets(List<String> configs) throws IOException {
        Set<String> targets = new HashSet<>();
        for (String config : configs) {
            JsonObject json;
            InputStream file = ClassLoader.getSystemResourceAsStream(config);
            if (file == null)
                throw new IOException("Mixin config not on the class path: " + config);
            try (Reader reader = new InputStreamReader(file, StandardCharsets.UTF_8)) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            }
            String pkg = json.get("package").getAsString();
            for (String list : new String[] {"mixins", "client", "server"}) {
                JsonArray names = json.has(list) ? json.getAsJsonArray(list) : new JsonArray();
                for (JsonElement name : names) {
                    ClassNode node = new ClassNode();
                    try (InputStream in = ClassLoader.getSystemResourceAsStream((pkg + "." + name.getAsString()).replace('.', '/') + ".class")) {
                        if (in == null) {
                            System.err.println("[mixin] " + config + ": " + name.getAsString() + " is not on the class path");
                            continue;
                        }
                        new ClassReader(in.readAllBytes()).accept(node, ClassReader.SKIP_CODE);
                    }
                    List<AnnotationNode> annotations = new ArrayList<>();
                    if (node.invisibleAnnotations != null)
                        annotations.addAll(node.invisibleAnnotations);
                    if (node.visibleAnnotations != null)
                        annotations.addAll(node.visibleAnnotations);
                    // ASM keeps annotation values as alternating name and value entries. A class
                    // literal under value comes as an ASM Type, and a targets entry comes as a
                    // string that may use dots, so both end up as internal names.
                    for (AnnotationNode a : annotations)
                        if (a.desc.equals(MIXIN) && a.values != null)
                            for (int i = 0; i < a.values.size(); i += 2)
                                if (a.values.get(i).equals("value") || a.values.get(i).equals("targets"))
                                    for (Object target : (List<?>) a.values.get(i + 1))
                                        targets.add(target instanceof Type type ? type.getInternalName() : target.toString().replace('.', '/'));
                }
            }
        }
        return targets;
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // Classes that are being redefined or retransformed keep their bytes, so each target goes
        // through Mixin once, when it first loads.
        if (className == null || redefined != null || !targets.contains(className))
            return null;
        StandInMixinService.sideChosen = true;
        try {
            String name = className.replace('/', '.');
            byte[] mixed = StandInMixinService.transformer.transformClassBytes(name, name, bytes);
            return mixed == bytes ? null : mixed;
        } catch (Throwable t) {
            // The JVM drops what a transformer throws: print it, the class loads unmixed.
            System.err.println("[mixin] failed to mix " + className);
            t.printStackTrace();
            return null;
        }
    }
}
