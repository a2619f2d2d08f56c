/*
 * Keeps a client-side, per-dimension set of block positions whose tile entities' areas are
 * outlined every frame. toggle adds or removes a position in the map for the current world's
 * dimension id. renderAll reads that same map and gets world-space boxes for each position's tile
 * entity. It then draws them through IFWorkingAreaLine, shifted by the negative camera position.
 * Boxes are found by reflection, in order: getRenderBoundingBox, then the list of boxes in
 * getWorkingArea's VoxelShape, then one union box built through forAllBoxes. Failures give an
 * empty list, and their messages are printed once. The maps are concurrent, so iteration in
 * renderAll does not throw if toggle changes them at the same time.
 */
package dev.fennotro.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class IFStickyAreaManager
{
    /**
     * The single shared instance, reached through get(), so toggling and rendering use the same
     * map.
     */
    private static final IFStickyAreaManager INSTANCE = new IFStickyAreaManager();

    /**
     * Dimension id to tracked positions; every stored value is true, so each inner map works as a
     * set.
     */
    private final Map<ResourceLocation, Map<BlockPos, Boolean>> tracked = new ConcurrentHashMap<>();
    /**
     * Messages already printed; logOnce uses this to print each distinct message only once.
     */
    private final Set<String> once = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private IFStickyAreaManager()
    {
    }

    public static IFStickyAreaManager get()
    {
        return INSTANCE;
    }

    public void toggle(BlockPos pos)
    {
        // With no current world, or a null position, nothing changes.
        World w = Minecraft.func_71410_x().field_71441_e;
        if (w == null || pos == null) return;
        ResourceLocation dim = w.func_234923_W_().func_240901_a_();
        // The inner map is created on the first toggle in a dimension and is never removed, even
        // when it becomes empty.
        tracked.computeIfAbsent(dim, d -> new ConcurrentHashMap<>());
        Map<BlockPos, Boolean> m = tracked.get(dim);
        // Toggling the same position twice removes it again; the stored key is pos.func_185334_h()
        // rather than the given instance.
        if (m.containsKey(pos))
            m.remove(pos);
        else
            m.put(pos.func_185334_h(), true);
        // Each toggle is printed to standard output.
        System.out.println("[DDSS2 Patcher][IF Sticky] Toggled " + pos);
    }

    public void renderAll(MatrixStack stack, IRenderTypeBuffer buffer, float partialTicks)
    {
        Minecraft mc = Minecraft.func_71410_x();
        World w = mc.field_71441_e;
        if (w == null) return;

        Map<BlockPos, Boolean> m = tracked.get(w.func_234923_W_().func_240901_a_());
        if (m == null || m.isEmpty()) return;

        // The boxes are in world coordinates, so this camera position is subtracted from each one
        // before it is drawn.
        double camX = mc.field_71460_t.func_215316_n().func_216785_c().field_72450_a;
        double camY = mc.field_71460_t.func_215316_n().func_216785_c().field_72448_b;
        double camZ = mc.field_71460_t.func_215316_n().func_216785_c().field_72449_c;

        for (BlockPos pos : m.keySet())
        {
            // Positions that fail func_175667_e or have no tile entity are skipped for this frame
            // but stay tracked.
            if (!w.func_175667_e(pos)) continue;
            TileEntity te = w.func_175625_s(pos);
            if (te == null) continue;

            List<AxisAlignedBB> boxes = getBoxesFromTile(te, pos);
            if (boxes.isEmpty()) continue;

            for (AxisAlignedBB bb : boxes)
            {
                AxisAlignedBB shifted = bb.func_72317_d(-camX, -camY, -camZ);
                IFWorkingAreaLine.drawBox(stack, buffer, shifted);
            }
        }
    }

    /**
     * Returns the first non-empty result: the render bounding box, then the working-area boxes,
     * then their union, else an empty list.
     */
    private List<AxisAlignedBB> getBoxesFromTile(TileEntity te, BlockPos pos)
    {
        // 1) getRenderBoundingBox()
        try
        {
            // findMethod also finds non-public and inherited methods, which is why setAccessible
            // is needed before invoking.
            Method m = findMethod(te.getClass(), "getRenderBoundingBox");
            if (m != null)
            {
                m.setAccessible(true);
                Object bbObj = m.invoke(te);
                if (bbObj instanceof AxisAlignedBB)
                {
                    // When getRenderBoundingBox returns a box, the working area is never
                    // consulted.
                    return Collections.singletonList(((AxisAlignedBB)bbObj).func_186662_g(0.002D));
                }
            }
        }
        catch (Throwable ignored)
        {
        }

        // 2) getWorkingArea() -> VoxelShape -> list/union AABBs
        try
        {
            // A class without getWorkingArea is logged once by its class name and yields no boxes.
            Method mGetArea = findMethod(te.getClass(), "getWorkingArea");
            if (mGetArea == null)
            {
                logOnce("No getWorkingArea on " + te.getClass().getName());
                return Collections.emptyList();
            }
            mGetArea.setAccessible(true);
            Object shapeObj = mGetArea.invoke(te);
            if (!(shapeObj instanceof VoxelShape)) return Collections.emptyList();
            VoxelShape shape = (VoxelShape)shapeObj;

            // Try common list APIs
            Method listMethod = findMethod(VoxelShape.class, "toAabbs");
            // The first of these names found on VoxelShape is used; a shape yielding no boxes
            // falls through to the union step.
            if (listMethod == null) listMethod = findMethod(VoxelShape.class, "toBoundingBoxList");
            if (listMethod == null) listMethod = findMethod(VoxelShape.class, "getBoundingBoxes");
            if (listMethod == null) listMethod = findMethod(VoxelShape.class, "func_197758_c");

            if (listMethod != null)
            {
                listMethod.setAccessible(true);
                Object listObj = listMethod.invoke(shape);
                if (listObj instanceof List)
                {
                    List<?> raw = (List<?>)listObj;
                    List<AxisAlignedBB> out = new ArrayList<>(raw.size());
                    for (Object o : raw)
                        if (o instanceof AxisAlignedBB)
                            out.add(((AxisAlignedBB)o).func_72317_d(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()).func_186662_g(0.001D));
                    // Each shape box is moved by the block's three coordinates, so the result is
                    // in world space like the render bounding box.
                    if (!out.isEmpty()) return out;
                }
            }

            // Fallback: forAllBoxes(...) into union
            List<AxisAlignedBB> unioned = unionViaForAllBoxes(shape, pos);
            // The union covers every box, so separate boxes show as one outline.
            if (!unioned.isEmpty()) return unioned;

            logOnce("Could not extract AABBs from VoxelShape (" + te.getClass().getSimpleName() + ")");
            return Collections.emptyList();
        }
        catch (Throwable t)
        {
            // Any exception in this block, including one thrown inside an invoked method, becomes
            // an empty list and a once-only message.
            logOnce("WorkingArea reflect failed on " + te.getClass().getName() + ": " + t.getClass().getSimpleName());
            return Collections.emptyList();
        }
    }

    // ------ Union the boxes reported by forAllBoxes(...) into one AABB (no direct Shapes reference) ------
    private List<AxisAlignedBB> unionViaForAllBoxes(VoxelShape shape, BlockPos pos)
    {
        // Every failure here is swallowed and gives an empty list.
        try
        {
            // Find forAllBoxes(...) and its consumer interface dynamically
            Method m = null;
            Class<?> consumerIface = null;
            ClassLoader cl = VoxelShape.class.getClassLoader();

            // Try the mapped name first, then the SRG name
            try
            {
                // If this class or method cannot be found, the fallback scans the declared methods
                // for func_212430_a with one parameter, and that parameter's type becomes the
                // consumer interface.
                consumerIface = cl.loadClass("net.minecraft.util.math.shapes.Shapes$DoubleLineConsumer");
                m = VoxelShape.class.getDeclaredMethod("forAllBoxes", consumerIface);
            }
            catch (Throwable ignored)
            {
                for (Method cand : VoxelShape.class.getDeclaredMethods())
                {
                    if (cand.getName().equals("func_212430_a") && cand.getParameterCount() == 1)
                    {
                        consumerIface = cand.getParameterTypes()[0];
                        m = cand;
                        break;
                    }
                }
            }
            if (m == null || consumerIface == null) return Collections.emptyList();
            m.setAccessible(true);

            // A one-element array lets the proxy handler, a lambda, update the running union.
            final AxisAlignedBB[] acc = new AxisAlignedBB[1];

            // The handler reads its first six arguments as boxed doubles, the first three and last
            // three corners, and moves each box by the block position.
            Object consumer = Proxy.newProxyInstance(cl, new Class[] {consumerIface}, (proxy, method, args) -> {
                double x0 = (Double)args[0], y0 = (Double)args[1], z0 = (Double)args[2];
                double x1 = (Double)args[3], y1 = (Double)args[4], z1 = (Double)args[5];
                AxisAlignedBB bb = new AxisAlignedBB(x0, y0, z0, x1, y1, z1).func_72317_d(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()).func_186662_g(0.001D);
                // The first box seeds the union and each later one widens it, so two separate
                // boxes become one box spanning the gap between them.
                acc[0] = (acc[0] == null) ? bb : union(acc[0], bb);
                return null;
            });

            m.invoke(shape, consumer);
            if (acc[0] != null) return Collections.singletonList(acc[0]);
        }
        catch (Throwable ignored)
        {
        }
        return Collections.emptyList();
    }

    private static AxisAlignedBB union(AxisAlignedBB a, AxisAlignedBB b)
    {
        // Takes the smaller of each of the first three bounds and the larger of each of the last
        // three.
        return new AxisAlignedBB(Math.min(a.field_72340_a, b.field_72340_a), Math.min(a.field_72338_b, b.field_72338_b), Math.min(a.field_72339_c, b.field_72339_c), Math.max(a.field_72336_d, b.field_72336_d), Math.max(a.field_72337_e, b.field_72337_e), Math.max(a.field_72334_f, b.field_72334_f));
    }

    private static Method findMethod(Class<?> c, String name, Class<?>... params)
    {
        // Walks up the superclasses and returns the most derived declaration with exactly these
        // parameter types, or null when none has it.
        for (Class<?> k = c; k != null; k = k.getSuperclass())
            try
            {
                return k.getDeclaredMethod(name, params);
            }
            catch (NoSuchMethodException ignored)
            {
            }
        return null;
    }

    private void logOnce(String s)
    {
        // Set.add returns true only on first insertion, so repeated failures each frame print
        // once.
        if (once.add(s)) System.out.println("[DDSS2 Patcher][IF Sticky] " + s);
    }
}
