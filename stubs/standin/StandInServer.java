/*
 * Stands in for the app's server: the hosts config/api/UrlConfigure builds (API, log, image,
 * teacher and student hosts), which the system property edu.host points at this server. It answers
 * the endpoints the built code calls, under the service paths UrlConfigure appends (/eop-account,
 * /pf-eduyun, ...), in the envelope the app reads ({code, message, curtime, data}; code 0 is
 * success), from a data file (stubs/standin/data.json) plus the state that calls change (issued
 * tokens, each account's default school). The pictures the data names (its pictures block) are
 * served from plain placeholder images in stubs/standin/pictures. An unknown path gets HTTP 404
 * with code 3.
 *
 * It also stands in for the app-log server the analytics SDK reaches on the log host
 * (com.ss.android.common.applog.UrlConfig.DEFAULT, under /northwind-logcollect-service/service/2):
 * device registration gives each device (its clientudid) a device id and install id and keeps
 * them, config answers the "applog" config of the data file, and event batches are kept per device
 * id, where a GET of the batch path with ?device_id= reads them back. These answer in the SDK's
 * own form ({"magic_tag":"ss_app_log", ...}); bodies may be gzipped.
 *
 * Start: java -cp <classes and fastjson> standin.StandInServer [port] [data file]
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class StandInServer {

  /** The app's result codes (beans/AppHttpResult.Code). */
  static final int URL_ILLEGAL = 3;
  static final int PARAMS_ERROR = 5;
  static final int SERVER_ERROR = 6;
  static final int PASSWORD_MISTAKE = 13001;
  static final int TOKEN_IS_EXPIRE = 13004;
  /** The client's version is the newest. */
  static final int ALREADY_NEWEST = 20001;

  /** A failed call: answered with HTTP 200 and this code and message. */
  static class ApiError extends RuntimeException {
    final int code;
    /** The failure's data, e.g. a risk-control decision asking for the captcha. */
    Object data;

    ApiError(int code, String message) {
      super(message);
      this.code = code;
    }
  }

  /** One call: its parameters (query, form or JSON body) and the account of its token. */
  interface Route {
    Object answer(JSONObject params, String token);
  }

  /** One app-log call: its query parameters and its JSON body (null for a GET). */
  interface AppLogRoute {
    JSONObject answer(JSONObject query, JSONObject body);
  }

  /** Where the app-log URLs of the analytics SDK point (UrlConfig.DEFAULT). */
  static final String APP_LOG_BASE = "/northwind-logcollect-service/service/2";

  private final HttpServer server;
  final JSONObject data;
  private final Map<String, Route> routes = new HashMap<>();
  private final AccountRoutes accounts = new AccountRoutes(this);
  private final Map<String, AppLogRoute> appLogRoutes = new HashMap<>();
  /** Device (clientudid) -> {device_id, install_id}. */
  private final Map<String, JSONObject> devices = new HashMap<>();
  /** Device id -> the items of the batches it sent, by kind (event, event_v3, launch, ...). */
  private final Map<String, JSONObject> receivedLogs = new HashMap<>();
  private long nextDeviceId;
  private long nextInstallId;
  /** Issued token -> login name. */
  final Map<String, String> tokens = new HashMap<>();
  /** Login name -> {schoolId, schoolYear, roleId} of the account's default school. */
  private final Map<String, JSONObject> defaultSchools = new HashMap<>();
  /** A picture path the data names (no leading slash) -> the placeholder file that it serves. */
  private final Map<String, File> pictures = new HashMap<>();

  /** Binds the port on this machine's loopback address (0 picks a free one). */
  public StandInServer(int port, File dataFile) throws IOException {
    data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    // tokens issued before this run (a login kept on a device, e.g. for a launch URI's token)
    JSONObject issued = data.getJSONObject("issuedTokens");
    if (issued != null) {
      issued.forEach((token, loginName) -> tokens.put(token, (String) loginName));
    }

    routes.put("/eop-account/api/account/client/version/check", (p, t) -> checkVersion(p));
    routes.put("/eop-account/api/v4/account/teacher/login", (p, t) -> accounts.login(p));
    routes.put("/eop-account/api/account/teacher/info/all", (p, t) -> teacherInfo(p, t));
    routes.put("/pf-eduyun/api/joinEdu/checkAuthorizationStatus",
        (p, t) -> account(t).getBooleanValue("eduYunAuthorized"));
    routes.put("/pf-eduyun/api/joinEdu/checkBinding", (p, t) -> checkBinding(p));
    DynamicRoutes.register(routes, data, this::account);

    accounts.register(routes);
    ResourceRoutes.register(this, routes);
    MarkingRoutes.register(this, routes);
    // after the resource routes: an exam question's analyses share their path with a similar question's
    LearningRoutes.register(routes, data, this::account);

    JSONObject appLog = data.getJSONObject("applog");
    nextDeviceId = appLog.getLongValue("firstDeviceId");
    nextInstallId = appLog.getLongValue("firstInstallId");
    appLogRoutes.put(APP_LOG_BASE + "/device_register/", (q, b) -> registerDevice(b));
    appLogRoutes.put(APP_LOG_BASE + "/log_settings/", (q, b) -> appLogConfig(b));
    appLogRoutes.put(APP_LOG_BASE + "/app_log/", (q, b) -> b == null ? sentLogs(q) : takeLogs(b));
    LogRoutes.register(server, data);
    MainRoutes.register(this, routes);
    // the pictures block: placeholder file beside the data file -> the picture paths it stands for
    data.getJSONObject("pictures").forEach((file, paths) -> ((JSONArray) paths).forEach(
        path -> pictures.put(picturePath((String) path), new File(dataFile.getParentFile(), "pictures/" + file))));
  }

  /** The app puts the image host, "/" and the picture's path together: "//" stands for "/". */
  private static String picturePath(String path) {
    return path.replaceFirst("^/+", "");
  }

  public void start() {
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  /** The base to give the app as -Dedu.host. */
  public String getBaseUrl() {
    return "http://127.0.0.1:" + getPort();
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
    File dataFile = new File(args.length > 1 ? args[1] : "stubs/standin/data.json");
    StandInServer server = new StandInServer(port, dataFile);
    server.start();
    System.out.println("Stand-in server on " + server.getBaseUrl()
        + " (start the app with -Dedu.host=" + server.getBaseUrl() + ")");
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    AppLogRoute appLogRoute = appLogRoutes.get(path);
    if (appLogRoute != null) {
      handleAppLog(exchange, appLogRoute);
      return;
    }
    File picture = pictures.get(picturePath(path));
    if (picture != null && picture.isFile()) {
      byte[] image = Files.readAllBytes(picture.toPath());
      exchange.getResponseHeaders().set("Content-Type", "image/png");
      exchange.sendResponseHeaders(200, image.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(image);
      }
      return;
    }
    int status = 200;
    JSONObject envelope;
    try {
      Route route = routes.get(path);
      if (route == null) {
        status = 404;
        throw new ApiError(URL_ILLEGAL, "非法请求地址: " + path);
      }
      JSONObject params = readParams(exchange);
      String authorization = exchange.getRequestHeaders().getFirst("Authorization");
      String token = authorization != null && authorization.startsWith("Bearer ")
          ? authorization.substring("Bearer ".length()) : null;
      Object answer;
      synchronized (this) {
        answer = route.answer(params, token);
      }
      envelope = envelope(0, "", answer);
    } catch (ApiError e) {
      envelope = envelope(e.code, e.getMessage(), e.data);
    } catch (RuntimeException e) {
      status = 500;
      envelope = envelope(SERVER_ERROR, "服务器内部错误: " + e, null);
    }
    byte[] body = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue)
        .getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** An app-log call: the body is JSON, gzipped when Content-Encoding says so. */
  private void handleAppLog(HttpExchange exchange, AppLogRoute route) throws IOException {
    JSONObject query = new JSONObject();
    putForm(query, exchange.getRequestURI().getRawQuery());
    byte[] raw = exchange.getRequestBody().readAllBytes();
    int status = 200;
    JSONObject answer;
    try {
      JSONObject body = null;
      if ("POST".equals(exchange.getRequestMethod())) {
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
          raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        }
        body = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
      }
      synchronized (this) {
        answer = route.answer(query, body);
      }
    } catch (RuntimeException | IOException e) {
      status = 400;
      answer = new JSONObject(true);
      answer.put("magic_tag", "ss_app_log");
      answer.put("message", "bad request: " + e);
    }
    byte[] bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static JSONObject appLogAnswer(String message) {
    JSONObject answer = new JSONObject(true);
    answer.put("magic_tag", "ss_app_log");
    if (message != null) {
      answer.put("message", message);
    }
    answer.put("server_time", System.currentTimeMillis() / 1000);
    return answer;
  }

  /** The device's ids, made on its first request (new_user 1) and the same afterwards. */
  private JSONObject registerDevice(JSONObject body) {
    JSONObject header = body.getJSONObject("header");
    String device = header == null ? null : header.getString("clientudid");
    if (device == null || device.isEmpty()) {
      return appLogAnswer("no clientudid");
    }
    JSONObject ids = devices.get(device);
    boolean newUser = ids == null;
    if (newUser) {
      ids = new JSONObject(true);
      ids.put("device_id", String.valueOf(nextDeviceId++));
      ids.put("install_id", String.valueOf(nextInstallId++));
      devices.put(device, ids);
    }
    JSONObject answer = appLogAnswer(null);
    answer.putAll(ids);
    answer.put("new_user", newUser ? 1 : 0);
    return answer;
  }

  /** The data file's app-log config, for a device with a device id. */
  private JSONObject appLogConfig(JSONObject body) {
    if (!"ss_app_log".equals(body.getString("magic_tag")) || !knownDevice(body)) {
      return appLogAnswer("unknown device");
    }
    JSONObject answer = appLogAnswer("success");
    answer.put("config", data.getJSONObject("applog").getJSONObject("config"));
    return answer;
  }

  private static boolean knownDevice(JSONObject body) {
    JSONObject header = body.getJSONObject("header");
    String deviceId = header == null ? null : header.getString("device_id");
    return deviceId != null && !deviceId.isEmpty() && !"0".equals(deviceId);
  }

  /** Keeps a batch's items under the device id of its header. */
  private JSONObject takeLogs(JSONObject body) {
    if (!"ss_app_log".equals(body.getString("magic_tag")) || !knownDevice(body)) {
      return appLogAnswer("unknown device");
    }
    String deviceId = body.getJSONObject("header").getString("device_id");
    JSONObject logs = receivedLogs.computeIfAbsent(deviceId, id -> new JSONObject(true));
    for (String kind : new String[]{"launch", "terminate", "event", "event_v3", "log_data"}) {
      JSONArray items = body.getJSONArray(kind);
      if (items != null) {
        JSONArray kept = logs.getJSONArray(kind);
        if (kept == null) {
          kept = new JSONArray();
          logs.put(kind, kept);
        }
        kept.addAll(items);
      }
    }
    return appLogAnswer("success");
  }

  /** What the device sent so far. */
  private JSONObject sentLogs(JSONObject query) {
    JSONObject answer = appLogAnswer("success");
    JSONObject logs = receivedLogs.get(query.getString("device_id"));
    answer.put("logs", logs != null ? logs : new JSONObject());
    return answer;
  }

  private static JSONObject envelope(int code, String message, Object data) {
    JSONObject envelope = new JSONObject(true);
    envelope.put("code", code);
    envelope.put("message", message);
    envelope.put("curtime", String.valueOf(System.currentTimeMillis()));
    envelope.put("data", data);
    return envelope;
  }

  /** Query parameters, then a form or JSON body on top. */
  private static JSONObject readParams(HttpExchange exchange) throws IOException {
    JSONObject params = new JSONObject();
    putForm(params, exchange.getRequestURI().getRawQuery());
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
    if (!body.isEmpty()) {
      if (contentType != null && contentType.startsWith("application/json")) {
        Object json = JSON.parse(body);
        if (json instanceof JSONArray) {
          params.put("list", json); // a body that is a list (e.g. report settings) comes as "list"
        } else {
          params.putAll((JSONObject) json);
        }
      } else {
        putForm(params, body);
      }
    }
    return params;
  }

  private static void putForm(JSONObject params, String form) {
    if (form == null || form.isEmpty()) {
      return;
    }
    for (String pair : form.split("&")) {
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
          URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
  }

  static String required(JSONObject params, String key) {
    String value = params.getString(key);
    if (value == null || value.isEmpty()) {
      throw new ApiError(PARAMS_ERROR, "参数错误: 缺少 " + key);
    }
    return value;
  }

  JSONObject accountByName(String loginName) {
    for (Object account : data.getJSONArray("accounts")) {
      if (loginName.equals(((JSONObject) account).getString("loginName"))) {
        return (JSONObject) account;
      }
    }
    return null;
  }

  /** The account of an issued token; an unknown or missing token is an expired login. */
  JSONObject account(String token) {
    String loginName = token == null ? null : tokens.get(token);
    if (loginName == null) {
      throw new ApiError(TOKEN_IS_EXPIRE, "登录已过期，请重新登录");
    }
    return accountByName(loginName);
  }

  /**
   * The version on file when it is newer than the client's; otherwise a failed answer, which the
   * app reads as "no update" (logging/VersionManager).
   */
  private Object checkVersion(JSONObject params) {
    String clientVersion = required(params, "clientVersion");
    JSONObject version = data.getJSONObject("version");
    if (compareVersions(clientVersion, version.getString("versionName")) >= 0) {
      throw new ApiError(ALREADY_NEWEST, "已是最新版本");
    }
    return version;
  }

  private static int compareVersions(String a, String b) {
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0,
          i < y.length ? Integer.parseInt(y[i].trim()) : 0);
      if (d != 0) {
        return d;
      }
    }
    return 0;
  }

  /** Checks the password (MD5 hex, as the app sends it) and issues a token. */
  Object login(JSONObject params) {
    String loginName = required(params, "loginName");
    String password = required(params, "password");
    JSONObject account = accountByName(loginName);
    if (account == null || !password.equalsIgnoreCase(account.getString("password"))) {
      throw new ApiError(PASSWORD_MISTAKE, "账号或密码错误");
    }
    String token = UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, loginName);
    JSONObject answer = new JSONObject(true);
    answer.put("accessToken", token);
    answer.put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
    answer.put("accessTokenExpire", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
    answer.put("refreshTokenExpire", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
    answer.put("decisionConf", null);
    return answer;
  }

  /**
   * The teacher, their schools and the current one (with its school year and role). schoolId,
   * schoolYear and roleId choose another; with defaultFlag=true the choice is kept as the default.
   */
  private Object teacherInfo(JSONObject params, String token) {
    JSONObject account = account(token);
    String loginName = account.getString("loginName");
    JSONObject choice = defaultSchools.get(loginName);
    if (params.containsKey("schoolId")) {
      choice = new JSONObject();
      choice.put("schoolId", params.getLongValue("schoolId"));
      choice.put("schoolYear", params.get("schoolYear"));
      choice.put("roleId", params.get("roleId"));
    }
    JSONObject current = currentSchool(account.getJSONArray("schools"), choice);
    if (params.containsKey("schoolId") && "true".equals(params.getString("defaultFlag"))) {
      defaultSchools.put(loginName, choice);
    }
    JSONObject answer = new JSONObject(true);
    answer.put("teacherInfo", account.getJSONObject("teacherInfo"));
    answer.put("schools", account.getJSONArray("schools"));
    answer.put("school", current);
    return answer;
  }

  /** The chosen school, year and role (the first of each where the choice names none). */
  private static JSONObject currentSchool(JSONArray schools, JSONObject choice) {
    JSONObject school = pick(schools, "id", choice == null ? null : choice.get("schoolId"));
    JSONObject year = pick(school.getJSONArray("schoolYears"), "schoolYear",
        choice == null ? null : choice.get("schoolYear"));
    JSONObject role = pick(year.getJSONArray("roles"), "id",
        choice == null ? null : choice.get("roleId"));
    JSONObject currentYear = (JSONObject) year.clone();
    currentYear.remove("roles");
    currentYear.put("role", role);
    JSONObject current = (JSONObject) school.clone();
    current.remove("schoolYears");
    current.put("schoolYear", currentYear);
    return current;
  }

  private static JSONObject pick(JSONArray items, String key, Object wanted) {
    if (items == null || items.isEmpty()) {
      throw new ApiError(PARAMS_ERROR, "参数错误: 无可选的 " + key);
    }
    if (wanted == null) {
      return items.getJSONObject(0);
    }
    for (int i = 0; i < items.size(); i++) {
      if (String.valueOf(wanted).equals(items.getJSONObject(i).getString(key))) {
        return items.getJSONObject(i);
      }
    }
    throw new ApiError(PARAMS_ERROR, "参数错误: " + key + "=" + wanted + " 不存在");
  }

  /** The EduYun account of a ticket and whether it is bound to an app account. */
  private Object checkBinding(JSONObject params) {
    String ticket = required(params, "ticket");
    for (Object item : data.getJSONArray("eduYunTickets")) {
      JSONObject entry = (JSONObject) item;
      if (ticket.equals(entry.getString("ticket"))) {
        JSONObject answer = new JSONObject(true);
        answer.put("name", entry.getString("name"));
        answer.put("is_bing", entry.getBooleanValue("is_bing"));
        return answer;
      }
    }
    throw new ApiError(PARAMS_ERROR, "ticket 无效或已过期");
  }
}
