/*
 * Steady-state strategy that pings at a fixed interval derived from the interval recorded during
 * probing. Reset computes that interval and starts a self-repeating ping loop, onPingSent arms a
 * pong timeout, and onPong clears the timeout and the failure count. Each timeout counts a failure
 * and reports it to the callback; once failures reach the limit, the next reset switches back to
 * probing instead of restarting the loop.
 */
package com.bytedance.common.wschannel.heartbeat.adaptive.strategy;

import android.os.Handler;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.wschannel.heartbeat.HeartbeatCallback;
import com.bytedance.common.wschannel.heartbeat.adaptive.HeartbeatConfig;
import com.bytedance.common.wschannel.heartbeat.adaptive.HeartbeatStateMachine;
import com.bytedance.common.wschannel.heartbeat.state.AppState;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Response;

public class StableStrategy implements HeartbeatStrategy {

  private long pingInterval;
  private HeartbeatCallback listener;
  private HeartbeatStateMachine channel;
  private HeartbeatConfig config;

  /**
   * Consecutive pong timeouts; any pong sets it back to zero.
   */
  private int failureCount = 0;

  private AtomicBoolean timeoutPending = new AtomicBoolean(false);
  private final Handler handler;


  private Runnable timeoutTask = new Runnable() {
    @Override
    public void run() {
      // Runs only if a pong is still awaited; a pong clearing the flag first makes a late run do
      // nothing.
      if (timeoutPending.getAndSet(false)) {
        cancelTimers();
        // 扣分
        failureCount++;
        Logger.d("WsChannelSdk_ok", "连续失败次数：" + failureCount);
        if (failureCount >= config.getMaxFailCount()) {
          // 实际回退在 reset() 中执行
          Logger.d("WsChannelSdk_ok", "超出了最大失败次数，准备回退到探测态");
        }
        if (listener != null) {
          Logger.d("WsChannelSdk_ok", "心跳超时，准备断开重连");
          listener.onHeartbeatTimeout();
        }
      }
    }
  };

  private Runnable pingTask = new Runnable() {
    @Override
    public void run() {
      if (listener != null) {
        // Rescheduling before sending keeps pings repeating at pingInterval without waiting for a
        // pong.
        schedulePing();
        listener.sendPing();
      }
    }
  };

  public StableStrategy(HeartbeatCallback listener, HeartbeatStateMachine channel,
      HeartbeatConfig config, Handler handler) {
    this.listener = listener;
    this.channel = channel;
    this.config = config;
    this.handler = handler;
  }

  private void cancelTimers() {
    handler.removeCallbacks(timeoutTask);
    handler.removeCallbacks(pingTask);
    timeoutPending.set(false);
  }

  private void schedulePing() {
    long interval = pingInterval;
    config.setCurrentInterval(interval);
    Logger.d("WsChannelSdk_ok", "interval :" + interval + " ms,下次心跳时间为: " + com.bytedance.common.wschannel.util.TimeUtils.formatTime(System.currentTimeMillis() + interval));
    handler.removeCallbacks(pingTask);
    handler.postDelayed(pingTask, interval);
  }

  private void startTimeout() {
    timeoutPending.set(true);
    handler.removeCallbacks(timeoutTask);
    handler.postDelayed(timeoutTask, config.getPongTimeout());
  }

  @Override
  public void onPingSent() {
    startTimeout();
  }

  @Override
  public void onResponse(Response response) {
    schedulePing();
  }

  @Override
  public void onStateChanged(AppState tabType) {
    // A foreground event notifies the state machine, then stops the ping loop and any pending
    // timeout.
    if (tabType == AppState.STATE_FOREGROUND) {
      channel.onForeground();
      cancelTimers();
    }
  }

  @Override
  public void reset() {
    // Checked here rather than in the timeout task, so the fallback to probing happens only when
    // reset is next called.
    if (failureCount >= config.getMaxFailCount()) {
      failureCount = 0;
      // 退回探测态
      channel.switchToPlumb();
    } else {
      // Example: a stable interval of 60 s with an offset of 5 s gives pings every 55 s.
      this.pingInterval = config.getStableInterval() - config.getStableIntervalOffset();
      schedulePing();
    }
  }


  @Override
  public HeartbeatState getState() {
    return HeartbeatState.STABLE;
  }

  @Override
  public void stop() {
    cancelTimers();
    channel.onStopped();
  }

  @Override
  public void onPong() {
    failureCount = 0;
    Logger.d("WsChannelSdk_ok", "收到pong");
    timeoutPending.set(false);
    handler.removeCallbacks(timeoutTask);
  }
}
