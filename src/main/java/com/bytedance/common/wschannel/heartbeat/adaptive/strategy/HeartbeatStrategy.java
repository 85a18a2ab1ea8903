/*
 * Heartbeat monitor that can also be reset and report its heartbeat state.
 */
package com.bytedance.common.wschannel.heartbeat.adaptive.strategy;

import com.bytedance.common.wschannel.heartbeat.HeartbeatMonitor;

public interface HeartbeatStrategy extends HeartbeatMonitor {

  void reset();

  HeartbeatState getState();
}
