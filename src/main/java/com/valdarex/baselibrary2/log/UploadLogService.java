/*
 * Uploads the log files that LogHelper cached, in batches of up to 20, on a pool of three threads.
 * Each start command sets the upload URL and runs a pass. A receiver on the per-minute time tick
 * runs another pass when the clock matches 01:00:00 today. A pass reads every file, deletes empty
 * or unparsable ones, and groups the rest into UploadLogInfo batches holding the JSON array of
 * entries plus the file paths. An UploadTask posts one batch and deletes its files only when the
 * server confirms success, so failed batches stay on disk for the next pass.
 */
package com.valdarex.baselibrary2.log;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.TypeReference;
import com.valdarex.baselibrary2.io.FileStore;
import com.valdarex.baselibrary2.io.IoUtil;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.model.log.UploadLogInfo;
import com.valdarex.baselibrary2.model.log.UploadLogResult;
import com.valdarex.baselibrary2.net.rest.request.HttpRequest;
import com.valdarex.baselibrary2.net.rest.response.HttpResponse;
import com.valdarex.baselibrary2.util.DateUtils;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadLogService extends Service {

  private static final String TAG = "UploadLogService";
  /**
   * Bounds how many batches upload at the same time; further batches wait in the executor's queue.
   */
  private static final int MAX_THREAD_COUNT = 3;
  /**
   * Set by each onStartCommand and read by each task when it runs, so queued tasks use whatever
   * URL was set last.
   */
  private String uploadUrl;
  private ExecutorService executor;
  private BroadcastReceiver timeTickReceiver;

  public UploadLogService() {
  }

  @Override
  public void onCreate() {
    super.onCreate();
    executor = Executors.newFixedThreadPool(MAX_THREAD_COUNT);
    timeTickReceiver = new TimeTickReceiver();
    IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
    // ACTION_TIME_TICK is sent once a minute and reaches only receivers registered in code, as
    // here.
    registerReceiver(timeTickReceiver, filter);
  }

  /**
   * 当前时间与当天 01:00:00 格式化结果一致时上传本地日志
   */
  private void uploadAtScheduledTime() {
    // Both times go through the same format, so the match window is as wide as the finest field of
    // DateUtils.FORMAT_DATE_TIME.
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, 1);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    String uploadTime = DateUtils.formatDate(calendar.getTime(), DateUtils.FORMAT_DATE_TIME);
    String now = DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.FORMAT_DATE_TIME);
    if (TextUtils.equals(uploadTime, now)) {
      uploadLogs();
    }
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
    try {
      // Wrapped because unregistering a receiver that isn't registered throws
      // IllegalArgumentException; the error is only logged.
      unregisterReceiver(timeTickReceiver);
    } catch (Exception e) {
      Logger2.log("unregisterReceiver error");
    }

  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    // A null intent, as when the system restarts the service after killing it, leaves the URL and
    // files untouched.
    if (intent != null) {
      uploadUrl = intent.getStringExtra("key_upload_url");
      try {
        uploadLogs();
      } catch (Exception e) {
        Logger2.error(TAG, "onStartCommand: e = " + e.toString());
        // The exception is rethrown only when Logger2.isDebug() is true; otherwise it is just
        // logged.
        if (Logger2.isDebug()) {
          throw e;
        }
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * 将本地保存的日志上传
   */
  private void uploadLogs() {
    // Without a URL nothing is read or deleted.
    if (TextUtils.isEmpty(uploadUrl)) {
      Logger2.error(TAG, "uploadLogs: url is empty");
      return;
    }
    String cacheDir = LogHelper.getCacheDirPath(this);
    // Each returned entry is treated as a file name inside the log directory.
    List<String> logList = FileStore.getInstance().listLinesAt(cacheDir, LogHelper.LOG_DIR, "");
    List<Map<String, String>> logMapList = new ArrayList<>();
    //日志完整路径
    String logDir = StringUtils.concat(cacheDir, File.separator, LogHelper.LOG_DIR);
    Logger2.info(TAG, "uploadLogs: count = " + logList.size());
    int index = 0;
    try {
      UploadLogInfo uploadLogInfo = new UploadLogInfo();
      for (String logFileName : logList) {
        String log = IoUtil.readFile(logDir, logFileName);
        String logFilePath =
            StringUtils.concat(cacheDir, File.separator, LogHelper.LOG_DIR, File.separator, logFileName);
        Map<String, String> logInfo = null;
        try {
          // Entries must be flat JSON objects with string values; a file that fails to parse
          // leaves logInfo null and is deleted below.
          logInfo = JsonUtils.fromJson(log, new TypeReference<Map<String, String>>() {
          });
        } catch (Exception e) {
          Logger2.error(TAG, "uploadLogs: log =  " + log);
        }
        //文件中没有数据，删除文件
        if (logInfo == null || logInfo.isEmpty()) {
          File logFile = new File(logFilePath);
          if (logFile.exists()) {
            Logger2.info(TAG, "delete illegal file = " + logFilePath + "  , log = " + log);
            logFile.delete();
          }
          continue;
        }
        // The entry and its path are added together, so a batch's JSON array and its path list
        // stay in step.
        logMapList.add(logInfo);
        uploadLogInfo.addPath(logFilePath);
        // index counts the logs of the batch being filled; a full batch holds 20.
        if (++index >= 20) {
          uploadLogInfo.setLog(
              JsonUtils.toJsonString(logMapList, true));
          // Example: 45 valid files give two full batches here, at the 20th and 40th file, and a
          // last batch of 5 after the loop.
          executor.execute(new UploadTask(uploadLogInfo));
          // setLog already holds the serialized string, so clearing the list for the next batch
          // leaves the batch just queued unchanged.
          logMapList.clear();
          index = 0;
          uploadLogInfo = new UploadLogInfo();
        }
      }

      // Sends the partial last batch; an empty directory queues nothing.
      if (uploadLogInfo.getLogCount() > 0) {
        uploadLogInfo.setLog(
            JsonUtils.toJsonString(logMapList, true));
        executor.execute(new UploadTask(uploadLogInfo));
      }
    } catch (IOException e) {
      // A read error ends the pass: batches already queued still run, but the unsent partial batch
      // and the unread files wait for the next pass.
      Logger2.info(TAG, "uploadLogs: e = " + e.toString());
    }
  }

  private class TimeTickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (TextUtils.equals(action, Intent.ACTION_TIME_TICK)) {
        uploadAtScheduledTime();
      }
    }
  }

  /**
   * 上传任务
   */
  private class UploadTask implements Runnable {
    UploadLogInfo logInfo;

    UploadTask(UploadLogInfo logInfo) {
      this.logInfo = logInfo;
    }

    @Override
    public void run() {
      try {
        // Compression is decided per task at run time, and the gzip header follows the same
        // switch.
        String log = LogConfig.isEnabled() ? LogHelper.gzipCompress(logInfo.getLog()) :
            logInfo.getLog();
        HttpRequest httpRequest = RestManager.newResponseBuilder()
            .url(uploadUrl)
            .tag(LogHelper.TAG)
            .jsonBody(log);
        if (LogConfig.isEnabled())
          httpRequest.addHeader("Content-Encoding", "gzip");
        // execute() runs the request synchronously on this pool thread.
        HttpResponse response = httpRequest.execute();
        if (response != null && response.isSuccess()) {
          String result = response.getBody();
          UploadLogResult uploadLogResult = JsonUtils.fromJson(result, UploadLogResult.class);
          //删除本地文件
          if (uploadLogResult != null && uploadLogResult.isSuccessful()) {
            Logger2.info(TAG, "run: upload success ");
            List<String> logPathList = logInfo.getLogPath();
            for (String logPath : logPathList) {
              File logFile = new File(logPath);
              logFile.delete();
            }
            return;
          }
          Logger2.info(TAG, "run upload failed : "
              + (uploadLogResult == null ? null : uploadLogResult.getMessage()));
        } else {
          Logger2.error(TAG, "run: respone is failed");
        }
      } catch (Exception e) {
        e.printStackTrace();
        Logger2.error(TAG, "run e : " + e.toString());
      }
    }
  }
}
