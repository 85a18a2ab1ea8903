/*
 * Keeps a stored sync clock moving while the service is alive: a Timer started in onCreate adds
 * 5000 ms to DataStore's sync time every five seconds, and onDestroy cancels it.
 */
package com.valdarex.jk.education.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valdarex.jk.education.data.DataStore;

import java.util.Timer;
import java.util.TimerTask;

public class MaintServerDataService extends Service {

	private Timer timer;

	private TimerTask timerTask;

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(service, conn, flags);
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// 同步时钟
				long syncTime = DataStore.getInstance(getApplicationContext()).getSyncTime();
				// A negative sync time is left as it is, so the clock only advances once a value
				// of 0 or more is stored; 60000 becomes 65000 after one tick.
				if (syncTime >= 0) {
					DataStore.getInstance(getApplicationContext()).setSyncTime(syncTime + 5000L);
				}
			}
		};

		// A delay of 0 runs the first tick at once; Timer runs each tick on its own background
		// thread, not the main thread.
		timer.schedule(timerTask, 0, 5000L);
	}

	@Override
	public void onDestroy() {
		// Cancelling stops the timer thread, so no tick updates the sync time after the service is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
}
