/*
 * The stand-in server's resource endpoints: the operational entries of a page location (eop-mis
 * advertisement list: those on shelf, pinned first, then by sort number), the school paper
 * library (so-analysis paper-list: the papers of a school and subject published in the asked
 * time window, by publish time, newest first, filtered by keyword, a page at a time; a paper's
 * publish day is given in days before the asked end day, as the device's clock sets the window)
 * and the paper basket count (so-question queryCountNum: the questions a teacher has put in the
 * basket of a subject). All come from the "resource" block of the data file. The paper calls need
 * a logged-in caller; a school that is not the account's is a parameter error.
 * Also: the similar questions of a question (so-question, a page at a time, each marked when the
 * class's lecture of the exam holds it) and their analyses; adding a similar question to a class
 * lecture and removing it (so-exam; kept while the server runs); the exchange shop's gifts, the
 * teacher's JK money, the week's contribution rank, the teacher's JK money records and a school's
 * shop permissions (so-operation), from the block's "similarQuestions", "questionAnalyses",
 * "goods" and "contribution".
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ResourceRoutes {

  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

  private final StandInServer server;
  private final JSONObject resource;
  /** Class lecture (class/exam/question) -> the similar questions added to it. */
  private final Map<String, Set<String>> lectures = new HashMap<>();

  private ResourceRoutes(StandInServer server) {
    this.server = server;
    this.resource = server.data.getJSONObject("resource");
  }

  static void register(StandInServer server, Map<String, StandInServer.Route> routes) {
    ResourceRoutes r = new ResourceRoutes(server);
    routes.put("/eop-mis/api/mis/advertisement/list", r::advertisements);
    routes.put("/so-analysis/api/local/paper-list", r::paperList);
    routes.put("/so-question/api/question/basket/queryCountNum", r::basketCount);
    routes.put("/so-question/api/question/similar-question-list", r::similarQuestions);
    routes.put("/so-question/api/question/answer/paperQuestionAnalysis", r::questionAnalyses);
    routes.put("/so-exam/api/question/add-similar-lectures", (p, t) -> r.lecture(p, t, true));
    routes.put("/so-exam/api/question/delete-similar-lectures", (p, t) -> r.lecture(p, t, false));
    routes.put("/so-operation/api/goods/queryGoodsList", r::goods);
    routes.put("/so-operation/api/userScore/queryUserScore", r::userScore);
    routes.put("/so-operation/api/score/current-rank", r::currentRank);
    routes.put("/so-operation/api/score/getTopTenList", (p, t) -> r.topTen(t));
    routes.put("/so-operation/api/score/user-score-detail", r::scoreRecords);
    routes.put("/so-operation/api/score/permissions/queryPermissionsBySchool", r::shopSchool);
  }

  /** The class lecture a similar question goes into: class, exam and the original question. */
  private static String lectureKey(JSONObject params) {
    return StandInServer.required(params, "clzssId") + "/" + StandInServer.required(params, "examId")
        + "/" + StandInServer.required(params, "questionId");
  }

  /**
   * The similar questions of a question, a page at a time, each marked when it is in the class's
   * lecture of that exam.
   */
  private Object similarQuestions(JSONObject params, String token) {
    server.account(token);
    Set<String> inLecture = lectures.getOrDefault(lectureKey(params), Collections.emptySet());
    JSONArray similar = resource.getJSONObject("similarQuestions").getJSONArray(params.getString("questionId"));
    List<JSONObject> found = new ArrayList<>();
    for (Object o : similar == null ? new JSONArray() : similar) {
      JSONObject item = new JSONObject(true);
      item.putAll((JSONObject) o);
      item.put("inExamLecture", inLecture.contains(item.getString("questionId")));
      found.add(item);
    }
    return page(found, Math.max(1, params.getIntValue("pageNum")), Math.max(1, params.getIntValue("pageSize")));
  }

  /** The analyses of the questions asked (jkQuestionIds, comma separated). */
  private Object questionAnalyses(JSONObject params, String token) {
    server.account(token);
    JSONArray found = new JSONArray();
    for (String id : StandInServer.required(params, "jkQuestionIds").split(",")) {
      JSONArray answers = resource.getJSONObject("questionAnalyses").getJSONArray(id);
      if (answers != null) {
        JSONObject analysis = new JSONObject(true);
        analysis.put("questionId", id);
        analysis.put("examQuestionAnswers", answers);
        found.add(analysis);
      }
    }
    return found;
  }

  /**
   * Adds a similar question to the class's lecture of the exam, or removes it; adding one that is
   * in it, or removing one that is not, fails.
   */
  private Object lecture(JSONObject params, String token, boolean add) {
    server.account(token);
    String jkQuestionId = StandInServer.required(params, "jkQuestionId");
    Set<String> inLecture = lectures.computeIfAbsent(lectureKey(params), k -> new HashSet<>());
    if (!(add ? inLecture.add(jkQuestionId) : inLecture.remove(jkQuestionId))) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: jkQuestionId");
    }
    return 1;
  }

  private Object goods(JSONObject params, String token) {
    server.account(token);
    List<JSONObject> found = new ArrayList<>();
    for (Object o : resource.getJSONArray("goods")) {
      if (((JSONObject) o).getIntValue("deleted") == 0) {
        found.add((JSONObject) o);
      }
    }
    return page(found, Math.max(1, params.getIntValue("pageNum")), Math.max(1, params.getIntValue("pageSize")));
  }

  private JSONObject contribution() {
    return resource.getJSONObject("contribution");
  }

  private static long teacherId(JSONObject account) {
    return account.getJSONObject("teacherInfo").getLongValue("id");
  }

  /** The caller's JK money: what is left and what was exchanged. */
  private Object userScore(JSONObject params, String token) {
    long id = teacherId(server.account(token));
    JSONObject score = contribution().getJSONObject("scores").getJSONObject(String.valueOf(id));
    JSONObject answer = new JSONObject(true);
    answer.put("accountId", id);
    answer.put("userScore", score == null ? 0 : score.getIntValue("userScore"));
    answer.put("exchangeScoreSum", score == null ? 0 : score.getIntValue("exchangeScoreSum"));
    return answer;
  }

  /** The week's teachers by contribution, highest first, with the week's dates. */
  private List<JSONObject> weekRank(String token) {
    server.account(token);
    List<JSONObject> rows = new ArrayList<>();
    for (Object o : contribution().getJSONArray("week")) {
      JSONObject row = new JSONObject(true);
      row.putAll((JSONObject) o);
      row.put("beginTime", contribution().getString("weekBegin"));
      row.put("endTime", contribution().getString("weekEnd"));
      rows.add(row);
    }
    rows.sort(Comparator.comparing((JSONObject a) -> -a.getIntValue("sumScore")));
    return rows;
  }

  private Object topTen(String token) {
    List<JSONObject> rows = weekRank(token);
    return new JSONArray(new ArrayList<>(rows.subList(0, Math.min(10, rows.size()))));
  }

  /** The caller's place in the week's rank ("" when not ranked) and contribution. */
  private Object currentRank(JSONObject params, String token) {
    long id = teacherId(server.account(token));
    List<JSONObject> rows = weekRank(token);
    JSONObject answer = new JSONObject(true);
    answer.put("teacherId", id);
    answer.put("rankInfo", "");
    answer.put("score", 0);
    for (int i = 0; i < rows.size(); i++) {
      if (rows.get(i).getLongValue("accountId") == id) {
        answer.put("area", rows.get(i).getString("area"));
        answer.put("rankInfo", String.valueOf(i + 1));
        answer.put("score", rows.get(i).getIntValue("sumScore"));
      }
    }
    return answer;
  }

  /** The caller's JK money records, newest first, a page at a time. */
  private Object scoreRecords(JSONObject params, String token) {
    long id = teacherId(server.account(token));
    List<JSONObject> found = new ArrayList<>();
    for (Object o : contribution().getJSONArray("records")) {
      if (((JSONObject) o).getLongValue("teacherId") == id) {
        found.add((JSONObject) o);
      }
    }
    found.sort(Comparator.comparing((JSONObject a) -> a.getString("createTime")).reversed());
    return page(found, Math.max(1, params.getIntValue("pageNum")), Math.max(1, params.getIntValue("pageSize")));
  }

  /** A school's exchange shop permissions, or no data when the school has no shop. */
  private Object shopSchool(JSONObject params, String token) {
    long schoolId = Long.parseLong(StandInServer.required(params, "schoolId"));
    return contribution().getJSONArray("shopSchools").contains((int) schoolId) ? schoolId : null;
  }

  private Object advertisements(JSONObject params, String token) {
    String locationNo = StandInServer.required(params, "locationNo");
    List<JSONObject> found = new ArrayList<>();
    for (Object o : resource.getJSONArray("operational")) {
      JSONObject item = (JSONObject) o;
      if (locationNo.equals(item.getString("locationNo")) && item.getIntValue("status") == 1) {
        found.add(item);
      }
    }
    found.sort(Comparator.comparing((JSONObject a) -> -a.getIntValue("isTop"))
        .thenComparing(a -> a.getIntValue("sortNo")));
    return new JSONArray(new ArrayList<>(found));
  }

  private Object paperList(JSONObject params, String token) {
    JSONObject account = server.account(token);
    long schoolId = Long.parseLong(StandInServer.required(params, "schoolId"));
    boolean ownSchool = account.getJSONArray("schools").stream()
        .anyMatch(s -> ((JSONObject) s).getLongValue("id") == schoolId);
    if (!ownSchool) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "无此学校的权限");
    }
    int subjectBaseId = Integer.parseInt(StandInServer.required(params, "subjectBaseId"));
    LocalDate start = LocalDate.parse(StandInServer.required(params, "startTime"));
    LocalDate end = LocalDate.parse(StandInServer.required(params, "endTime"));
    String keyWord = params.getString("keyWord");
    int pageNo = Math.max(1, params.getIntValue("pageNo"));
    int pageSize = Math.max(1, params.getIntValue("pageSize"));

    List<JSONObject> found = new ArrayList<>();
    for (Object o : resource.getJSONArray("papers")) {
      JSONObject paper = (JSONObject) o;
      LocalDateTime published = end.minusDays(paper.getIntValue("daysAgo")).atTime(8, 0);
      if (paper.getLongValue("schoolId") != schoolId
          || paper.getIntValue("subjectBaseId") != subjectBaseId
          || published.toLocalDate().isBefore(start) || published.toLocalDate().isAfter(end)
          || (keyWord != null && !keyWord.isEmpty() && !paper.getString("paperName").contains(keyWord))) {
        continue;
      }
      JSONObject item = new JSONObject(true);
      item.putAll(paper);
      item.remove("daysAgo");
      item.put("publishTime", published.format(TIME));
      found.add(item);
    }
    found.sort(Comparator.comparing((JSONObject p) -> p.getString("publishTime")).reversed());
    return page(found, pageNo, pageSize);
  }

  /** One page of the items: {list, total, isLastPage}. */
  private static JSONObject page(List<?> found, int pageNo, int pageSize) {
    int from = Math.min(found.size(), (pageNo - 1) * pageSize);
    int to = Math.min(found.size(), from + pageSize);
    JSONObject page = new JSONObject(true);
    page.put("list", new JSONArray(new ArrayList<>(found.subList(from, to))));
    page.put("total", found.size());
    page.put("isLastPage", to >= found.size());
    return page;
  }

  private Object basketCount(JSONObject params, String token) {
    server.account(token);
    long teacherId = Long.parseLong(StandInServer.required(params, "teacherId"));
    int subjectBaseId = Integer.parseInt(StandInServer.required(params, "subjectBaseId"));
    for (Object o : resource.getJSONArray("baskets")) {
      JSONObject basket = (JSONObject) o;
      if (basket.getLongValue("teacherId") == teacherId
          && basket.getIntValue("subjectBaseId") == subjectBaseId) {
        return basket.getJSONArray("questionIds").size();
      }
    }
    return 0;
  }
}
