/*
 * Checks that clicking a state button with the show or hide area asset toggles a working-area
 * outline instead of running the button's own click, and that later frames draw that outline. Each
 * test builds a ClientWorld with a fresh dimension and puts an area tile at POS. It then clicks
 * through a StateButtonAddon inside a Gui that carries either the tile or a locating menu. After
 * that it posts a world-render event and reads back the vertices the Tessellator recorded. world()
 * swaps the current client world, and restore puts the saved one back after every test.
 */
package dev.fennotro.machines;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.buuz135.industrial.block.tile.IndustrialAreaWorkingTile;
import com.buuz135.industrial.proxy.client.IndustrialAssetProvider;
import com.hrznstudio.titanium.api.client.IAssetType;
import com.hrznstudio.titanium.client.screen.addon.StateButtonAddon;
import com.hrznstudio.titanium.client.screen.addon.StateButtonInfo;
import com.hrznstudio.titanium.network.locator.ILocatable;
import com.hrznstudio.titanium.network.locator.LocatorInstance;
import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.Registry;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import stubhost.ModLoader;

public class IFStickyAreaTest {
    static {
        // Static initializers run in textual order, so this runs before POS and SHOW are set, and
        // the asset provider is read only after ModLoader.load has run.
        ModLoader.load();
    }

    static final BlockPos POS = new BlockPos(1, 2, 3);
    static final IAssetType<?> SHOW = IndustrialAssetProvider.BUTTON_SHOW_AREA;
    /**
     * world() bumps this on every call, so each new world gets a dimension key no earlier world
     * used, and outline state from an earlier world is not seen.
     */
    static int dims;
    final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Fields initialize in order, so this captures the current world before the world field below
     * replaces it.
     */
    final ClientWorld saved = mc.field_71441_e;
    final ClientWorld world = world();

    /**
     * Screen handed to handleClick; the tests pass either a tile or a menu and leave the other
     * null.
     */
    public static class Gui extends Screen {
        final Object tile, menu;

        Gui(Object tile, Object menu) {
            super(null);
            this.tile = tile;
            this.menu = menu;
        }
    }

    /**
     * Locator that always points at POS, so the hide-button test reaches the tile by looking up
     * that position in the current world rather than through the Gui's tile.
     */
    public static class Menu implements ILocatable {
        public LocatorInstance getLocatorInstance() {
            return new LocatorInstance(POS);
        }
    }

    /**
     * A tile with no working area, swapped in at POS to check how drawing copes with a tile that
     * lacks getWorkingArea.
     */
    static class Plain extends TileEntity {
        Plain() {
            super(null);
        }
    }

