/*
 * Idle-state strategy that schedules no pings and ignores pong, ping-sent, app-state and stop
 * events; its only action is telling the state machine when a response arrives, and it always
 * reports the IDLE state.
 */
package com.bytedance.common.wschannel.heartbeat.adaptive.strategy;

import com.bytedance.common.wschannel.heartbeat.adaptive.HeartbeatStateMachine;
import com.bytedance.common.wschannel.heartbeat.state.AppState;

import okhttp3.Response;

/**
 * 闲置状态，不发心跳
 */
public class IdleStrategy implements HeartbeatStrategy {

  private HeartbeatStateMachine channel;

  public IdleStrategy(HeartbeatStateMachine channel) {
    this.channel = channel;
  }

  @Override
  public void onPingSent() {

  }

  @Override
  public void onResponse(Response response) {
    channel.onIdleConnected();
  }

  @Override
  public void onStateChanged(AppState tabType) {
  }

  @Override
  public void reset() {
  }

  @Override
  public HeartbeatState getState() {
    return HeartbeatState.IDLE;
  }

  @Override
  public void stop() {

  }

  @Override
  public void onPong() {

  }
}
