/*
 * Overrides the enable state of the Pipez extractor screen's buttons after the screen's own
 * checkButtons logic runs, reading its private fields by reflection. The injected method derives
 * two flags: whether the current pipe type reports a filter, and whether the filter list has a
 * selection. It passes each button's field name and flag to ddss2$setWidget, which pushes the
 * value through whatever setters and boolean fields the widget class has. Every reflective step
 * catches its own failures, so a missing field or method leaves the related flag false or skips
 * that widget.
 */
package dev.fennotro.mixin.pipez;

import de.maxhenkel.pipez.gui.ExtractScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adjusts the extractor screen's widget state at the end of {@code ExtractScreen#checkButtons()}:
 * - Redstone + sort always active
 * - Filter + add active when the selected extractor has a filter
 * - Edit + remove active when an entry is selected
 */
@Mixin(value = ExtractScreen.class, remap = false)
public abstract class ExtractScreenMixin {

    /**
     * Injecting at TAIL means these values overwrite whatever checkButtons itself has just set.
     */
    @Inject(method = "checkButtons", at = @At("TAIL"), cancellable = false)
    private void ddss2$unlockRespectingState(CallbackInfo ci) {
        try {
            // getDeclaredField searches only the exact runtime class, so the private fields must
            // be declared on it; on a subclass instance, every lookup fails and both flags stay
            // false.
            Class<?> sc = this.getClass();

            // Determine whether current pipe type has a filter
            boolean hasFilter = false;
            try {
                Field fPipeTypes = sc.getDeclaredField("pipeTypes");
                fPipeTypes.setAccessible(true);
                Object[] pipeTypes = (Object[]) fPipeTypes.get(this);

                Field fCurrentIndex = sc.getDeclaredField("currentindex");
                fCurrentIndex.setAccessible(true);
                // The cast unboxes the field value; a value that is not an Integer throws into the
                // outer catch, leaving hasFilter false.
                int currentIndex = (int) fCurrentIndex.get(this);

                // An out-of-range index, such as -1, leaves hasFilter false rather than throwing.
                if (pipeTypes != null && currentIndex >= 0 && currentIndex < pipeTypes.length) {
                    Object pipeType = pipeTypes[currentIndex];
                    if (pipeType != null) {
                        try {
                            // getMethod finds only public methods, and a result that is not a
                            // Boolean counts as no filter.
                            Method mHasFilter = pipeType.getClass().getMethod("hasFilter");
                            Object hf = mHasFilter.invoke(pipeType);
                            hasFilter = hf instanceof Boolean && (Boolean) hf;
                        } catch (Throwable ignored) {
                            hasFilter = false;
                        }
                    }
                }
            } catch (Throwable ignored) {
                hasFilter = false;
            }

            // Determine if an entry is selected in filter list
            int selected = -1;
            try {
                Field fFilterList = sc.getDeclaredField("filterList");
                fFilterList.setAccessible(true);
                Object filterList = fFilterList.get(this);
                if (filterList != null) {
                    try {
                        Method mGetSelected = filterList.getClass().getMethod("getSelected");
                        Object sel = mGetSelected.invoke(filterList);
                        // An Integer result is used as is, so -1 still means no selection.
                        if (sel instanceof Integer) selected = (Integer) sel;
                        else if (sel != null) selected = 0; // any non-null is treated as selected
                    } catch (Throwable ignored) {
                        selected = -1;
                    }
                }
            } catch (Throwable ignored) {
                selected = -1;
            }

            boolean hasSelection = selected >= 0;

            // Always visible/enabled
            ddss2$setWidget(sc, this, "redstoneButton", true);
            ddss2$setWidget(sc, this, "sortButton", true);

            // Filter/add follow hasFilter
            ddss2$setWidget(sc, this, "filterButton", hasFilter);
            ddss2$setWidget(sc, this, "addFilterButton", hasFilter);

            // Edit/remove follow selection
            ddss2$setWidget(sc, this, "editFilterButton", hasSelection);
            ddss2$setWidget(sc, this, "removeFilterButton", hasSelection);

        } catch (Throwable ignored) {
            // Best-effort; do not crash UI.
        }
    }

    /**
     * Applies one boolean to the widget held in a screen field through three setter names and four
     * field names. Each attempt is separate, so a widget that has only some of them still gets
     * those set. A null field value skips the widget. The screen field itself is looked up only on
     * screenCls, not on its superclasses.
     */
    private static void ddss2$setWidget(Class<?> screenCls, Object screen, String fieldName, boolean value) {
        try {
            Field f = screenCls.getDeclaredField(fieldName);
            f.setAccessible(true);
            Object widget = f.get(screen);
            if (widget == null) return;

            // Setter methods, where present
            ddss2$tryInvokeBool(widget, "setVisible", value);
            ddss2$tryInvokeBool(widget, "setActive", value);
            ddss2$tryInvokeBool(widget, "setEnabled", value);

            // Boolean fields named visible/active/enabled/field_230693_o_, where present
            ddss2$trySetBool(widget, "visible", value);
            ddss2$trySetBool(widget, "active", value);
            ddss2$trySetBool(widget, "enabled", value);
            ddss2$trySetBool(widget, "field_230693_o_", value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Walks from the object's runtime class up through its superclasses until one declares the
     * named field. The first match ends the search: the field is set only if it is typed boolean
     * or Boolean and is otherwise left alone. Any failure other than a missing field also stops
     * the search.
     */
    private static void ddss2$trySetBool(Object obj, String field, boolean v) {
        Class<?> c = obj.getClass();
        while (c != null) {
            try {
                Field bf = c.getDeclaredField(field);
                bf.setAccessible(true);
                if (bf.getType() == boolean.class) bf.setBoolean(obj, v);
                else if (bf.getType() == Boolean.class) bf.set(obj, v);
                return;
            } catch (NoSuchFieldException ignored) {
                c = c.getSuperclass();
            } catch (Throwable ignored) {
                return;
            }
        }
    }

    /**
     * Uses the same class walk for a method taking one boolean parameter. The first declaring
     * class's method is invoked, and an exception from that call ends the search instead of trying
     * a superclass version.
     */
    private static void ddss2$tryInvokeBool(Object obj, String name, boolean v) {
        Class<?> c = obj.getClass();
        while (c != null) {
            try {
                Method m = c.getDeclaredMethod(name, boolean.class);
                m.setAccessible(true);
                m.invoke(obj, v);
                return;
            } catch (NoSuchMethodException ignored) {
                c = c.getSuperclass();
            } catch (Throwable ignored) {
                return;
            }
        }
    }
}
