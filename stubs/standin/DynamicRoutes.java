/*
 * Stands in for the server's dynamics endpoints (part of StandInServer): the home tab's message
 * categories with each one's newest message, the messages of a category a page at a time, read
 * marks, the newest learning status of an exam, and a school's push delay (the days before a
 * score is pushed to parents), all from the "dynamics" block of the data file plus the read marks
 * and saved delays that calls change.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class DynamicRoutes {

  private final JSONObject data;
  private final Function<String, JSONObject> account;
  /** "<userId>/<messageId>" of the messages marked read since the start. */
  private final Set<String> readMarks = new HashSet<>();
  /** School id -> its saved push delay record. */
  private final Map<String, JSONObject> pushDelays = new HashMap<>();

  private DynamicRoutes(JSONObject data, Function<String, JSONObject> account) {
    this.data = data.getJSONObject("dynamics");
    this.account = account;
  }

  /** Puts the dynamics endpoints into routes; account gives the account of a token. */
  static void register(Map<String, StandInServer.Route> routes, JSONObject data,
      Function<String, JSONObject> account) {
    DynamicRoutes dynamics = new DynamicRoutes(data, account);
    String notice = "/ssp-push/api/public/noticeMsg";
    routes.put(notice + "/getTempCategoryList", (p, t) -> dynamics.categories(t));
    routes.put(notice + "/getNoticeMsgList", dynamics::messages);
    routes.put(notice + "/updateNoticeMsgStatus", dynamics::markRead);
    routes.put("/so-learning/api/learning/exam-score", (p, t) -> dynamics.examScore(p));
    routes.put("/biz-mis/record/getPushDemandRecord.json", dynamics::pushDelay);
    routes.put("/biz-mis/record/saveDelayTime.json", dynamics::savePushDelay);
  }

  private long userId(String token) {
    return account.apply(token).getJSONObject("teacherInfo").getLongValue("id");
  }

  /** The user's messages of a category, newest first, each with its read state. */
  private List<JSONObject> messagesOf(long userId, long category) {
    List<JSONObject> list = new ArrayList<>();
    for (Object item : data.getJSONArray("messages")) {
      JSONObject message = (JSONObject) item;
      if (message.getLongValue("userId") == userId && message.getLongValue("category") == category) {
        JSONObject copy = (JSONObject) message.clone();
        copy.put("isRead", readMarks.contains(userId + "/" + message.getLong("id")) ? 1 : 0);
        list.add(copy);
      }
    }
    list.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
    return list;
  }

  /** Each category with its unread count and newest message. */
  private Object categories(String token) {
    long userId = userId(token);
    JSONArray list = new JSONArray();
    for (Object item : data.getJSONArray("categories")) {
      JSONObject category = (JSONObject) ((JSONObject) item).clone();
      List<JSONObject> messages = messagesOf(userId, category.getLongValue("id"));
      category.put("unReadCount", messages.stream().filter(m -> m.getIntValue("isRead") == 0).count());
      category.put("lastMsgVo", messages.isEmpty() ? null : messages.get(0));
      list.add(category);
    }
    JSONObject answer = new JSONObject(true);
    answer.put("list", list);
    return answer;
  }

  private static int positive(JSONObject params, String key) {
    String value = params.getString(key);
    try {
      int number = Integer.parseInt(value);
      if (number > 0) {
        return number;
      }
    } catch (NumberFormatException e) {
      // reported below
    }
    throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: " + key + "=" + value);
  }

  /** One page of a category's messages; nextPage is 0 after the last page. */
  private Object messages(JSONObject params, String token) {
    List<JSONObject> messages = messagesOf(userId(token), positive(params, "category"));
    int pageNum = positive(params, "pageNum");
    int pageSize = positive(params, "pageSize");
    int from = Math.min((pageNum - 1) * pageSize, messages.size());
    int to = Math.min(from + pageSize, messages.size());
    JSONObject answer = new JSONObject(true);
    answer.put("pageNum", pageNum);
    answer.put("pages", (messages.size() + pageSize - 1) / pageSize);
    answer.put("list", messages.subList(from, to));
    answer.put("nextPage", to < messages.size() ? pageNum + 1 : 0);
    return answer;
  }

  /** Marks the user's messages of a category read; a message not theirs fails them all. */
  private Object markRead(JSONObject params, String token) {
    long userId = userId(token);
    if (params.getLongValue("userId") != userId || params.getIntValue("isRead") != 1) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: userId 或 isRead");
    }
    long category = params.getLongValue("category");
    JSONArray ids = params.getJSONArray("messageIds");
    Set<Long> known = new HashSet<>();
    for (JSONObject message : messagesOf(userId, category)) {
      known.add(message.getLong("id"));
    }
    if (ids == null || ids.isEmpty() || !known.containsAll(ids.toJavaList(Long.class))) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: messageIds");
    }
    for (Long id : ids.toJavaList(Long.class)) {
      readMarks.add(userId + "/" + id);
    }
    return null;
  }

  /** The newest learning status of an exam. */
  private Object examScore(JSONObject params) {
    String examId = params.getString("examId");
    for (Object item : data.getJSONArray("examScores")) {
      if (((JSONObject) item).getString("examId").equals(examId)) {
        return item;
      }
    }
    throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: examId=" + examId);
  }

  /** The school of the token's account with the given id, or a failed call. */
  private JSONObject school(JSONObject params, String token) {
    String schoolId = params.getString("schoolId");
    for (Object item : account.apply(token).getJSONArray("schools")) {
      if (((JSONObject) item).getString("id").equals(schoolId)) {
        return (JSONObject) item;
      }
    }
    throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: schoolId=" + schoolId);
  }

  /** The school's saved push delay, or null when none was saved. */
  private Object pushDelay(JSONObject params, String token) {
    return pushDelays.get(school(params, token).getString("id"));
  }

  /** Saves the delay (1 to 99 days), only inside the period from startTime to endTime. */
  private Object savePushDelay(JSONObject params, String token) {
    JSONObject school = school(params, token);
    int delayTime = positive(params, "delayTime");
    LocalDate today = LocalDate.now();
    try {
      if (delayTime > 99 || today.isBefore(LocalDate.parse(params.getString("startTime")))
          || today.isAfter(LocalDate.parse(params.getString("endTime")))) {
        throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "不在设置范围内");
      }
    } catch (DateTimeParseException | NullPointerException e) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: startTime/endTime");
    }
    JSONObject record = new JSONObject(true);
    for (String key : new String[]{"schoolName", "teacherName", "phoneNumber", "startTime", "endTime"}) {
      record.put(key, params.getString(key));
    }
    record.put("schoolId", school.getString("id"));
    record.put("delayTime", delayTime);
    pushDelays.put(school.getString("id"), record);
    return null;
  }
}
