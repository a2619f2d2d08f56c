/*
 * Intercepts each Titanium button click before its own handling and takes over clicks on state
 * buttons whose current asset is the area show or area hide button. For such a click it finds the
 * tile entity behind the open screen by reflection, toggles that tile's block position in
 * IFStickyAreaManager, plays a sound and cancels the original click. The tile is looked up first
 * from a "tile" field on the screen; failing that, a block position is read from the screen's menu
 * or container and the tile at that position is read from the client world. Any failed check
 * returns early, and the button then behaves as it normally would.
 */
package dev.fennotro.mixin;

import com.buuz135.industrial.block.tile.IndustrialAreaWorkingTile;
import com.buuz135.industrial.proxy.client.IndustrialAssetProvider;
import com.hrznstudio.titanium.api.client.IAssetType;
import com.hrznstudio.titanium.client.screen.addon.BasicButtonAddon;
import com.hrznstudio.titanium.client.screen.addon.StateButtonAddon;
import com.hrznstudio.titanium.client.screen.addon.StateButtonInfo;

import dev.fennotro.client.IFStickyAreaManager;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SimpleSound;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * remap = false makes the method descriptor in the injection below match exactly as written,
 * without name remapping.
 */
@Mixin(value = BasicButtonAddon.class, remap = false)
public abstract class BasicButtonAddon_HandleClick_StickyMixin {

    @Inject(
            method = "handleClick(Lnet/minecraft/client/gui/screen/Screen;IIDD I)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void ddss2p$stickyIFAreaButton(Screen screen,
                                           int guiX,
                                           int guiY,
                                           double mouseX,
                                           double mouseY,
                                           int button,
                                           CallbackInfo ci) {
        // Casting through Object lets the runtime type be tested, since the mixin class itself
        // does not extend StateButtonAddon.
        Object self = this;

        if (!(self instanceof StateButtonAddon)) return;

        StateButtonAddon stateButton = (StateButtonAddon) self;
        StateButtonInfo info = stateButton.getStateInfo();
        if (info == null) return;

        IAssetType<?> asset = info.getAsset();
        // Assets are compared by identity, so only these two constants qualify and every other
        // state button keeps its normal behaviour.
        if (asset != IndustrialAssetProvider.BUTTON_SHOW_AREA
                && asset != IndustrialAssetProvider.BUTTON_HIDE_AREA) {
            return;
        }

        TileEntity te = findTileFromScreen(screen);
        if (te == null) return;
        // If no tile is found, or it is not an area working tile, the method returns before the
        // cancel and the original click runs.
        if (!(te instanceof IndustrialAreaWorkingTile)) return;

        World world = Minecraft.func_71410_x().field_71441_e;
        if (world == null) return;

        BlockPos pos = te.func_174877_v();
        // The toggle is keyed by block position, so the sticky state belongs to the block rather
        // than to this screen instance.
        IFStickyAreaManager.get().toggle(pos);

        Minecraft mc = Minecraft.func_71410_x();
        mc.func_147118_V().func_147682_a(SimpleSound.func_184371_a(SoundEvents.field_187909_gi, 1.0F));

        // The cancel is reached only after the toggle and the sound, so every early return above
        // leaves the original handleClick untouched.
        ci.cancel();
    }

    private static TileEntity findTileFromScreen(Screen screen) {
        if (screen == null) return null;

        // A tile field holding a non-TileEntity value counts as missing, and the search moves on
        // to the menu or container.
        TileEntity te = tryGetFieldTE(screen, "tile");
        if (te != null) {
            return te;
        }

        Object container = tryGetField(screen, "menu");
        if (container == null) {
            container = tryGetField(screen, "container");
        }

        if (container != null) {
            BlockPos pos = tryGetBlockPos(container, "pos", "tilePos", "blockPos");
            if (pos == null) {
                pos = tryGetPosFromILocatable(container);
            }
            if (pos != null) {
                World w = Minecraft.func_71410_x().field_71441_e;
                if (w != null) return w.func_175625_s(pos);
            }
        }

        return null;
    }

    /**
     * Any reflective failure ends up in the outer Throwable catch and gives null, including the
     * interface class being absent. The locator is taken from getLocatorInstance, or from locator
     * if that method is missing. Its position comes from the first of the getter names that
     * returns a BlockPos, then from the pos or blockPos field declared on the locator's own class
     * (superclasses are not searched).
     */
    private static BlockPos tryGetPosFromILocatable(Object container) {
        try {
            Class<?> iLoc = Class.forName("com.hrznstudio.titanium.network.locator.ILocatable");
            if (!iLoc.isInstance(container)) return null;

            Object locator;
            try {
                locator = container.getClass().getMethod("getLocatorInstance").invoke(container);
            } catch (NoSuchMethodException e) {
                locator = container.getClass().getMethod("locator").invoke(container);
            }
            if (locator == null) return null;

            for (String m : new String[]{"getPos", "getBlockPos", "pos"}) {
                try {
                    Object o = locator.getClass().getMethod(m).invoke(locator);
                    if (o instanceof BlockPos) return (BlockPos) o;
                } catch (NoSuchMethodException ignored) {}
            }
            for (String fName : new String[]{"pos", "blockPos"}) {
                try {
                    Field f = locator.getClass().getDeclaredField(fName);
                    f.setAccessible(true);
                    Object o = f.get(locator);
                    if (o instanceof BlockPos) return (BlockPos) o;
                } catch (NoSuchFieldException ignored) {}
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    private static TileEntity tryGetFieldTE(Object o, String name) {
        Object v = tryGetField(o, name);
        return (v instanceof TileEntity) ? (TileEntity) v : null;
    }

    /**
     * Walks up the class chain. The first class declaring the name wins and its value is returned
     * even when null. An access error stops the search with null rather than trying superclasses.
     */
    private static Object tryGetField(Object o, String name) {
        Class<?> k = o.getClass();
        while (k != null) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                k = k.getSuperclass();
            } catch (Throwable ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * Names are tried in order, and each name walks the whole class chain. Unlike tryGetField, a
     * field that exists but does not hold a BlockPos keeps the search going. For example, a null
     * "pos" field leads on to superclasses and then to "tilePos".
     */
    private static BlockPos tryGetBlockPos(Object container, String... names) {
        for (String n : names) {
            Class<?> k = container.getClass();
            while (k != null) {
                try {
                    Field f = k.getDeclaredField(n);
                    f.setAccessible(true);
                    Object v = f.get(container);
                    if (v instanceof BlockPos) return (BlockPos) v;
                    k = k.getSuperclass();
                } catch (NoSuchFieldException e) {
                    k = k.getSuperclass();
                } catch (Throwable ignored) {
                    return null;
                }
            }
        }
        return null;
    }
}
