/*
 * Adapts a ProfileCallback to the event bus: keyed to Events.ProfileEvent, it forwards each
 * event's value to onProfileUpdate.
 */
package com.bytedance.bdinstall.event;

import com.bytedance.bdinstall.ProfileCallback;

public class ProfileEventListener extends ListenerHolder<Events.ProfileEvent, ProfileCallback> implements EventListener<Events.ProfileEvent> {

    public ProfileEventListener(ProfileCallback callback) {
        super(callback);
    }

    @Override
    public void onEvent(Events.ProfileEvent event) {
        ProfileCallback listener = getListener();
        // A holder built with a null callback ignores every event.
        if (listener != null) {
            listener.onProfileUpdate(event.getValue());
        }

    }
}
