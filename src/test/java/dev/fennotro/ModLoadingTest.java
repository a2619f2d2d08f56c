/*
 * Checks that loading the mod wires it into the game. The first test passes Launcher.mixinTargets
 * to Launcher.applyMixins and expects an empty list back, so any entry returned fails it. The
 * second builds the mod through ModLoader and reads back what the Forge bus and the mod event bus
 * now hold. It then compares those contents with the subscriber lists the loader recorded.
 */
package dev.fennotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import dev.fennotro.chisel.IChiselRightClickFix;
import dev.fennotro.client.DDSS2PatchouliAltars;
import dev.fennotro.loot.LootModifierRegistry;
import dev.fennotro.login.LoginProtectionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import stubhost.Launcher;
import stubhost.ModLoader;
import stubhost.StubEventBus;

class ModLoadingTest {

    @Test
    void everyMixinOfTheConfigApplies() throws Exception {
        assertEquals(Collections.emptyList(), Launcher.applyMixins(Launcher.mixinTargets()));
    }

    @Test
    void loaderBuildsTheModOnceAndRegistersEachSubscriberOnItsBus() {
        ModLoader mod = ModLoader.load();
        // A second load must hand back the same ModLoader, which is what lets every test class
        // call load in its static setup.
        assertSame(mod, ModLoader.load());
        assertTrue(mod.modInstance instanceof DDSS2Patcher);

        List<Class<?>> forgeInstances = new ArrayList<>();
        List<Object> forge = ((StubEventBus) MinecraftForge.EVENT_BUS).getRegistered();
        // The Forge bus holds both class objects and instances, so only the instances are
        // collected here, by class, to compare their order and count exactly.
        for (Object o : forge) if (!(o instanceof Class)) forgeInstances.add(o.getClass());
        // Exactly two instance subscribers, in this order: the chisel fix, then the recipe reset.
        assertEquals(Arrays.asList(IChiselRightClickFix.class, MMRecipeResetOnChangeMod.class), forgeInstances);

        assertTrue(forge.contains(LoginProtectionManager.class));
        assertTrue(mod.forgeSubscribers.contains(LoginProtectionManager.class));
        List<Object> modBus = ((StubEventBus) FMLJavaModLoadingContext.get().getModEventBus()).getRegistered();
        assertTrue(modBus.containsAll(Arrays.asList(LootModifierRegistry.class, DDSS2PatchouliAltars.class)));
        // The mod bus must hold exactly what the loader recorded as mod subscribers, in the same
        // order.
        assertEquals(modBus, new ArrayList<Object>(mod.modSubscribers));
        // The loader's Forge subscriber list counts 15, so adding or removing one means changing
        // this number.
        assertEquals(15, mod.forgeSubscribers.size());
    }
}
