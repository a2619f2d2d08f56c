// Stand-in for Forge's EventBus: @SubscribeEvent methods, priority order, receiveCanceled and the
// type argument of generic events.
package stubhost;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class StubEventBus implements IEventBus {

    private static final class Listener {
        final Object owner;
        final Method method;
        final SubscribeEvent info;
        final Class<?> eventType;
        final Type genericArg;

        Listener(Object owner, Method method) {
            this.owner = owner;
            this.method = method;
            this.info = method.getAnnotation(SubscribeEvent.class);
            this.eventType = method.getParameterTypes()[0];
            Type param = method.getGenericParameterTypes()[0];
            this.genericArg = param instanceof ParameterizedType ? ((ParameterizedType) param).getActualTypeArguments()[0] : null;
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) return false;
            if (genericArg == null || !(event instanceof GenericEvent)) return true;
            return raw(genericArg) == raw(((GenericEvent<?>) event).getGenericType());
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final List<Object> registered = new ArrayList<>();

    @Override
    public synchronized void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        // Only methods declared on this class itself are scanned, so listener methods inherited
        // from a superclass are not registered, unlike Forge, which also walks the public methods
        // of supertypes.
        for (Method m : type.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
            }
            m.setAccessible(true);
            listeners.add(new Listener(statics ? null : target, m));
        }
        listeners.sort(Comparator.comparing(l -> l.info.priority()));
        registered.add(target);
    }

    /** What was registered, in order: instances and classes. */
    public synchronized List<Object> getRegistered() {
        return new ArrayList<>(registered);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Listener l : snapshot) {
            if (!l.accepts(event)) continue;
            if (event.isCancelable() && event.isCanceled() && !l.info.receiveCanceled()) continue;
            try {
                l.method.invoke(l.owner, event);
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) t).getRawType();
        return Object.class;
    }
}
