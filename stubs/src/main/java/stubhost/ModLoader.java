// Stand-in for FML's mod loading: reads mods.toml, builds the @Mod class, registers the mod's
// @Mod.EventBusSubscriber classes on their bus and posts the mod-bus events the mod listens to.
package stubhost;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public final class ModLoader {

    /** The stand-in runs as the physical client, which holds both logical sides. */
    public static final Dist DIST = Dist.CLIENT;
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private static ModLoader loaded;

    public final String modId;
    public final Object modInstance;
    public final List<Class<?>> forgeSubscribers = new ArrayList<>();
    public final List<Class<?>> modSubscribers = new ArrayList<>();

    /** Loads the mod once; later calls return the same result. */
    public static synchronized ModLoader load() {
        if (loaded == null) {
            try {
                loaded = new ModLoader();
            } catch (Exception e) {
                throw new IllegalStateException("Mod loading failed", e);
            }
        }
        return loaded;
    }

    private ModLoader() throws Exception {
        ClassLoader cl = ModLoader.class.getClassLoader();
        URL toml = cl.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml");
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(readAll(in), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
        modId = m.group(1);

        String modClass = null;
        List<ClassNode> subscribers = new ArrayList<>();
        for (ClassNode node : scanModFile(toml)) {
            for (AnnotationNode a : annotations(node)) {
                if (MOD.equals(a.desc) && modId.equals(value(a, "value", null))) {
                    if (modClass != null) throw new IllegalStateException("Two @Mod classes for " + modId);
                    modClass = node.name.replace('/', '.');
                } else if (SUBSCRIBER.equals(a.desc)) {
                    subscribers.add(node);
                }
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
        modInstance = Class.forName(modClass, true, cl).getConstructor().newInstance();

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (ClassNode node : subscribers) {
            AnnotationNode a = annotations(node).stream().filter(n -> SUBSCRIBER.equals(n.desc)).findFirst().get();
            String owner = (String) value(a, "modid", "");
            if (!owner.isEmpty() && !owner.equals(modId)) continue;
            List<?> dists = (List<?>) value(a, "value", null);
            if (dists != null && dists.stream().noneMatch(d -> DIST.name().equals(((String[]) d)[1]))) continue;
            String[] bus = (String[]) value(a, "bus", new String[] {null, "FORGE"});
            Class<?> type = Class.forName(node.name.replace('/', '.'), true, cl);
            if ("MOD".equals(bus[1])) {
                modBus.register(type);
                modSubscribers.add(type);
            } else {
                MinecraftForge.EVENT_BUS.register(type);
                forgeSubscribers.add(type);
            }
        }

        // The Register events go out in the order getFields returns the ForgeRegistries fields,
        // and the JVM does not fix that order; Forge fires block registration before item
        // registration.
        for (Field f : ForgeRegistries.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && IForgeRegistry.class.isAssignableFrom(f.getType())) {
                modBus.post(registerEvent((IForgeRegistry<?>) f.get(null)));
            }
        }
        // Only the registry Register events and then FMLClientSetupEvent reach the mod bus here,
        // while FML also posts FMLCommonSetupEvent and the inter-mod and load-complete events, so
        // listeners for those are never called.
        modBus.post(new FMLClientSetupEvent());
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static RegistryEvent.Register<?> registerEvent(IForgeRegistry<?> registry) {
        return new RegistryEvent.Register(registry);
    }

    /** Reads every class of the mod's package in the directory or jar that holds mods.toml. */
    private static List<ClassNode> scanModFile(URL toml) throws Exception {
        String url = toml.toString();
        Path root;
        FileSystem jar = null;
        if (url.startsWith("jar:")) {
            jar = FileSystems.newFileSystem(Paths.get(new java.net.URI(url.substring(4, url.indexOf("!/")))), (ClassLoader) null);
            root = jar.getPath("/");
        } else {
            root = Paths.get(toml.toURI()).getParent().getParent();
        }
        // Only classes under dev/fennotro are read for @Mod and @Mod.EventBusSubscriber, whereas
        // FML scans every class in the mod file.
        try (Stream<Path> files = Files.walk(root.resolve("dev/fennotro"))) {
            List<ClassNode> nodes = new ArrayList<>();
            for (Path p : files.filter(p -> p.toString().endsWith(".class")).sorted().collect(Collectors.toList())) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(p)).accept(node, ClassReader.SKIP_CODE);
                nodes.add(node);
            }
            return nodes;
        } finally {
            if (jar != null) jar.close();
        }
    }

    private static List<AnnotationNode> annotations(ClassNode node) {
        return node.visibleAnnotations != null ? node.visibleAnnotations : Collections.<AnnotationNode>emptyList();
    }

    static Object value(AnnotationNode a, String key, Object fallback) {
        if (a.values != null) {
            for (int i = 0; i + 1 < a.values.size(); i += 2) {
                if (key.equals(a.values.get(i))) return a.values.get(i + 1);
            }
        }
        return fallback;
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
