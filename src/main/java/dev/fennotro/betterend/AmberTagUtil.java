/*
 * Decides whether a stack's item carries the forge:gems/amber tag by trying up to three reflective
 * routes in turn. The first route fetches the item tag collection from ItemTags, looks up the
 * amber tag in it and asks the tag whether it contains the item. If any step there yields null or
 * a non-Boolean, the code falls back to a getTags method on Item and checks the returned ids,
 * first under the readable name and then under the alternate one. Every failure is swallowed, so
 * the caller gets false instead of an exception.
 */
package dev.fennotro.betterend;

import java.lang.reflect.Method;
import java.util.Collection;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;

public final class AmberTagUtil {
    private AmberTagUtil() {}

    private static final ResourceLocation AMBER_ID = new ResourceLocation("forge", "gems/amber");

    public static boolean isAmberLike(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return false;

        Object tagCollection = invokeStaticAny(ItemTags.class, new String[]{
                "getCollection",
                "func_199901_b"
        }, new Class[0]);
        if (tagCollection != null) {
            Object tag = invokeAny(tagCollection, new String[]{
                    "get",
                    "func_199921_b"
            }, new Class[]{ResourceLocation.class}, new Object[]{AMBER_ID});
            if (tag != null) {
                Object ok = invokeAny(tag, new String[]{
                        "contains",
                        "func_230235_a_"
                }, new Class[]{Object.class}, new Object[]{stack.func_77973_b()});
                // Only a Boolean result ends the lookup here. A false from the tag is returned at
                // once without trying getTags.
                if (ok instanceof Boolean) return (Boolean) ok;
            }
        }

        try {
            java.lang.reflect.Method getTags = Item.class.getMethod("getTags");
            Collection<ResourceLocation> ids = (Collection<ResourceLocation>) getTags.invoke(stack.func_77973_b());
            // A null id collection counts as not amber and ends the lookup without trying the
            // second name.
            if (ids == null) return false;
            return ids.contains(AMBER_ID);
        } catch (Throwable ignored) {
        }

        try {
            java.lang.reflect.Method getTags = Item.class.getMethod("func_204025_t");
            Collection<ResourceLocation> ids = (Collection<ResourceLocation>) getTags.invoke(stack.func_77973_b());
            if (ids == null) return false;
            return ids.contains(AMBER_ID);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * For every name, getMethod first tries public methods, inherited ones included, and only then
     * does getDeclaredMethod try methods declared on owner itself. The first invocation that
     * completes ends the search. A null result means none completed, and it also covers a method
     * that returned null.
     */
    private static Object invokeStaticAny(Class<?> owner, String[] names, Class<?>[] sig) {
        for (String n : names) {
            try {
                Method m = owner.getMethod(n, sig);
                m.setAccessible(true);
                return m.invoke(null);
            } catch (Throwable ignored) {}
        }
        for (String n : names) {
            try {
                Method m = owner.getDeclaredMethod(n, sig);
                m.setAccessible(true);
                return m.invoke(null);
            } catch (Throwable ignored) {}
        }
        return null;
    }

    /**
     * Works like invokeStaticAny but looks methods up on the runtime class of target, so methods
     * of the implementing class are found as well.
     */
    private static Object invokeAny(Object target, String[] names, Class<?>[] sig, Object[] args) {
        Class<?> c = target.getClass();
        for (String n : names) {
            try {
                Method m = c.getMethod(n, sig);
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (Throwable ignored) {}
        }
        for (String n : names) {
            try {
                Method m = c.getDeclaredMethod(n, sig);
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (Throwable ignored) {}
        }
        return null;
    }
}
