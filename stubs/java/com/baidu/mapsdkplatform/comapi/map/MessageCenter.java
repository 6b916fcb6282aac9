// Stand-in for the map SDK's MessageCenter (the vendor SDK is not available): hands the engine's messages
// (what, arg1, arg2) to every Handler registered for that code.
package com.baidu.mapsdkplatform.comapi.map;

import android.os.Handler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageCenter {

    private static final Map<Integer, List<Handler>> HANDLERS = new ConcurrentHashMap<>();

    public static void registMessage(int what, Handler handler) {
        List<Handler> list = HANDLERS.computeIfAbsent(what, k -> new CopyOnWriteArrayList<>());
        if (handler != null && !list.contains(handler)) {
            list.add(handler);
        }
    }

    public static void unregistMessage(int what, Handler handler) {
        List<Handler> list = HANDLERS.get(what);
        if (list != null) {
            list.remove(handler);
        }
    }

    /**
     * Sent by the engine; each handler gets its own Message on its own looper.
     */
    public static void postMessage(int what, int arg1, int arg2) {
        List<Handler> list = HANDLERS.get(what);
        if (list != null) {
            for (Handler handler : list) {
                handler.obtainMessage(what, arg1, arg2).sendToTarget();
            }
        }
    }
}
