/*
 * Adapts a DeviceCallback to the event bus: keyed to Events.DeviceEvent, it forwards each event's
 * value to onDeviceUpdate.
 */
package com.bytedance.bdinstall.event;

import com.bytedance.bdinstall.DeviceCallback;

public class DeviceEventListener extends ListenerHolder<Events.DeviceEvent, DeviceCallback> implements EventListener<Events.DeviceEvent> {
    public DeviceEventListener(DeviceCallback DeviceCallback) {
        super(DeviceCallback);
    }

    @Override
    public void onEvent(Events.DeviceEvent event) {
        DeviceCallback listener = getListener();
        // A holder built with a null callback ignores every event.
        if (listener != null) {
            listener.onDeviceUpdate(event.getValue());
        }
    }
}
