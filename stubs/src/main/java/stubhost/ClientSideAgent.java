// Stand-in for the launcher's platform agent: tells Mixin that this is the physical client.
package stubhost;

import java.util.Collection;
import java.util.Collections;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformManager;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.util.IConsumer;

public class ClientSideAgent implements IMixinPlatformServiceAgent {
    @Override public AcceptResult accept(MixinPlatformManager manager, IContainerHandle handle) { return AcceptResult.ACCEPTED; }
    @Override public String getPhaseProvider() { return null; }
    @Override public void prepare() { }
    @Override public void initPrimaryContainer() { }
    @Override public void inject() { }
    @Override public void init() { }
    /**
     * The side is fixed as CLIENT here rather than detected from the running environment.
     */
    @Override public String getSideName() { return "CLIENT"; }
    @Override public Collection<IContainerHandle> getMixinContainers() { return Collections.emptyList(); }
    @Override public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) { }
    @Override public void unwire() { }
}