    /** A fresh client world of its own dimension, made the current one. */
    ClientWorld world() {
        ClientWorld w = new ClientWorld(RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("a4", "d" + dims++)));
        mc.field_71441_e = w;
        return w;
    }

    @AfterEach
    void restore() {
        mc.field_71441_e = saved;
    }

    IndustrialAreaWorkingTile tile(ClientWorld w) {
        IndustrialAreaWorkingTile t = new IndustrialAreaWorkingTile();
        // Unit box in the tile's own coordinates; frame() later sees it shifted by POS.
        t.setWorkingArea(new VoxelShape(new AxisAlignedBB(0, 0, 0, 1, 1, 1)));
        w.setBlockEntity(POS, t);
        return t;
    }

    /**
     * Returns the addon so callers can read getClicksHandled: 0 means the click was taken for the
     * outline toggle, 1 means the button handled it itself.
     */
    static StateButtonAddon click(IAssetType<?> asset, Object tile, Object menu) {
        StateButtonAddon b = new StateButtonAddon(new StateButtonInfo(0, asset));
        b.handleClick(new Gui(tile, menu), 0, 0, 10, 10, 0);
        return b;
    }

    static String stdout(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush keeps printed output in buf without an explicit flush, and the finally
        // restores System.out even if r throws an assertion error.
        System.setOut(new PrintStream(buf, true));
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }

    /** Posts one frame; returns the bounds of what it drew (min x y z, max x y z), or [] if nothing. */
    static double[] frame() {
        // The recorded list keeps growing across frames and tests, so only vertices added after
        // this size count.
        List<double[]> drawn = Tessellator.func_178181_a().func_178180_c().drawn;
        int from = drawn.size();
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(new MatrixStack(), 0F));
        List<double[]> v = new ArrayList<>(drawn.subList(from, drawn.size()));
        if (v.isEmpty()) return new double[0];
        // A drawn outline must be exactly 24 vertices, and the four values after the first
        // vertex's position must be 0, 1, 0, 1.
        assertEquals(24, v.size());
        assertArrayEquals(new double[] {0, 1, 0, 1}, Arrays.copyOfRange(v.get(0), 3, 7));
        // Min starts at 1e9 and max at -1e9 so the first vertex replaces both; indices 0 to 2 hold
        // the minima of x, y and z, and 3 to 5 the maxima.
        double[] b = {1e9, 1e9, 1e9, -1e9, -1e9, -1e9};
        for (double[] p : v)
            for (int i = 0; i < 3; i++) {
                b[i] = Math.min(b[i], p[i]);
                b[i + 3] = Math.max(b[i + 3], p[i]);
            }
        return b;
    }

    @Test
    void areaButtonTogglesTheOutlineInsteadOfClicking() {
        IndustrialAreaWorkingTile t = tile(world);
        // Sound count before the click; the intercepted click must still add exactly one sound.
        int sounds = mc.func_147118_V().played.size();
        assertEquals(0, click(SHOW, t, null).getClicksHandled());
        assertEquals(sounds + 1, mc.func_147118_V().played.size());
        // A six-value bounds array means this frame drew the outline; the second click turns it
        // off, so the next frame draws nothing.
        assertEquals(6, frame().length);
        click(SHOW, t, null);
        assertEquals(0, frame().length);
    }

    @Test
    void hideButtonFindsTheTileThroughTheMenuLocator() {
        tile(world);
        // With no tile in the Gui, the hide asset still toggles the outline by finding the tile at
        // POS through the Menu locator.
        click(IndustrialAssetProvider.BUTTON_HIDE_AREA, null, new Menu());
        assertEquals(6, frame().length);
    }

    @Test
    void otherAssetOrNoClientWorldLeavesTheClickToTheButton() {
        IndustrialAreaWorkingTile t = tile(world);
        // An asset other than show or hide is passed through to the button, which counts one
        // handled click.
        assertEquals(1, click(new IAssetType<Object>() {}, t, null).getClicksHandled());
        // With no client world the show click is passed through too; once the world is back, an
        // empty frame proves neither click switched the outline on.
        mc.field_71441_e = null;
        assertEquals(1, click(SHOW, t, null).getClicksHandled());
        mc.field_71441_e = world;
        assertEquals(0, frame().length);
    }

    @Test
    void toggleTracksPerDimensionAndPrints() {
        // Its position getter returns null, so its click prints nothing, and the captured output
        // must hold only the one line for the tile at POS.
        IndustrialAreaWorkingTile noPos = new IndustrialAreaWorkingTile() {
            @Override
            public BlockPos func_174877_v() {
                return null;
            }
        };
        String out = stdout(() -> {
            click(SHOW, noPos, null);
            click(SHOW, tile(world), null);
        });
        assertEquals("[DDSS2 Patcher][IF Sticky] Toggled " + POS, out.trim());
        // Switches to a fresh dimension with its own tile at POS; the outline toggled in the old
        // dimension is not drawn here.
        tile(world());
        assertEquals(0, frame().length);
    }

    @Test
    void frameDrawsTheWorkingAreaAroundTheTileRelativeToTheCamera() {
        click(SHOW, tile(world), null);
        // With the camera at the origin, the unit area shifted by POS (1,2,3) spans 1..2, 2..3 and
        // 3..4, and each side is pushed out by 0.001, giving 0.999 to 2.001 on x.
        assertArrayEquals(new double[] {0.999, 1.999, 2.999, 2.001, 3.001, 4.001}, frame(), 1e-9);
        // Moving the camera to POS subtracts it from every vertex, so the same box becomes
        // -0.001..1.001; the finally puts the camera back for later tests.
        mc.field_71460_t.func_215316_n().setPosition(new Vector3d(1, 2, 3));
        try {
            assertArrayEquals(new double[] {-0.001, -0.001, -0.001, 1.001, 1.001, 1.001}, frame(), 1e-9);
        } finally {
            mc.field_71460_t.func_215316_n().setPosition(new Vector3d(0, 0, 0));
        }
    }

    @Test
    void tileWithoutWorkingAreaDrawsNothingAndLogsOnce() {
        click(SHOW, tile(world), null);
        // Replaces the toggled tile with one that has no working area while the outline is still
        // on.
        world.setBlockEntity(POS, new Plain());
        // Both frames draw nothing, yet the message is printed only once across them.
        String out = stdout(() -> assertEquals(0, frame().length + frame().length));
        assertEquals("[DDSS2 Patcher][IF Sticky] No getWorkingArea on " + Plain.class.getName(), out.trim());
    }
}
