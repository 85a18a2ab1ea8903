package com.bytedance.bdinstall.event;

/**
 * Wraps a target object so that the listener can be unregistered by that target.
 */
public abstract class ListenerHolder<Event, Listener> implements EventListener<Event> {

    /**
     * May be null; subclasses then skip delivery.
     */
    private final Listener listener;

    ListenerHolder(Listener listener) {
        this.listener = listener;
    }

    Listener getListener() {
        return listener;
    }

}
