/*
 * Stands in for the log collect service the page and feature logs go to (config/api/PointUploadApi
 * on the log host): /receive/uploadPointData takes one log (a JSON object, from
 * baselibrary2/log/LogHelper), /receive/uploadPointDataList a batch (a JSON array, from
 * UploadLogService); bodies may be gzipped (Content-Encoding: gzip). A log needs the keys the data
 * file's "pointLogs" block names, a batch holds at most its maxBatch logs. Taken logs are kept; a
 * GET of either path reads back what that path took. Answers are {successful, message}, the form
 * UploadLogService reads; a log that is not taken gets HTTP 400.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

final class LogRoutes {

  static final String BASE = "/northwind-logcollect-service/receive/";

  private final JSONObject config;
  /** Logs taken one by one. */
  private final JSONArray logs = new JSONArray();
  /** Batches taken, each the array of its logs. */
  private final JSONArray batches = new JSONArray();

  private LogRoutes(JSONObject config) {
    this.config = config;
  }

  static void register(HttpServer server, JSONObject data) {
    LogRoutes routes = new LogRoutes(data.getJSONObject("pointLogs"));
    server.createContext(BASE, routes::handle);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String name = exchange.getRequestURI().getPath().substring(BASE.length());
    boolean single = "uploadPointData".equals(name);
    int status = 200;
    JSONObject answer = new JSONObject(true);
    try {
      if (!single && !"uploadPointDataList".equals(name)) {
        status = 404;
        throw new IllegalArgumentException("非法请求地址: " + name);
      }
      synchronized (this) {
        if ("GET".equals(exchange.getRequestMethod())) {
          answer.put("logs", single ? logs : batches);
        } else if (single) {
          logs.add(checked(JSON.parseObject(body(exchange))));
        } else {
          batches.add(checkedBatch(JSON.parseArray(body(exchange))));
        }
      }
      answer.put("successful", true);
      answer.put("message", "");
    } catch (RuntimeException | IOException e) {
      status = status == 200 ? 400 : status;
      answer.put("successful", false);
      answer.put("message", e.getMessage());
    }
    byte[] bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static String body(HttpExchange exchange) throws IOException {
    byte[] raw = exchange.getRequestBody().readAllBytes();
    if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
      raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
    }
    return new String(raw, StandardCharsets.UTF_8);
  }

  private JSONArray checkedBatch(JSONArray batch) {
    if (batch == null || batch.isEmpty() || batch.size() > config.getIntValue("maxBatch")) {
      throw new IllegalArgumentException("每批 1 到 " + config.getIntValue("maxBatch") + " 条日志");
    }
    for (int i = 0; i < batch.size(); i++) {
      checked(batch.getJSONObject(i));
    }
    return batch;
  }

  private JSONObject checked(JSONObject log) {
    if (log == null) {
      throw new IllegalArgumentException("日志为空");
    }
    for (Object key : config.getJSONArray("required")) {
      String value = log.getString((String) key);
      if (value == null || value.isEmpty()) {
        throw new IllegalArgumentException("日志缺少 " + key);
      }
    }
    return log;
  }
}
