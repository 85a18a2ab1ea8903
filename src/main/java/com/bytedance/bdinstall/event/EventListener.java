/*
 * Callback the event bus calls with each posted event of type EVENT.
 */
package com.bytedance.bdinstall.event;

public interface EventListener<EVENT> {

    void onEvent(EVENT event);

}
