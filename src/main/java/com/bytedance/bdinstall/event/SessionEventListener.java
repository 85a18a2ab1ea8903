/*
 * Adapts a SessionCallback to the event bus: keyed to Events.SessionEvent, it forwards each
 * event's value to onSessionUpdate.
 */
package com.bytedance.bdinstall.event;

import com.bytedance.bdinstall.SessionCallback;

public class SessionEventListener extends ListenerHolder<Events.SessionEvent, SessionCallback> implements EventListener<Events.SessionEvent> {

    public SessionEventListener(SessionCallback sessionCallback) {
        super(sessionCallback);
    }

    @Override
    public void onEvent(Events.SessionEvent event) {
        SessionCallback listener = getListener();
        // A holder built with a null callback ignores every event.
        if (listener != null) {
            listener.onSessionUpdate(event.getValue());
        }
    }
}
