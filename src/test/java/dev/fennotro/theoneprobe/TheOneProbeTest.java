/*
 * Checks two The One Probe fixes. The Mekanism TOP provider adds no probe line when the world's
 * server is built with the flag true, and keeps its line otherwise, including when there is no
 * world or no server. A PacketReturnInfo whose buffer promises more elements than it holds keeps
 * those it managed to read. Each check builds its own ProbeInfo or buffer, so the tests share only
 * the loaded mods.
 */
package dev.fennotro.theoneprobe;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mcjty.theoneprobe.api.ProbeMode;
import mcjty.theoneprobe.apiimpl.ProbeInfo;
import mcjty.theoneprobe.network.PacketReturnInfo;
import mekanism.common.integration.lookingat.theoneprobe.TOPProvider;
import net.minecraft.block.Block;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import stubhost.ModLoader;

class TheOneProbeTest {
    @BeforeAll
    static void load() { ModLoader.load(); }

    /**
     * Runs the provider once in NORMAL mode on a fresh ProbeInfo for a plain block at the origin,
     * and returns how many elements it added.
     */
    static int mekLines(World world) {
        ProbeInfo info = new ProbeInfo();
        new TOPProvider().addProbeInfo(ProbeMode.NORMAL, info, null, world, new Block().func_176223_P(), () -> BlockPos.field_177992_a);
        return info.getElements().size();
    }

    static World world(MinecraftServer server) {
        World w = new World();
        w.setServer(server);
        return w;
    }

    @Test
    void noMekanismProbeLinesOnDedicatedServer() {
        // Only the flag given to MinecraftServer differs: true gives no line, false gives one.
        assertEquals(0, mekLines(world(new MinecraftServer(true))));
        assertEquals(1, mekLines(world(new MinecraftServer(false))));
    }

    @Test
    void probeLinesStayWithoutWorldOrServer() {
        assertEquals(1, mekLines(null));
        assertEquals(1, mekLines(world(null)));
    }

    static List<ITextComponent> decode(boolean whole) {
        // The int 2 promises two strings after the leading boolean. Without "b" the buffer ends
        // after the first string.
        PacketBuffer buf = new PacketBuffer().writeBoolean(true).writeInt(2).writeUtf("a");
        if (whole) buf.writeUtf("b");
        return new PacketReturnInfo(buf).getProbeInfo().getElements();
    }

    @Test
    void truncatedProbeReplyStillBuildsPartly() {
        // Decoding stops at the missing second string but keeps the one element already read.
        assertEquals(1, decode(false).size());
    }

    @Test
    void wellFormedProbeReplyDecodesAsBefore() {
        assertEquals("ab", decode(true).get(0).getString() + decode(true).get(1).getString());
    }
}
