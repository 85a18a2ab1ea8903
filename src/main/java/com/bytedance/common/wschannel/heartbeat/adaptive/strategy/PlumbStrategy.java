/*
 * Probing strategy that lengthens the ping interval step by step while pongs keep arriving, then
 * records an interval and hands control to the stable state. A response or reset schedules the
 * first ping, onPingSent arms a pong timeout, and onPong either schedules the next, longer ping or
 * switches to stable once the maximum is reached. Repeated pong timeouts instead record the
 * interval that failed and switch to stable early. All timers run on the given Handler, and
 * timeoutPending marks whether a pong is still awaited.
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

/**
 * 探测态：每收到一次pong就把心跳间隔拉长一个step，
 * 直到达到最大间隔或超时次数达到上限，记录间隔后转稳定态。
 */
public class PlumbStrategy implements HeartbeatStrategy {

  private long pingInterval;
  private HeartbeatCallback listener;
  private HeartbeatStateMachine channel;
  private HeartbeatConfig config;

  /**
   * Consecutive pong timeouts; any pong clears it, so only an unbroken run reaches the fail limit.
   */
  private int timeoutCount = 0;

  private AtomicBoolean timeoutPending = new AtomicBoolean(false);
  private Handler handler;


  private Runnable timeoutTask = new Runnable() {
    @Override
    public void run() {
      // getAndSet lets the body run once and only while a pong is still awaited, so a pong that
      // cleared the flag first turns a late run into a no-op.
      if (timeoutPending.getAndSet(false)) {
        cancelTimers();
        // 超时次数达到上限时，记录当前间隔并转稳定态
        timeoutCount++;
        if (timeoutCount >= config.getMaxFailCount()) {
          // The interval that just failed becomes the stable interval, and probing restarts from
          // base plus one step.
          config.setStableInterval(pingInterval);
          pingInterval = config.getBaseInterval() + config.getIntervalStep();
          channel.switchToStable();
        }
        Logger.d("WsChannelSdk_ok", "超时次数：" + timeoutCount + ", 当前探测的最大心跳间隔: " + pingInterval);
        if (listener != null) {
          Logger.d("WsChannelSdk_ok", "心跳超时，准备断开重连");
          listener.onHeartbeatTimeout();
        }
      }
    }
  };

  private Runnable pingTask = new Runnable() {
    // Sends only; the next ping is scheduled from onPong, onResponse or reset, so probing waits
    // for each pong before stretching the interval.
    @Override
    public void run() {
      if (listener != null) {
        listener.sendPing();
      }
    }
  };

  public PlumbStrategy(HeartbeatCallback listener, HeartbeatStateMachine channel,
      HeartbeatConfig config, Handler handler) {
    this.listener = listener;
    this.channel = channel;
    this.config = config;
    this.handler = handler;
    this.pingInterval = config.getBaseInterval() + config.getIntervalStep();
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
    Logger.d("WsChannelSdk_ok", "ping已发送，开始等待pong");
    startTimeout();
  }

  @Override
  public void onResponse(Response response) {
    schedulePing();
  }

  @Override
  public void onStateChanged(AppState tabType) {
    if (tabType == AppState.STATE_FOREGROUND) {
      cancelTimers();
      this.pingInterval = config.getBaseInterval() + config.getIntervalStep();
      channel.onForeground();
    }
  }

  @Override
  public void reset() {
    this.pingInterval = config.getBaseInterval() + config.getIntervalStep();
    schedulePing();
  }

  @Override
  public HeartbeatState getState() {
    return HeartbeatState.PLUMB;
  }

  @Override
  public void stop() {
    cancelTimers();
    channel.onStopped();
  }

  @Override
  public void onPong() {
    timeoutPending.set(false);
    handler.removeCallbacks(timeoutTask);
    // 收到pong，清超时次数。
    timeoutCount = 0;
    // Example with base 20 s, step 10 s, max 60 s: pings start at 30 s, pongs raise it to 40, 50,
    // then 60; on the pong at 60 the check fails and 60 s is recorded as stable.
    if (pingInterval <= config.getMaxInterval()- config.getIntervalStep()) {
      pingInterval += config.getIntervalStep();
      schedulePing();
      Logger.d("WsChannelSdk_ok", "收到pong，增加探测step，增加：" + config.getIntervalStep());
    } else {
      // 已达到最大心跳间隔，记录并转稳定态
      pingInterval = config.getMaxInterval();
      config.setStableInterval(config.getMaxInterval());
      cancelTimers();
      channel.switchToStable();
      Logger.d("WsChannelSdk_ok", "最大心跳间隔测试能ping通: " + pingInterval);
    }
  }
}
