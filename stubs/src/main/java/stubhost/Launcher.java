// Stand-in for the game's start: loads the mod as FML would, loads every mixin target so that
// each mixin applies, prints what it loaded and applied, and exits non-zero on any failure.
package stubhost;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraftforge.api.distmarker.Dist;
import stubhost.agent.StubAgent;

public final class Launcher {

    public static final String MIXIN_CONFIG = "ddss2_patcher.mixins.json";

    private Launcher() { }

    public static void main(String[] args) throws Exception {
        ModLoader mod = ModLoader.load();
        System.out.println("Loaded mod " + mod.modId + " (" + mod.modInstance.getClass().getName() + ")");
        System.out.println("FORGE bus subscribers: " + names(mod.forgeSubscribers));
        System.out.println("MOD bus subscribers: " + names(mod.modSubscribers));
        Map<String, List<String>> mixins = mixinTargets();
        List<String> problems = applyMixins(mixins);
        int applied = 0;
        for (String mixin : mixins.keySet()) {
            boolean failed = false;
            for (String p : problems) failed |= p.startsWith(mixin + " ");
            if (!failed) applied++;
        }
        System.out.println("Mixins applied: " + applied + " of " + mixins.size());
        for (String p : problems) System.out.println("  FAILED " + p);
        System.exit(problems.isEmpty() ? 0 : 1);
    }

    /** Every mixin class of the config, with the classes it targets. */
    public static Map<String, List<String>> mixinTargets() throws Exception {
        ClassLoader cl = Launcher.class.getClassLoader();
        JsonObject config;
        try (InputStream in = cl.getResourceAsStream(MIXIN_CONFIG)) {
            config = new JsonParser().parse(new String(ModLoader.readAll(in), "UTF-8")).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        Map<String, List<String>> result = new LinkedHashMap<>();
        for (String list : new String[] {"mixins", "client", "server"}) {
            boolean sideList = !list.equals("mixins");
            if (!config.has(list) || sideList && list.equals("client") != (ModLoader.DIST == Dist.CLIENT)) continue;
            for (JsonElement e : config.getAsJsonArray(list)) {
                String mixin = pkg + "." + e.getAsString();
                ClassNode node = new ClassNode();
                try (InputStream in = cl.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                List<String> targets = new ArrayList<>();
                for (AnnotationNode a : node.invisibleAnnotations) {
                    if (!"Lorg/spongepowered/asm/mixin/Mixin;".equals(a.desc)) continue;
                    Object value = ModLoader.value(a, "value", null);
                    if (value != null) for (Object t : (List<?>) value) targets.add(((Type) t).getClassName());
                    Object named = ModLoader.value(a, "targets", null);
                    if (named != null) for (Object t : (List<?>) named) targets.add(((String) t).replace('/', '.'));
                }
                result.put(mixin, targets);
            }
        }
        return result;
    }

    /** Loads each target class, then returns the mixins that did not apply to all their targets. */
    public static List<String> applyMixins(Map<String, List<String>> mixins) {
        List<String> problems = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : mixins.entrySet()) {
            for (String target : e.getValue()) {
                try {
                    // Loads each target without running its static initializers, which the real
                    // game does run once it first uses a class.
                    if (!merged(Class.forName(target, false, Launcher.class.getClassLoader()), e.getKey())) {
                        problems.add(e.getKey() + " not applied to " + target);
                    }
                } catch (Throwable t) {
                    problems.add(e.getKey() + " target " + target + ": " + t);
                }
            }
        }
        synchronized (StubAgent.FAILURES) {
            problems.addAll(StubAgent.FAILURES);
        }
        return problems;
    }

    /** Mixin marks what it merges into a target with @MixinMerged; an accessor adds its interface. */
    private static boolean merged(Class<?> target, String mixin) {
        for (Class<?> i : target.getInterfaces()) {
            if (i.getName().equals(mixin)) return true;
        }
        List<java.lang.reflect.AnnotatedElement> members = new ArrayList<>();
        members.addAll(java.util.Arrays.asList(target.getDeclaredMethods()));
        members.addAll(java.util.Arrays.asList(target.getDeclaredFields()));
        for (java.lang.reflect.AnnotatedElement m : members) {
            MixinMerged mark = m.getAnnotation(MixinMerged.class);
            if (mark != null && mark.mixin().equals(mixin)) return true;
        }
        return false;
    }

    private static List<String> names(List<Class<?>> types) {
        List<String> out = new ArrayList<>();
        for (Class<?> t : types) out.add(t.getSimpleName());
        return out;
    }
}
