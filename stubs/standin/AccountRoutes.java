/*
 * The stand-in server's account endpoints (eop-account) beside login and teacher info: SMS codes
 * per phone and scene (send, check, and the stand-in's own inbox, GET /standin/sms?phone=&sceneId=,
 * which reads the last code sent), first login (activation), password reset and change, phone and
 * nickname changes, the weak-password check and logout. State lives in the accounts of the data
 * file (changed in memory) and in the codes sent.
 *
 * Login on a PC by QR code: the PC's codes are the data file's qrLogins (uuid -> state); the app's
 * scan takes a waiting code (scanned), its confirm logs the PC in as the app's account
 * (confirmed); an unknown, expired or used code fails. The PC reads a code back with
 * GET /standin/qrcode?uuid=.
 *
 * Risk control, as the app handles it (a failure whose data holds a decisionConf asks for the
 * captcha): a login after three wrong passwords for the account, and a second code asked for the
 * same phone and scene within a minute, are answered with a decision; the next attempt after a
 * decision is taken, since the captcha is passed on the device.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class AccountRoutes {

  static final int PHONE_NOT_ACTIVE = 13002;
  static final int ACCOUNT_INVALID = 13009;
  static final int PHONE_ACTIVE = 13011;
  static final int CODE_WRONG = 13020;
  static final int PHONE_USED = 13021;
  static final int QRCODE_INVALID = 13040;
  static final String ACCOUNT = "/eop-account/api";

  private final StandInServer server;
  /** phone + scene -> the last code sent and when. */
  private final Map<String, String> codes = new HashMap<>();
  private final Map<String, Long> codeTimes = new HashMap<>();
  private final Map<String, Integer> wrongPasswords = new HashMap<>();
  /** Logins and phone + scene keys that were answered with a decision. */
  private final Set<String> challenged = new HashSet<>();
  private final Random random = new Random();

  AccountRoutes(StandInServer server) {
    this.server = server;
  }

  void register(Map<String, StandInServer.Route> routes) {
    routes.put(ACCOUNT + "/v3/account/mobile/captcha", (p, t) -> sendCode(p));
    routes.put(ACCOUNT + "/account/mobile/captcha", (p, t) -> checkCode(p));
    routes.put("/standin/sms", (p, t) -> codes.get(StandInServer.required(p, "phone") + "/"
        + StandInServer.required(p, "sceneId")));
    routes.put(ACCOUNT + "/v3/account/teacher/active", (p, t) -> activate(p));
    routes.put(ACCOUNT + "/v3/account/teacher/password/reset", (p, t) -> resetPassword(p));
    routes.put(ACCOUNT + "/v3/account/teacher/password/change", (p, t) -> changePassword(p, t));
    routes.put(ACCOUNT + "/account/teacher/set/phone", (p, t) -> setPhone(p, t));
    routes.put(ACCOUNT + "/account/teacher/modify", (p, t) -> modify(p, t));
    routes.put(ACCOUNT + "/v2/account/teacher/tips", (p, t) -> tips(p));
    routes.put(ACCOUNT + "/account/teacher/logout", (p, t) -> server.tokens.remove(t) != null);
    routes.put(ACCOUNT + "/account/qrcode/scan", (p, t) -> scanQrcode(p, t));
    routes.put(ACCOUNT + "/account/qrcode/confirm", (p, t) -> confirmQrcode(p, t));
    routes.put("/standin/qrcode", (p, t) -> readQrLogin(p));
  }

  /** Login with the risk rule: three wrong passwords ask for the captcha first. */
  Object login(JSONObject params) {
    String name = StandInServer.required(params, "loginName");
    if (wrongPasswords.getOrDefault(name, 0) >= 3 && challenged.add(name)) {
      throw decision("login");
    }
    try {
      Object answer = server.login(params);
      wrongPasswords.remove(name);
      challenged.remove(name);
      return answer;
    } catch (StandInServer.ApiError e) {
      wrongPasswords.merge(name, 1, Integer::sum);
      challenged.remove(name);
      throw e;
    }
  }

  /** Sends a six-digit code, after the checks of its scene (11 forgot, 12 old, 13 new phone, 14 first login). */
  private Object sendCode(JSONObject params) {
    String phone = StandInServer.required(params, "phone");
    int scene = Integer.parseInt(StandInServer.required(params, "sceneId"));
    JSONObject account = server.accountByName(phone);
    if ((scene == 11 || scene == 12 || scene == 14) && account == null) {
      throw new StandInServer.ApiError(ACCOUNT_INVALID, "无效的用户账号");
    }
    if (scene == 11 && !isActive(account)) {
      throw new StandInServer.ApiError(PHONE_NOT_ACTIVE, "账号未激活");
    }
    if (scene == 14 && isActive(account)) {
      throw new StandInServer.ApiError(PHONE_ACTIVE, "手机号已被注册");
    }
    if (scene == 13 && account != null) {
      throw new StandInServer.ApiError(PHONE_USED, "手机号已被使用");
    }
    String key = phone + "/" + scene;
    Long last = codeTimes.get(key);
    if (last != null && System.currentTimeMillis() - last < 60_000 && challenged.add(key)) {
      throw decision("sms");
    }
    challenged.remove(key);
    codes.put(key, String.format("%06d", random.nextInt(1_000_000)));
    codeTimes.put(key, System.currentTimeMillis());
    return null;
  }

  private Object checkCode(JSONObject params) {
    String phone = StandInServer.required(params, "phone");
    String scene = StandInServer.required(params, "sceneId");
    String sent = codes.get(phone + "/" + scene);
    if (sent == null || !sent.equals(params.getString("captcha"))) {
      throw new StandInServer.ApiError(CODE_WRONG, "验证码错误");
    }
    return null;
  }

  /** Checks the code and uses it up. */
  private void takeCode(JSONObject params, String phone, int scene) {
    JSONObject check = new JSONObject();
    check.put("phone", phone);
    check.put("sceneId", String.valueOf(scene));
    check.put("captcha", params.getString("captcha"));
    checkCode(check);
    codes.remove(phone + "/" + scene);
  }

  /** First login: the code of scene 14 and the new password; answers a token. */
  private Object activate(JSONObject params) {
    String phone = StandInServer.required(params, "phone");
    takeCode(params, phone, 14);
    JSONObject account = server.accountByName(phone);
    account.put("password", StandInServer.required(params, "password"));
    account.put("active", true);
    JSONObject login = new JSONObject();
    login.put("loginName", phone);
    login.put("password", account.getString("password"));
    return server.login(login);
  }

  private Object resetPassword(JSONObject params) {
    String phone = StandInServer.required(params, "phone");
    takeCode(params, phone, 11);
    server.accountByName(phone).put("password", StandInServer.required(params, "password"));
    return null;
  }

  private Object changePassword(JSONObject params, String token) {
    JSONObject account = server.account(token);
    if (!StandInServer.required(params, "password").equalsIgnoreCase(account.getString("password"))) {
      throw new StandInServer.ApiError(StandInServer.PASSWORD_MISTAKE, "原密码错误");
    }
    account.put("password", StandInServer.required(params, "newPassword"));
    return null;
  }

  /** The new phone's code (scene 13); the phone is the login name too. */
  private Object setPhone(JSONObject params, String token) {
    JSONObject account = server.account(token);
    String phone = StandInServer.required(params, "phone");
    if (!account.getString("loginName").equals(params.getString("oldPhone"))) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "原手机号不符");
    }
    takeCode(params, phone, 13);
    server.tokens.replaceAll((t, name) -> name.equals(account.getString("loginName")) ? phone : name);
    account.put("loginName", phone);
    account.getJSONObject("teacherInfo").put("phone", phone);
    return null;
  }

  private Object modify(JSONObject params, String token) {
    JSONObject info = server.account(token).getJSONObject("teacherInfo");
    if (info.getLongValue("id") != Long.parseLong(StandInServer.required(params, "id"))) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "只能修改本人信息");
    }
    info.put("nickname", StandInServer.required(params, "nickname"));
    info.put("showName", info.getString("nickname"));
    return null;
  }

  /**
   * Whether the password (sent as typed) is weak: shorter than 8 or of one kind of character. A
   * weak one may be kept for the account's grace days (surplusDay; none left: null).
   */
  private Object tips(JSONObject params) {
    String name = StandInServer.required(params, "loginName");
    String password = StandInServer.required(params, "password");
    JSONObject account = server.accountByName(name);
    if (account == null || !md5(password).equalsIgnoreCase(account.getString("password"))) {
      throw new StandInServer.ApiError(StandInServer.PASSWORD_MISTAKE, "账号或密码错误");
    }
    int kinds = (password.matches(".*[A-Za-z].*") ? 1 : 0) + (password.matches(".*[0-9].*") ? 1 : 0)
        + (password.matches(".*[^A-Za-z0-9].*") ? 1 : 0);
    JSONObject answer = new JSONObject(true);
    answer.put("weakPw", password.length() < 8 || kinds < 2);
    answer.put("active", isActive(account));
    answer.put("surplusDay", account.get("weakPasswordGraceDays"));
    return answer;
  }

  private static boolean isActive(JSONObject account) {
    return account != null && account.getBooleanValue("active");
  }

  private static StandInServer.ApiError decision(String kind) {
    StandInServer.ApiError error = new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "请完成安全验证");
    JSONObject data = new JSONObject();
    data.put("decisionConf", "{\"type\":\"" + kind + "\",\"ticket\":\"" + System.nanoTime() + "\"}");
    error.data = data;
    return error;
  }

  private static String md5(String text) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
  /** The PC's code of the call, or a failure when it is unknown or not in one of the states. */
  private JSONObject qrLogin(JSONObject params, String... states) {
    JSONObject code = server.data.getJSONObject("qrLogins").getJSONObject(StandInServer.required(params, "uuid"));
    if (code == null) {
      throw new StandInServer.ApiError(QRCODE_INVALID, "二维码不存在");
    }
    if (states.length > 0 && !java.util.Arrays.asList(states).contains(code.getString("state"))) {
      throw new StandInServer.ApiError(QRCODE_INVALID, "二维码已失效，请刷新后重新扫码");
    }
    return code;
  }

  private Object readQrLogin(JSONObject params) {
    return qrLogin(params, new String[0]);
  }

  /** The app scanned the code: it waits for the confirm. */
  private Object scanQrcode(JSONObject params, String token) {
    server.account(token);
    qrLogin(params, "waiting", "scanned").put("state", "scanned");
    return true;
  }

  /** The app confirmed: the PC is logged in as the app's account, with the jump it asks for. */
  private Object confirmQrcode(JSONObject params, String token) {
    JSONObject account = server.account(token);
    if (params.getLongValue("userId") != account.getJSONObject("teacherInfo").getLongValue("id")) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: userId");
    }
    JSONObject code = qrLogin(params, "scanned");
    code.put("state", "confirmed");
    code.put("loginName", account.getString("loginName"));
    code.put("userId", params.getString("userId"));
    code.put("jumpType", params.getString("jumpType"));
    code.put("extraParam", params.getString("extraParam"));
    return true;
  }
}
