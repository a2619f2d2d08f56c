// Stand-in for ModLauncher's class transformation: boots the real Mixin library with the mod's
// config and passes every loaded class through the Mixin transformer.
package stubhost.agent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import stubhost.StubMixinService;

public final class StubAgent {

    private static final String[] SKIPPED = {"java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/", "org/apache/", "org/junit/", "org/opentest4j/", "stubhost/"};
    private static final String ARGS = "org.spongepowered.asm.synthetic.args.Args$";

    /** Classes whose transformation threw, with the error. */
    public static final List<String> FAILURES = new ArrayList<>();
    private static int nextArgs = 1;

    private StubAgent() { }

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        Mixins.addConfiguration("ddss2_patcher.mixins.json");
        StubMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StubMixinService.transformer;
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || loader == null) return null;
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) return null;
                }
                String dotted = name.replace('/', '.');
                try {
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    defineSyntheticArgs(transformer, inst);
                    return out;
                } catch (Throwable t) {
                    synchronized (FAILURES) {
                        FAILURES.add(dotted + ": " + t);
                    }
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static synchronized void defineSyntheticArgs(IMixinTransformer transformer, Instrumentation inst) throws Exception {
        // After each transform, synthetic Args classes are written to a temporary jar on the
        // system class path, where ModLauncher lets Mixin generate them when a class loader first
        // asks for them.
        while (transformer.getExtensions().getSyntheticClassRegistry().findSyntheticClass(ARGS + nextArgs) != null) {
            String name = ARGS + nextArgs++;
            byte[] bytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            File jar = File.createTempFile("mixin-args", ".jar");
            jar.deleteOnExit();
            try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
                out.putNextEntry(new JarEntry(name.replace('.', '/') + ".class"));
                out.write(bytes);
                out.closeEntry();
            }
            inst.appendToSystemClassLoaderSearch(new JarFile(jar));
        }
    }
}
