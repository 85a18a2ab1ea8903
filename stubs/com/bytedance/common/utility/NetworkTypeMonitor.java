/*
 * Stands in for the vendor com.bytedance.common.utility.NetworkTypeMonitor: keeps the current
 * network type, refreshed by the system's connectivity broadcast until stop().
 */
package com.bytedance.common.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkTypeMonitor {

    private final Context context;
    private volatile NetworkUtils.NetworkType networkType;
    private BroadcastReceiver receiver;

    public NetworkTypeMonitor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        networkType = NetworkUtils.getNetworkType(this.context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                networkType = NetworkUtils.getNetworkType(NetworkTypeMonitor.this.context);
            }
        };
        try {
            this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            receiver = null;
        }
    }

    public NetworkUtils.NetworkType getNetworkType() {
        return networkType;
    }

    public synchronized void stop() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
            receiver = null;
        }
    }
}
