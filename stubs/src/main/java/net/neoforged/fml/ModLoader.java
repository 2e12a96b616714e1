// Stand-in for FML's ModLoader (mod loading): finds the mod by META-INF/neoforge.mods.toml and its @Mod class,
// builds it, registers its @EventBusSubscriber classes and runs the start-up events in order.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.loading.mixin.StandInMixinService;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static ModLoader loaded;

    private final Dist dist;
    private MinecraftServer server;
    private final List<ModContainer> mods = new ArrayList<>();
    private final List<Object> modInstances = new ArrayList<>();

    private ModLoader(Dist dist) {
        this.dist = dist;
    }

    /** Loads the mods on the class path once per run; later calls return the same loader. */
    public static synchronized ModLoader load(Dist dist) {
        if (loaded == null) {
            loaded = new ModLoader(dist);
            loaded.start();
        }
        return loaded;
    }

    public List<ModContainer> getMods() {
        return mods;
    }

    public List<Object> getModInstances() {
        return modInstances;
    }

    private void start() {
        StandInMixinService.setSide(dist);
        Bootstrap.bootStrap();
        try {
            List<String> modIds = new ArrayList<>();
            List<Path> roots = new ArrayList<>();
            Enumeration<URL> files = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (files.hasMoreElements()) {
                URL url = files.nextElement();
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    Config toml = new TomlParser().parse(reader);
                    List<Config> entries = toml.get("mods");
                    entries.forEach(e -> modIds.add(e.get("modId")));
                }
                roots.add(rootOf(url));
            }
            // Like FML, read the annotations before loading: only classes that name @Mod or
            // @EventBusSubscriber in their constant pool are loaded.
            List<Class<?>> classes = new ArrayList<>();
            for (Path root : roots)
                for (String name : annotatedClasses(root))
                    classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
            for (String modId : modIds)
                construct(modId, classes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRY)
            postModBus(new RegisterEvent(registry.key(), registry));
        // Each config file is read from a config folder under the working directory. A missing
        // file leaves the defaults in memory and nothing is written, unlike FML, which creates the
        // file with its default values.
        for (ModContainer mod : mods)
            for (ModConfig config : mod.getConfigs())
                config.load(Paths.get("config"));
        // Each lifecycle event goes to one mod bus after another on this thread, unlike FML, which
        // dispatches setup events to the mods in parallel.
        postModBus(new FMLCommonSetupEvent());
        postModBus(new RegisterCapabilitiesEvent());
        postModBus(new EntityAttributeCreationEvent());
        postModBus(new EntityAttributeModificationEvent());
        postModBus(new RegisterSpawnPlacementsEvent());
        if (dist == Dist.CLIENT)
            Minecraft.getInstance();
        postModBus(new FMLLoadCompleteEvent());
    }

    /** The server, started on first use: brewing mixes (RegisterBrewingRecipesEvent), recipes, loot tables and the overworld. */
    public synchronized MinecraftServer server() {
        if (server == null) {
            server = new MinecraftServer();
            server.potionBrewing();
            server.getRecipeManager();
            server.reloadableRegistries();
        }
        return server;
    }

    public void postModBus(Event event) {
        mods.forEach(mod -> mod.getEventBus().post(event));
    }

    private void construct(String modId, List<Class<?>> classes) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build();
        ModContainer container = new ModContainer(modId, modBus);
        mods.add(container);
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId))
                modInstances.add(instantiate(c, modBus, container));
        }
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            // A subscriber with no modid matches every mod id in turn, so with several mods its
            // methods are added once for each mod. FML instead attaches such a class to a single
            // mod.
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId)) && Arrays.asList(subscriber.value()).contains(dist))
                subscribe(c, subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS);
        }
    }

    private Object instantiate(Class<?> c, IEventBus modBus, ModContainer container) throws ReflectiveOperationException {
        for (Constructor<?> ctor : c.getConstructors()) {
            // Parameters are matched by exact type, so only IEventBus, ModContainer and Dist can
            // be filled. A constructor with any other parameter is passed over and the next one is
            // tried, whereas FML rejects an unsupported parameter type.
            Object[] args = Arrays.stream(ctor.getParameterTypes()).map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : p == Dist.class ? dist : null).toArray();
            if (Arrays.stream(args).noneMatch(a -> a == null)) {
                try {
                    return ctor.newInstance(args);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Failed to build mod " + container.getModId(), e.getCause());
                }
            }
        }
        throw new IllegalStateException("No usable constructor on " + c);
    }

    /** Each method goes to the bus the class names, which refuses events of the other bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> c, IEventBus bus) {
        for (Method m : c.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1)
                continue;
            Class<? extends Event> type = (Class<? extends Event>) m.getParameterTypes()[0];
            m.setAccessible(true);
            bus.addListener(s.priority(), s.receiveCanceled(), (Class<Event>) type, event -> {
                try {
                    m.invoke(null, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r)
                        throw r;
                    throw new IllegalStateException(e.getCause());
                }
            });
        }
    }

    private static Path rootOf(URL url) throws IOException, URISyntaxException {
        if (url.getProtocol().equals("jar"))
            return Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
        return Paths.get(url.toURI()).getParent().getParent();
    }

    private static List<String> annotatedClasses(Path root) throws IOException {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
                    if (annotated(Files.readAllBytes(p)))
                        names.add(toName(root.relativize(p).toString()));
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                for (JarEntry e : (Iterable<JarEntry>) jar.stream().filter(e -> e.getName().endsWith(".class"))::iterator)
                    if (annotated(jar.getInputStream(e).readAllBytes()))
                        names.add(toName(e.getName()));
            }
        }
        return names;
    }

    private static boolean annotated(byte[] classFile) {
        String text = new String(classFile, StandardCharsets.ISO_8859_1);
        return text.contains("Lnet/neoforged/fml/common/Mod;") || text.contains("Lnet/neoforged/fml/common/EventBusSubscriber;");
    }

    private static String toName(String file) {
        return file.substring(0, file.length() - ".class".length()).replace('/', '.').replace('\\', '.');
    }
}
