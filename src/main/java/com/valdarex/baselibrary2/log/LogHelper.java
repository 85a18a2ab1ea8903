/*
 * Sends single log entries either straight to a server or into files under the app cache, and
 * starts UploadLogService to push those files later. dispatchLog picks the path by mode.
 * uploadLogToServer posts asynchronously and, on failure, saves the uncompressed text locally,
 * where the service's batch upload picks it up. LogConfig's switch decides whether bodies are
 * gzip-compressed and carry a Content-Encoding header. All work runs through static methods; the
 * singleton holds no state.
 */
package com.valdarex.baselibrary2.log;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.valdarex.baselibrary2.io.FileStore;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.model.log.LogInfo;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.callback.StringCallBack;
import com.valdarex.baselibrary2.net.rest.request.PostRequestBuilder;
import com.valdarex.baselibrary2.util.DateUtils;
import com.valdarex.baselibrary2.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.zip.GZIPOutputStream;

public class LogHelper {

  /**
   * Used both as the log tag and as the tag on upload requests.
   */
  public static final String TAG = "LogService";
  /**
   * Package-visible so UploadLogService reads from the same cache subdirectory that saveLogLocally
   * writes to.
   */
  final static String LOG_DIR = "log";
  private final static String LOG_CACHE_DIR = LOG_DIR;
  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  private volatile static LogHelper instance;

  private LogHelper() {
  }

  /**
   * Encodes the text with the platform default charset, gzips it and returns the bytes as an
   * ISO-8859-1 string, which maps each byte to one char so the bytes survive unchanged. Null or
   * empty input, or an IOException, returns the input as given.
   */
  public static String gzipCompress(String dataStr) {
    String result = dataStr;
    if (dataStr != null && dataStr.length() != 0) {
      try {
        GZIPOutputStream toObj = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        toObj = new GZIPOutputStream(baos);
        toObj.write(dataStr.getBytes());
        toObj.close();
        result = baos.toString("ISO-8859-1");
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return result;
  }

  private static String generateLogFileName() {
    // The name is "log_", the date-time to the second with underscores, "_" and a number 0–999;
    // the random part makes a clash between two logs saved in the same second less likely.
    int random = (int) (Math.random() * 1000.0D);
    String dateTime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss");
    return StringUtils.concat(LOG_CACHE_DIR, "_", dateTime, "_", random);
  }

  /**
   * 单例模式
   *
   * @return 日志上传的实例
   */
  public static LogHelper getInstance() {
    if (instance == null) {
      synchronized (LogHelper.class) {
        if (instance == null) {
          instance = new LogHelper();
        }
      }
    }
    return instance;
  }

  public static String getCacheDirPath(Context context) {
    try {
      // A null context throws here and yields null instead of crashing.
      return context.getCacheDir().getAbsolutePath();
    } catch (NullPointerException e) {
      return null;
    }
  }

  private static void saveLogLocally(Context context, String log) {
    Logger2.info(TAG, "saveLog: " + log);
    FileStore fileStore = FileStore.getInstance();
    try {
      // On an IOException the trace is printed and the entry is not retried.
      fileStore.writeStringToPath(getCacheDirPath(context), LOG_CACHE_DIR, "", generateLogFileName(), log);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 上传本地缓存的日志
   *
   * @param logUploadUrl 上传地址
   */
  public static void uploadAllLogs(Context context, @NonNull String logUploadUrl) {
    Logger2.info(TAG, "uploadAllLog: =====");
    try {
      //开启服务
      Intent serviceIntent = new Intent(context, UploadLogService.class);
      serviceIntent.putExtra("key_upload_url", logUploadUrl);
      // Each call starts the service again; a running service gets onStartCommand with the new URL
      // and uploads the cached files. A start failure is only logged.
      context.startService(serviceIntent);
    } catch (Exception e) {
      Logger2.error(TAG, "服务启动失败， 请重启手机尝试");
    }
  }

  /**
   * 上传日志信息对象
   *
   * @param logUploadURL 上传地址
   * @param logInfo      日志信息
   */
  public static void uploadLogInfo(Context context,
                                   @NonNull String logUploadURL, @NonNull LogInfo logInfo) {
    uploadLogInfoWithMode(context, logUploadURL, logInfo, LogMode.MODE_UPLOAD);
  }

  public static void uploadLogInfoWithMode(
      Context context, @NonNull String logUploadURL,
      @NonNull LogInfo logInfo, @LogMode int mode) {
    // WriteMapNullValue keeps null fields in the JSON instead of dropping them.
    String logJson = JSON.toJSONString(
        logInfo, SerializerFeature.WriteMapNullValue);
    dispatchLog(context, logUploadURL, logJson, mode);
  }

  /**
   * If an upload of this raw text fails, the saved file is later parsed by UploadLogService as a
   * JSON object of strings; text that doesn't parse that way is deleted there.
   */
  public static void uploadLogText(Context context, @NonNull String logUploadURL, @NonNull String logText) {
    dispatchLog(context, logUploadURL, logText, LogMode.MODE_UPLOAD);
  }

  /**
   * 日志上报任务调度控制
   *
   * @param logUploadURL 日志上传地址
   * @param log          日志文本
   */
  public static void dispatchLog(Context context,
                                 @NonNull String logUploadURL, @NonNull String log, @LogMode int mode) {

    // With no context the log is dropped silently; a mode other than the two LogMode values also
    // does nothing.
    if (context == null)
      return;
    switch (mode) {
      case LogMode.MODE_SAVE_LOCAL:
        saveLogLocally(context, log);
        break;
      case LogMode.MODE_UPLOAD:
        uploadLogToServer(context, logUploadURL, log);
        break;
    }
  }

  private static void uploadLogToServer(Context context,
                                        @NonNull String logUploadURL, @NonNull final String log) {
    Logger2.debug(TAG, "uploadLog: " + log);
    // Only the request body is compressed; the failure path below saves the original text.
    String logContent = LogConfig.isEnabled() ? gzipCompress(log) :
        log;
    PostRequestBuilder builder = (PostRequestBuilder) RestManager.newResponseBuilder()
        .url(logUploadURL)
        .jsonBody(logContent)
        .tag(LogHelper.TAG);
    if (LogConfig.isEnabled())
      builder.addHeader("Content-Encoding", "gzip");
    //发送到服务端
    builder.enqueue(new StringCallBack() {
      @Override
      protected void onFailed(@NonNull HttpError error) {
        //保存到本地
        saveLogLocally(context, log);
      }

      @Override
      protected void onSuccess(String result) {

      }
    });
  }

  /**
   * Source-retention IntDef: mode arguments are checked at build time only, and at run time any
   * int can reach dispatchLog.
   */
  @IntDef({LogMode.MODE_UPLOAD, LogMode.MODE_SAVE_LOCAL})
  @Retention(RetentionPolicy.SOURCE)
  public @interface LogMode {
    /**
     * 上传日志到服务端
     */
    int MODE_UPLOAD = 0;
    /**
     * 保存日志到本地
     */
    int MODE_SAVE_LOCAL = 1;
  }
}
