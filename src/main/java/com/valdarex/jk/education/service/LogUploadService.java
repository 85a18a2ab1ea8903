/*
 * Drains locally stored log records to the analytics backend on the service's worker thread. Each
 * start runs onHandleIntent, which reads the stored count once and then repeatedly takes up to
 * five records, removes them from the database and passes them to Analytics.sendLogs.
 */
package com.valdarex.jk.education.service;

import android.app.IntentService;
import android.content.Intent;

import com.valdarex.jk.education.beans.LogInfo;
import com.valdarex.jk.education.util.LogDatabase;
import com.valdarex.jk.education.util.Analytics;
import com.valdarex.jk.education.util.Logger;

import java.util.List;

public class LogUploadService extends IntentService {
	
	/**
	 * The no-argument constructor lets the system create the service; the name only labels the
	 * worker thread.
	 */
	public LogUploadService() {
		super("LogUploadService");
	}

	public LogUploadService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log("----- onCreate -----");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log("----- onDestroy -----");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Logger.log("----- onHandleIntent -----");
		
		// 每批上传 5 条日志
		int cycleCount = (int)(LogDatabase.getInstance(getApplicationContext()).getCount() / 5L) + 1;
		
		while (cycleCount > 0) {
			--cycleCount;
			List<LogInfo> logs = LogDatabase.getInstance(getApplicationContext()).getLogs(5);
			// Null or empty batches are skipped, which covers the extra pass when the count is a
			// multiple of five.
			if (logs != null && logs.size() > 0) {
				// 删除本地记录
				LogDatabase.getInstance(getApplicationContext()).removeLogs(logs);
				// 发送到服务器
				Analytics.getInstance(getApplicationContext()).sendLogs(1, logs);
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log("----- onStartCommand -----");
		return super.onStartCommand(intent, flags, startId);
	}
}
