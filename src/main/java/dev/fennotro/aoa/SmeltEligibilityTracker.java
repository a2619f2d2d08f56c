/*
 * Keeps two counters per inventory, a total and an eligible count, which callers raise with
 * addTotal and addEligible and lower with consume. A thread can also stage one pending
 * consumption. begin records the inventory, a cap and two decrements in thread-locals,
 * getThreadCap exposes the cap to code running on that thread in the meantime, and endAndConsume
 * clears the staged values and then applies the decrements. The counters live in WeakHashMaps, so
 * an inventory that nothing else references loses its entry.
 */
package dev.fennotro.aoa;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.inventory.IInventory;

public final class SmeltEligibilityTracker {
    private SmeltEligibilityTracker() {}

    /**
     * Each map is guarded by its own monitor because WeakHashMap is not synchronized.
     */
    private static final Map<IInventory, Integer> ELIGIBLE = new WeakHashMap<>();
    private static final Map<IInventory, Integer> TOTAL = new WeakHashMap<>();

    private static final ThreadLocal<IInventory> TL_INV = new ThreadLocal<>();
    private static final ThreadLocal<Integer> TL_CAP = new ThreadLocal<>();
    private static final ThreadLocal<Integer> TL_DEC_TOTAL = new ThreadLocal<>();
    private static final ThreadLocal<Integer> TL_DEC_ELIGIBLE = new ThreadLocal<>();

    public static void addTotal(IInventory inv, int amount) {
        if (inv == null || amount <= 0) return;
        synchronized (TOTAL) {
            int cur = TOTAL.getOrDefault(inv, 0);
            int next = cur + amount;
            // A sum that wraps negative is clamped, so MAX_VALUE plus 5 stays MAX_VALUE instead of
            // turning negative.
            if (next < 0) next = Integer.MAX_VALUE;
            TOTAL.put(inv, next);
        }
    }

    public static void addEligible(IInventory inv, int amount) {
        if (inv == null || amount <= 0) return;
        synchronized (ELIGIBLE) {
            int cur = ELIGIBLE.getOrDefault(inv, 0);
            int next = cur + amount;
            if (next < 0) next = Integer.MAX_VALUE;
            ELIGIBLE.put(inv, next);
        }
    }

    public static int getTotal(IInventory inv) {
        if (inv == null) return 0;
        synchronized (TOTAL) {
            return TOTAL.getOrDefault(inv, 0);
        }
    }

    public static int getEligible(IInventory inv) {
        if (inv == null) return 0;
        synchronized (ELIGIBLE) {
            return ELIGIBLE.getOrDefault(inv, 0);
        }
    }

    public static void consume(IInventory inv, int decTotal, int decEligible) {
        if (inv == null) return;

        if (decTotal > 0) {
            synchronized (TOTAL) {
                int cur = TOTAL.getOrDefault(inv, 0);
                int next = cur - decTotal;
                // Counts never go below zero. Taking 5 from 3 removes the entry, and getTotal then
                // reports 0.
                if (next <= 0) TOTAL.remove(inv);
                else TOTAL.put(inv, next);
            }
        }

        if (decEligible > 0) {
            synchronized (ELIGIBLE) {
                int cur = ELIGIBLE.getOrDefault(inv, 0);
                int next = cur - decEligible;
                if (next <= 0) ELIGIBLE.remove(inv);
                else ELIGIBLE.put(inv, next);
            }
        }
    }

    public static void begin(IInventory inv, int cap, int decTotal, int decEligible) {
        TL_INV.set(inv);
        TL_CAP.set(cap);
        TL_DEC_TOTAL.set(decTotal);
        TL_DEC_ELIGIBLE.set(decEligible);
    }

    /**
     * Returns null when no begin is active on this thread.
     */
    public static Integer getThreadCap() {
        return TL_CAP.get();
    }

    public static void endAndConsume() {
        IInventory inv = TL_INV.get();
        Integer dt = TL_DEC_TOTAL.get();
        Integer de = TL_DEC_ELIGIBLE.get();

        // The thread-locals are cleared before consume runs, so an exception from consume cannot
        // leave values staged on this thread.
        TL_INV.remove();
        TL_CAP.remove();
        TL_DEC_TOTAL.remove();
        TL_DEC_ELIGIBLE.remove();

        if (inv != null) {
            int decTotal = (dt == null ? 0 : dt.intValue());
            int decEligible = (de == null ? 0 : de.intValue());
            consume(inv, decTotal, decEligible);
        }
    }
}
