// Stand-in for the map SDK's internal event bus (the vendor SDK is not available): listeners register for an
// event class with a(listener, class), unregister with a(class, listener), and b(event) hands an event to the
// listeners of its class.
package com.baidu.platform.comapi.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final Map<Class<?>, List<c>> listeners = new ConcurrentHashMap<>();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(c listener, Class<?> eventClass) {
        List<c> list = listeners.computeIfAbsent(eventClass, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void a(Class<?> eventClass, c listener) {
        List<c> list = listeners.get(eventClass);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void b(Object event) {
        List<c> list = listeners.get(event.getClass());
        if (list != null) {
            for (c listener : list) {
                listener.a(event);
            }
        }
    }

    public interface c {
        void a(Object event);
    }
}
