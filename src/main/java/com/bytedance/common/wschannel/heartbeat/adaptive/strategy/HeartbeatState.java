package com.bytedance.common.wschannel.heartbeat.adaptive.strategy;

/**
 * States the adaptive heartbeat can be in; each maps to a strategy's getState.
 */
public enum HeartbeatState {
  // 激活态
  ACTIVE,
  // 二级激活态
  SECONDARY_ACTIVE,
  // 探测态
  PLUMB,
  // 稳定态
  STABLE,
  // 空闲态
  IDLE,
}
