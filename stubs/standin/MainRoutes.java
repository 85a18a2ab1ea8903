/*
 * The stand-in server's endpoints of the main screen, the mine tab, settings and the rank lists,
 * from the data file's "main" block: the scene checks (schools with grade assignment pending,
 * schools and years with English special scores), the teachers' activity records (logins, papers
 * written and read, reports viewed, questions collected, each with its school and time), from
 * which the weekly report of the report week, the report summary, the rank lists and one's own
 * papers are counted. Setting the push switch changes the account's teacher info in memory.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MainRoutes {

  private final StandInServer server;
  private final JSONObject main;

  private MainRoutes(StandInServer server) {
    this.server = server;
    this.main = server.data.getJSONObject("main");
  }

  static void register(StandInServer server, Map<String, StandInServer.Route> routes) {
    MainRoutes r = new MainRoutes(server);
    routes.put("/eop-account/api/metadata/special-question/check", (p, t) -> r.listed(p, t,
        "gradeAssignmentScenes", "sceneId"));
    routes.put("/so-learning/api/check-english-special", (p, t) -> r.listed(p, t,
        "englishSpecial", "year"));
    routes.put("/so-operation/api/operation/report/reportWeek", (p, t) -> r.weeklyReport(p, t));
    routes.put("/so-operation/api/operation/person/reportSimple", (p, t) -> r.reportSimple(p, t));
    routes.put("/eop-account/api/account/teacher/set/device_token", (p, t) -> r.setPush(p, t));
    routes.put("/so-operation/api/operation/report/ranking", (p, t) -> r.ranking(p, t));
    routes.put("/so-operation/api/operation/report/createPaperRecord", (p, t) -> r.papers(p, t));
  }

  private long teacherId(String token) {
    return server.account(token).getJSONObject("teacherInfo").getLongValue("id");
  }

  /** The school of the call, which must be one of the teacher's. */
  private long school(JSONObject params, String token) {
    long schoolId = Long.parseLong(StandInServer.required(params, "schoolId"));
    for (Object school : server.account(token).getJSONArray("schools")) {
      if (((JSONObject) school).getLongValue("id") == schoolId) {
        return schoolId;
      }
    }
    throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: 不是本人的学校 " + schoolId);
  }

  /** Whether the block lists the school with this value of the key (scene, year). */
  private boolean listed(JSONObject params, String token, String block, String key) {
    long schoolId = school(params, token);
    String value = StandInServer.required(params, key);
    for (Object item : main.getJSONArray(block)) {
      JSONObject entry = (JSONObject) item;
      if (entry.getLongValue("schoolId") == schoolId && value.equals(entry.getString(key))) {
        return true;
      }
    }
    return false;
  }

  /** Activity records of a school, of one kind, of one teacher (0: all), within [from, to). */
  private List<JSONObject> records(long schoolId, String kind, long teacherId, String from, String to) {
    List<JSONObject> list = new ArrayList<>();
    for (Object item : main.getJSONArray("activity")) {
      JSONObject record = (JSONObject) item;
      String time = record.getString("time");
      if (record.getLongValue("schoolId") == schoolId && kind.equals(record.getString("kind"))
          && (teacherId == 0 || record.getLongValue("teacherId") == teacherId)
          && (from == null || time.compareTo(from) >= 0) && (to == null || time.compareTo(to) < 0)) {
        list.add(record);
      }
    }
    return list;
  }

  private static int days(List<JSONObject> logins) {
    Set<String> days = new HashSet<>();
    for (JSONObject login : logins) {
      days.add(login.getString("time").substring(0, 10));
    }
    return days.size();
  }

  /**
   * The report of the report week (the JSON text of it, as the app reads it): counts within the
   * week, the last login before its end, and the share of the school's other teachers who logged
   * in on fewer days. A teacher without a login that week gets an empty report.
   */
  private String weeklyReport(JSONObject params, String token) {
    long schoolId = school(params, token);
    long teacherId = teacherId(token);
    JSONObject week = main.getJSONObject("reportWeek");
    String from = week.getString("startTime");
    String to = week.getString("endTime") + "~";
    JSONObject report = new JSONObject(true);
    List<JSONObject> logins = records(schoolId, "login", teacherId, from, to);
    if (logins.isEmpty()) {
      return report.toJSONString();
    }
    logins.sort(Comparator.comparing(r -> r.getString("time")));
    Map<Long, List<JSONObject>> byTeacher = new HashMap<>();
    for (JSONObject login : records(schoolId, "login", 0, from, to)) {
      byTeacher.computeIfAbsent(login.getLong("teacherId"), k -> new ArrayList<>()).add(login);
    }
    int mine = days(logins);
    int fewer = 0;
    for (Map.Entry<Long, List<JSONObject>> entry : byTeacher.entrySet()) {
      if (entry.getKey() != teacherId && days(entry.getValue()) < mine) {
        fewer++;
      }
    }
    report.put("startTime", week.getString("startTime"));
    report.put("endTime", week.getString("endTime"));
    report.put("weekMsg", week.getString("weekMsg"));
    report.put("teacherName", server.account(token).getJSONObject("teacherInfo").getString("showName"));
    report.put("lastLoginTime", logins.get(logins.size() - 1).getString("time"));
    report.put("loginDaysRanking", byTeacher.size() > 1 ? (float) fewer / (byTeacher.size() - 1) : 1f);
    report.put("createExamCount", records(schoolId, "write", teacherId, from, to).size());
    report.put("checkReportCount", records(schoolId, "report", teacherId, from, to).size());
    report.put("collectQuestionCount", records(schoolId, "collect", teacherId, from, to).size());
    return report.toJSONString();
  }

  private JSONObject reportSimple(JSONObject params, String token) {
    long schoolId = school(params, token);
    long teacherId = teacherId(token);
    JSONObject answer = new JSONObject(true);
    answer.put("createPaperCount", records(schoolId, "write", teacherId, null, null).size());
    answer.put("readPaperCount", records(schoolId, "read", teacherId, null, null).size());
    answer.put("loginDays", days(records(schoolId, "login", teacherId, null, null)));
    return answer;
  }

  private boolean setPush(JSONObject params, String token) {
    String appPush = StandInServer.required(params, "appPush");
    if (!"0".equals(appPush) && !"1".equals(appPush)) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: appPush");
    }
    JSONObject info = server.account(token).getJSONObject("teacherInfo");
    info.put("appPush", Integer.parseInt(appPush));
    if (params.containsKey("deviceToken")) {
      info.put("deviceToken", params.getString("deviceToken"));
    }
    return true;
  }

  private static int page(JSONObject params, String key) {
    int value = Integer.parseInt(StandInServer.required(params, key));
    if (value < 1) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: " + key);
    }
    return value;
  }

  /** One page of a list, with isLastPage, under the key the app reads. */
  private static JSONObject page(List<?> all, JSONObject params, String key) {
    int pageNum = page(params, "pageNum");
    int pageSize = page(params, "pageSize");
    int from = Math.min((pageNum - 1) * pageSize, all.size());
    int to = Math.min(from + pageSize, all.size());
    JSONObject answer = new JSONObject(true);
    answer.put(key, new JSONArray(new ArrayList<Object>(all.subList(from, to))));
    answer.put("isLastPage", to >= all.size());
    return answer;
  }

  /**
   * The school's teachers ranked by the count of one kind of activity (type 0 login days, 1 papers
   * written, 2 papers read), most first; equal counts share a place. teacherRanking is the
   * caller's place (0 when the caller has none).
   */
  private JSONObject ranking(JSONObject params, String token) {
    long schoolId = school(params, token);
    String[] kinds = {"login", "write", "read"};
    int type = Integer.parseInt(StandInServer.required(params, "type"));
    if (type < 0 || type >= kinds.length) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: type");
    }
    Map<Long, List<JSONObject>> byTeacher = new HashMap<>();
    for (JSONObject record : records(schoolId, kinds[type], 0, null, null)) {
      byTeacher.computeIfAbsent(record.getLong("teacherId"), k -> new ArrayList<>()).add(record);
    }
    List<JSONObject> rows = new ArrayList<>();
    for (Map.Entry<Long, List<JSONObject>> entry : byTeacher.entrySet()) {
      JSONObject row = new JSONObject(true);
      row.put("teacherId", entry.getKey());
      row.put("teacherName", teacherName(entry.getKey()));
      row.put("valueCount", type == 0 ? days(entry.getValue()) : entry.getValue().size());
      rows.add(row);
    }
    rows.sort(Comparator.comparing((JSONObject r) -> -r.getIntValue("valueCount"))
        .thenComparing(r -> r.getLongValue("teacherId")));
    int mine = 0;
    for (int i = 0; i < rows.size(); i++) {
      JSONObject row = rows.get(i);
      boolean tie = i > 0 && rows.get(i - 1).getIntValue("valueCount") == row.getIntValue("valueCount");
      row.put("sequence", tie ? rows.get(i - 1).getIntValue("sequence") : i + 1);
      if (row.getLongValue("teacherId") == teacherId(token)) {
        mine = row.getIntValue("sequence");
      }
    }
    JSONObject answer = page(rows, params, "rankingList");
    answer.put("teacherRanking", mine);
    return answer;
  }

  private String teacherName(long teacherId) {
    for (Object item : server.data.getJSONArray("accounts")) {
      JSONObject info = ((JSONObject) item).getJSONObject("teacherInfo");
      if (info.getLongValue("id") == teacherId) {
        return info.getString("showName");
      }
    }
    return String.valueOf(teacherId);
  }

  /** The caller's papers of the school (type 0 written, 1 read), newest first. */
  private JSONObject papers(JSONObject params, String token) {
    long schoolId = school(params, token);
    String type = StandInServer.required(params, "type");
    if (!"0".equals(type) && !"1".equals(type)) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: type");
    }
    List<JSONObject> rows = new ArrayList<>();
    for (JSONObject record : records(schoolId, "0".equals(type) ? "write" : "read", teacherId(token),
        null, null)) {
      JSONObject row = new JSONObject(true);
      row.put("paperName", record.getString("paperName"));
      row.put("createTime", record.getString("time"));
      rows.add(row);
    }
    rows.sort(Comparator.comparing((JSONObject r) -> r.getString("createTime")).reversed());
    return page(rows, params, "list");
  }
}
