/*
 * The stand-in server's resource endpoints: the operational entries of a page location (eop-mis
 * advertisement list: those on shelf, pinned first, then by sort number), the school paper
 * library (so-analysis paper-list: the papers of a school and subject published in the asked
 * time window, by publish time, newest first, filtered by keyword, a page at a time; a paper's
 * publish day is given in days before the asked end day, as the device's clock sets the window)
 * and the paper basket count (so-question queryCountNum: the questions a teacher has put in the
 * basket of a subject). All come from the "resource" block of the data file. The paper calls need
 * a logged-in caller; a school that is not the account's is a parameter error.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ResourceRoutes {

  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

  private final StandInServer server;
  private final JSONObject resource;

  private ResourceRoutes(StandInServer server) {
    this.server = server;
    this.resource = server.data.getJSONObject("resource");
  }

  static void register(StandInServer server, Map<String, StandInServer.Route> routes) {
    ResourceRoutes r = new ResourceRoutes(server);
    routes.put("/eop-mis/api/mis/advertisement/list", r::advertisements);
    routes.put("/so-analysis/api/local/paper-list", r::paperList);
    routes.put("/so-question/api/question/basket/queryCountNum", r::basketCount);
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
