// Stand-in for RuneLite's EventBus: post(event) calls every registered @Subscribe method, inherited
// ones too, whose parameter takes the event, higher priority first. A handler that throws is
// logged and the others still run.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.inject.Singleton;

@Singleton
public class EventBus {
    private static final class Handler {
        final Object owner;
        final Method method;
        final float priority;

        Handler(Object owner, Method method) {
            this.owner = owner;
            this.method = method;
            this.priority = method.getAnnotation(Subscribe.class).priority();
        }
    }

    private final List<Handler> handlers = new ArrayList<>();

    public synchronized void register(Object owner) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                // A @Subscribe method without exactly one parameter is skipped silently here,
                // unlike RuneLite, which throws on it.
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    handlers.add(new Handler(owner, method));
                }
            }
        }
        handlers.sort(Comparator.comparingDouble(handler -> -handler.priority));
    }

    public synchronized void unregister(Object owner) {
        handlers.removeIf(handler -> handler.owner == owner);
    }

    public void post(Object event) {
        List<Handler> current;
        synchronized (this) {
            current = new ArrayList<>(handlers);
        }
        for (Handler handler : current) {
            // isInstance also hands an event to handlers of its supertypes, unlike RuneLite, which
            // looks handlers up by the event's exact class.
            if (!handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                handler.method.invoke(handler.owner, event);
            } catch (InvocationTargetException e) {
                System.err.println("Exception in " + handler.method + ": " + e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
