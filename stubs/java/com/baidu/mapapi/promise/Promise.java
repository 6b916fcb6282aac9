// Stand-in for the map SDK's Promise (the vendor SDK is not available): runs its task on the SDK's thread pool and
// hands the first result or error it reports to the then / catchError handlers; all() waits for every promise.
package com.baidu.mapapi.promise;

import android.util.Pair;

import com.baidu.mapapi.ThreadPoolProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Promise<T> {

    public interface Task<T> {
        void run(OnResult<T> resultCallback, OnError errorCallback);
    }

    public interface OnResult<T> {
        void onResult(T result);
    }

    public interface OnError {
        void onError(Throwable throwable);
    }

    private final List<OnResult<T>> resultHandlers = new ArrayList<>();
    private final List<OnError> errorHandlers = new ArrayList<>();
    private boolean settled;
    private T result;
    private Throwable error;

    public Promise(Task<T> task) {
        ThreadPoolProvider.getExecutor().submit(() -> {
            try {
                task.run(this::resolve, this::reject);
            } catch (Throwable t) {
                reject(t);
            }
        });
    }

    private Promise() {
    }

    public Promise<T> then(OnResult<T> handler) {
        synchronized (this) {
            resultHandlers.add(handler);
            if (!settled || error != null) {
                return this;
            }
        }
        runResult(handler);
        return this;
    }

    public Promise<T> catchError(OnError handler) {
        synchronized (this) {
            errorHandlers.add(handler);
            if (!settled || error == null) {
                return this;
            }
        }
        handler.onError(error);
        return this;
    }

    /**
     * Settles once every promise has: a (result, null) or (null, error) pair each, in the order given.
     */
    public static Promise<List<Pair<Object, Throwable>>> all(List<Promise<?>> promises) {
        if (promises == null) {
            return null;
        }
        Promise<List<Pair<Object, Throwable>>> when = new Promise<>();
        List<Pair<Object, Throwable>> pairs = new ArrayList<>();
        for (int i = 0; i < promises.size(); i++) {
            pairs.add(null);
        }
        AtomicInteger left = new AtomicInteger(promises.size());
        if (promises.isEmpty()) {
            when.resolve(pairs);
        }
        for (int i = 0; i < promises.size(); i++) {
            final int index = i;
            @SuppressWarnings("unchecked")
            Promise<Object> promise = (Promise<Object>) promises.get(i);
            promise.then(result -> settle(when, pairs, left, index, new Pair<>(result, null)))
                    .catchError(t -> settle(when, pairs, left, index, new Pair<>(null, t)));
        }
        return when;
    }

    private static void settle(Promise<List<Pair<Object, Throwable>>> when, List<Pair<Object, Throwable>> pairs,
                               AtomicInteger left, int index, Pair<Object, Throwable> pair) {
        synchronized (pairs) {
            pairs.set(index, pair);
        }
        if (left.decrementAndGet() == 0) {
            when.resolve(pairs);
        }
    }

    private void resolve(T value) {
        List<OnResult<T>> handlers;
        synchronized (this) {
            if (settled) {
                return;
            }
            settled = true;
            result = value;
            handlers = new ArrayList<>(resultHandlers);
        }
        for (OnResult<T> handler : handlers) {
            runResult(handler);
        }
    }

    private void reject(Throwable t) {
        List<OnError> handlers;
        synchronized (this) {
            if (settled) {
                return;
            }
            settled = true;
            error = t;
            handlers = new ArrayList<>(errorHandlers);
        }
        for (OnError handler : handlers) {
            handler.onError(t);
        }
    }

    private void runResult(OnResult<T> handler) {
        try {
            handler.onResult(result);
        } catch (RuntimeException e) {
            List<OnError> handlers;
            synchronized (this) {
                handlers = new ArrayList<>(errorHandlers);
            }
            for (OnError errorHandler : handlers) {
                errorHandler.onError(e);
            }
        }
    }
}
