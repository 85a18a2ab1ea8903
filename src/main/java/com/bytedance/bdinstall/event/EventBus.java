/*
 * Routes each event to the listeners registered for its class and remembers the last event per
 * class. Registration files a listener in a per-type ListenerRegistry, and post delivers on the
 * main looper and stores the event as sticky, which registerSticky(true) replays through
 * MainThreadExecutor. ListenerHolder wrappers are also tracked in listenerTokens so
 * unregisterTarget can remove them by their wrapped callback.
 */
package com.bytedance.bdinstall.event;

import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.VisibleForTesting;

import com.bytedance.bdinstall.MainThreadExecutor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus {

    /**
     * Guards get-or-create of registries so concurrent calls never install two registries for one
     * type.
     */
    private static final Object lock = new Object();
    /**
     * post keys by event.getClass() and registration keys by the listener's type argument, so
     * delivery needs the exact same class; an event of a subclass is not delivered.
     */
    private static final ConcurrentHashMap<Type, ListenerRegistry> listenersByType = new ConcurrentHashMap<>();
    /**
     * Placeholder value for every map entry, since ConcurrentHashMap rejects null values.
     */
    private static final Object stickyToken = new Object();
    @VisibleForTesting
    public static final ConcurrentHashMap<ListenerHolder, Object> listenerTokens = new ConcurrentHashMap<>();

    private static class ListenerRegistry {

        ConcurrentHashMap<EventListener, Object> listeners = new ConcurrentHashMap<>();
        /**
         * Last event posted for this type, kept even when no listener is registered.
         */
        Object stickyEvent;

        public boolean isEmpty() {
            return listeners.isEmpty();
        }

        Set<EventListener> getListeners() {
            return listeners.keySet();
        }

        public void addListener(EventListener listener, Object stickyToken) {
            listeners.put(listener, stickyToken);
        }

        void removeListener(EventListener listener) {
            listeners.remove(listener);
        }

    }

    /**
     * Matches by reference, so an equal but distinct listener instance does not receive the
     * replayed event.
     */
    private static <EVENT> void dispatchSticky(final EventListener<EVENT> listener, final ListenerRegistry registry,
                                               final EVENT event) {
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Deliver only if the listener is still registered when the task runs
                for (Iterator iterator = registry.getListeners().iterator();
                     iterator.hasNext(); ) {
                    Object l = iterator.next();
                    if (listener == l) {
                        listener.onEvent(event);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 投递事件为且必须是在 MainLooper所在消息队列的线程中
     */
    @MainThread
    public static <Event> void post(final Event event) {
        // Off the main looper the post is rescheduled, so listeners are only called where
        // Looper.myLooper() matches.
        if (Looper.myLooper() != MainThreadExecutor.getLooper()) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
            return;
        }
        ListenerRegistry registry;
        // A type with no listeners still gets a registry, so its event stays available as sticky.
        synchronized (lock) {
            registry = listenersByType.get(event.getClass());
            if (registry == null) {
                registry = new ListenerRegistry();
                listenersByType.put(event.getClass(), registry);
            }
        }
        registry.stickyEvent = event;
        // The key view is weakly consistent, so listeners added or removed during this loop may be
        // missed or still called.
        for (EventListener<Event> listener : registry.getListeners()) {
            if (listener != null) {
                listener.onEvent(event);
            }
        }
    }

    public static <EVENT> void register(EventListener<EVENT> listener) {
        registerSticky(false, listener);
    }

    public static <EVENT> void registerSticky(boolean sticky, EventListener<EVENT> listener) {
        if (listener == null) {
            return;
        }
        // The listener's class must itself declare a parameterized interface first, with the event
        // class as its argument, or this throws; DeviceEventListener, for example, yields
        // Events.DeviceEvent.
        Type eventType = ((ParameterizedType) listener.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        synchronized (lock) {
            ListenerRegistry registry = listenersByType.get(eventType);
            if (registry == null) {
                registry = new ListenerRegistry();
                listenersByType.put(eventType, registry);
            }
            registry.addListener(listener, stickyToken);
            if (listener instanceof ListenerHolder) {
                listenerTokens.put((ListenerHolder) listener, stickyToken);
            }
            // With sticky false or nothing posted yet, nothing is replayed.
            if (sticky && registry.stickyEvent != null) {
                dispatchSticky(listener, registry, (EVENT) registry.stickyEvent);
            }
        }
    }

    /**
     * 取消订阅必须在 MainThread中
     */
    @MainThread
    public static <EVENT> void unregister(EventListener<EVENT> listener) {
        if (listener == null) {
            return;
        }
        Type eventType = ((ParameterizedType) listener.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        synchronized (lock) {
            ListenerRegistry registry = listenersByType.get(eventType);
            if (registry != null) {
                registry.removeListener(listener);
            }
        }

    }

    /**
     * Removes only the first holder wrapping this exact reference; a callback wrapped by several
     * holders needs one call each.
     */
    public static void unregisterTarget(Object listenerTarget) {
        if (listenerTarget == null) {
            return;
        }
        synchronized (lock) {
            ListenerHolder listenerHolder = null;
            for (ListenerHolder holder : listenerTokens.keySet()) {
                if (holder.getListener() == listenerTarget) {
                    listenerHolder = holder;
                    break;
                }
            }
            if (listenerHolder != null) {
                unregister(listenerHolder);
                listenerTokens.remove(listenerHolder);
            }
        }

    }

}
