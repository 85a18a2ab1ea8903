/*
 * The stand-in server's online-marking endpoints (cd-online, cd-paper), from the data file's
 * "marking" block: paper groups and their papers, the question blocks of each paper with their
 * small questions (full marks, analyses), and the students whose answers are marked, each of them
 * one page of a block. State: the scores each teacher submitted per answer (an answer marked by
 * one teacher is refused to another with 80009) and the answers reported as problem papers. A
 * score under 0 or over its question's full mark is refused, and then nothing of the commit is
 * kept. Tabs: 1 correction (all students), 2 arbitration (blocks marked twice, distributeMode 2),
 * 3 problem papers (the answers reported and not scored since).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MarkingRoutes {

  static final int CONFLICT = 80009;

  private final StandInServer server;
  private final JSONObject marking;
  /** paperId/sdQuestionId/studentId -> {teacherId, scores: {paperQuestionId: score}}. */
  private final Map<String, JSONObject> marks = new HashMap<>();
  /** paperId/sdQuestionId/studentId -> {type, problemMsg}. */
  private final Map<String, JSONObject> problems = new HashMap<>();

  private MarkingRoutes(StandInServer server) {
    this.server = server;
    this.marking = server.data.getJSONObject("marking");
  }

  static void register(StandInServer server, Map<String, StandInServer.Route> routes) {
    MarkingRoutes m = new MarkingRoutes(server);
    routes.put("/cd-online/api/paper_groups", (p, t) -> m.paperGroups(p, t));
    routes.put("/cd-online/api/paper_group/category/task_num", (p, t) -> m.categoryInfo(p, t));
    routes.put("/cd-online/api/paper_group/question_tasks", (p, t) -> m.questionTasks(p, t));
    routes.put("/cd-online/api/paper_group/correction/task", (p, t) -> m.task(p, t));
    routes.put("/cd-online/api/paper_group/correction/task_num", (p, t) -> m.statistics(p, t));
    routes.put("/cd-online/api/paper_group/correction/commit", (p, t) -> m.commit(p, t));
    routes.put("/cd-online/api/online/problem_file", (p, t) -> m.reportProblem(p, t));
    routes.put("/cd-paper/api/paper/question/analysis", (p, t) -> m.analysis(p));
    routes.put("/cd-paper/api/paper/raw-papers", (p, t) -> m.rawPapers(p));
  }

  private long teacherId(String token) {
    return server.account(token).getJSONObject("teacherInfo").getLongValue("id");
  }

  private static long number(JSONObject params, String key) {
    try {
      return Long.parseLong(StandInServer.required(params, key));
    } catch (NumberFormatException e) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: " + key);
    }
  }

  private Object paperGroups(JSONObject params, String token) {
    teacherId(token);
    int pageNum = (int) number(params, "pageNum");
    int pageSize = (int) number(params, "pageSize");
    JSONArray groups = marking.getJSONArray("groups");
    JSONArray list = new JSONArray();
    for (int i = (pageNum - 1) * pageSize; i >= 0 && i < Math.min(groups.size(), pageNum * pageSize); i++) {
      JSONObject group = (JSONObject) groups.getJSONObject(i).clone();
      JSONArray papers = new JSONArray();
      for (Object paper : group.getJSONArray("papers")) {
        JSONObject org = (JSONObject) ((JSONObject) paper).clone();
        org.put("paperGroupId", group.get("id"));
        papers.add(org);
      }
      group.remove("papers");
      group.put("paperGroupOrgs", papers);
      list.add(group);
    }
    JSONObject content = new JSONObject();
    content.put("size", list.size());
    content.put("list", list);
    return content;
  }

  private JSONObject group(long paperGroupId, long paperId) {
    for (Object g : marking.getJSONArray("groups")) {
      JSONObject group = (JSONObject) g;
      for (Object p : group.getJSONArray("papers")) {
        if (group.getLongValue("id") == paperGroupId && ((JSONObject) p).getLongValue("paperId") == paperId) {
          return group;
        }
      }
    }
    throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "试卷不存在");
  }

  private List<JSONObject> blocks(long paperId) {
    List<JSONObject> blocks = new ArrayList<>();
    for (Object b : marking.getJSONArray("blocks")) {
      if (((JSONObject) b).getLongValue("paperId") == paperId) {
        blocks.add((JSONObject) b);
      }
    }
    return blocks;
  }

  private JSONObject block(long paperId, long sdQuestionId) {
    for (JSONObject block : blocks(paperId)) {
      if (block.getLongValue("sdQuestionId") == sdQuestionId) {
        return block;
      }
    }
    throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "题块不存在");
  }

  private static String key(long paperId, long sdQuestionId, long studentId) {
    return paperId + "/" + sdQuestionId + "/" + studentId;
  }

  /** The students of a block's tab: the reported ones for tab 3, all of them otherwise. */
  private List<JSONObject> students(long paperId, long sdQuestionId, int tab) {
    List<JSONObject> students = new ArrayList<>();
    for (Object s : marking.getJSONArray("students")) {
      JSONObject student = (JSONObject) s;
      if (tab != 3 || problems.containsKey(key(paperId, sdQuestionId, student.getLongValue("studentId")))) {
        students.add(student);
      }
    }
    return students;
  }

  /** Answers of the block's tab that are neither scored nor reported (tab 3: reported, not scored). */
  private int unmarked(long paperId, long sdQuestionId, int tab) {
    int count = 0;
    for (JSONObject student : students(paperId, sdQuestionId, tab)) {
      String key = key(paperId, sdQuestionId, student.getLongValue("studentId"));
      if (!marks.containsKey(key) && (tab == 3 || !problems.containsKey(key))) {
        count++;
      }
    }
    return count;
  }

  private int countMarks(long paperId, long sdQuestionId, Long teacherId) {
    int count = 0;
    for (JSONObject student : students(paperId, sdQuestionId, 1)) {
      JSONObject mark = marks.get(key(paperId, sdQuestionId, student.getLongValue("studentId")));
      if (mark != null && (teacherId == null || mark.getLongValue("teacherId") == teacherId)) {
        count++;
      }
    }
    return count;
  }

  private boolean inTab(JSONObject block, int tab) {
    long paperId = block.getLongValue("paperId");
    long sdQuestionId = block.getLongValue("sdQuestionId");
    return tab == 1 || (tab == 2 && block.getIntValue("distributeMode") == 2)
        || (tab == 3 && !students(paperId, sdQuestionId, 3).isEmpty());
  }

  private Object categoryInfo(JSONObject params, String token) {
    teacherId(token);
    long paperId = number(params, "paperId");
    group(number(params, "paperGroupId"), paperId);
    int[] counts = new int[4];
    for (JSONObject block : blocks(paperId)) {
      for (int tab = 1; tab <= 3; tab++) {
        if (inTab(block, tab)) {
          counts[tab] += unmarked(paperId, block.getLongValue("sdQuestionId"), tab);
        }
      }
    }
    JSONObject info = new JSONObject();
    info.put("correctionTaskNum", counts[1]);
    info.put("arbitrateTaskNum", counts[2]);
    info.put("problemFileTaskNum", counts[3]);
    info.put("totalNum", counts[1] + counts[2] + counts[3]);
    return info;
  }

  private Object questionTasks(JSONObject params, String token) {
    long teacherId = teacherId(token);
    long paperGroupId = number(params, "paperGroupId");
    long paperId = number(params, "paperId");
    int tab = (int) number(params, "tab");
    group(paperGroupId, paperId);
    JSONArray tasks = new JSONArray();
    for (JSONObject block : blocks(paperId)) {
      if (!inTab(block, tab)) {
        continue;
      }
      long sdQuestionId = block.getLongValue("sdQuestionId");
      JSONObject task = new JSONObject();
      task.put("sdQuestionId", sdQuestionId);
      task.put("questionTitle", block.getString("questionTitle"));
      task.put("distributeMode", block.getIntValue("distributeMode"));
      task.put("totalNum", students(paperId, sdQuestionId, tab).size());
      task.put("correctionNum", tab == 3 ? 0 : countMarks(paperId, sdQuestionId, null));
      task.put("myCorrectionNum", countMarks(paperId, sdQuestionId, teacherId));
      task.put("isFinished", unmarked(paperId, sdQuestionId, tab) == 0);
      tasks.add(task);
    }
    JSONObject content = new JSONObject();
    content.put("paperGroupId", paperGroupId);
    content.put("paperId", paperId);
    content.put("questionTasks", tasks);
    return content;
  }

  /**
   * One student's answer to a block (page n of the tab's students, from 1). Without an offset the
   * page is the first answer still to mark.
   */
  private Object task(JSONObject params, String token) {
    long teacherId = teacherId(token);
    long paperGroupId = number(params, "paperGroupId");
    long paperId = number(params, "paperId");
    long sdQuestionId = number(params, "sdQuestionId");
    int tab = (int) number(params, "tag");
    JSONObject group = group(paperGroupId, paperId);
    JSONObject block = block(paperId, sdQuestionId);
    List<JSONObject> students = students(paperId, sdQuestionId, tab);
    int page = 1;
    if (params.containsKey("offset")) {
      page = (int) number(params, "offset");
    } else {
      for (int i = students.size() - 1; i >= 0; i--) {
        String key = key(paperId, sdQuestionId, students.get(i).getLongValue("studentId"));
        if (!marks.containsKey(key) && (tab == 3 || !problems.containsKey(key))) {
          page = i + 1;
        }
      }
    }
    JSONArray records = new JSONArray();
    JSONObject content = new JSONObject();
    if (!students.isEmpty()) {
      if (page < 1 || page > students.size()) {
        throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "页码错误");
      }
      JSONObject student = students.get(page - 1);
      long studentId = student.getLongValue("studentId");
      String key = key(paperId, sdQuestionId, studentId);
      JSONObject mark = marks.get(key);
      JSONArray questions = block.getJSONArray("questions");
      for (int i = 0; i < questions.size(); i++) {
        JSONObject question = questions.getJSONObject(i);
        JSONObject record = new JSONObject();
        record.put("id", question.getLongValue("paperQuestionId") * 100000 + studentId);
        record.put("onlineId", studentId * 1000 + sdQuestionId);
        record.put("paperQuestionId", question.get("paperQuestionId"));
        record.put("questionTitle", question.get("questionTitle"));
        record.put("score", question.get("score"));
        record.put("sdQuestionId", sdQuestionId);
        record.put("sequence", i + 1);
        record.put("studentId", studentId);
        record.put("answerImg", student.get("answerImg"));
        record.put("committed", mark == null ? 0 : 1);
        record.put("markScore", mark == null ? null
            : mark.getJSONObject("scores").getString(question.getString("paperQuestionId")));
        records.add(record);
      }
      content.put("studentId", studentId);
      JSONObject problem = problems.get(key);
      if (problem != null) {
        content.put("problemType", problem.get("type"));
        content.put("problemMsg", problem.get("problemMsg"));
      }
    }
    content.put("examId", group.getJSONArray("papers").getJSONObject(0).get("examId"));
    content.put("examName", group.get("name"));
    content.put("paperGroupId", paperGroupId);
    content.put("paperId", paperId);
    content.put("questionTitle", block.get("questionTitle"));
    content.put("teacherId", teacherId);
    content.put("markingType", block.get("distributeMode"));
    content.put("pageNum", page);
    content.put("pages", students.size());
    content.put("records", records);
    content.put("results", new JSONArray());
    return content;
  }

  private Object statistics(JSONObject params, String token) {
    teacherId(token);
    long paperId = number(params, "paperId");
    long sdQuestionId = number(params, "sdQuestionId");
    int tab = (int) number(params, "tab");
    group(number(params, "paperGroupId"), paperId);
    block(paperId, sdQuestionId);
    int total = students(paperId, sdQuestionId, tab).size();
    JSONObject statistics = new JSONObject();
    statistics.put("isFinishedNum", total - unmarked(paperId, sdQuestionId, tab));
    statistics.put("totalTaskNum", total);
    statistics.put("totalTeacherNum", marking.getIntValue("teacherNum"));
    return statistics;
  }

  /** The student of an answer id (onlineId = studentId * 1000 + sdQuestionId) of the block. */
  private long student(long paperId, long sdQuestionId, long studentId, long onlineId) {
    if (onlineId != studentId * 1000 + sdQuestionId) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "答卷不存在");
    }
    for (JSONObject student : students(paperId, sdQuestionId, 1)) {
      if (student.getLongValue("studentId") == studentId) {
        return studentId;
      }
    }
    throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "学生不存在");
  }

  private Object commit(JSONObject params, String token) {
    long teacherId = teacherId(token);
    long paperId = number(params, "paperId");
    group(number(params, "paperGroupId"), paperId);
    int tab = (int) number(params, "tag");
    JSONArray results = params.getJSONArray("results");
    if (results == null || results.isEmpty()) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "参数错误: 缺少 results");
    }
    Map<String, JSONObject> scored = new HashMap<>();
    long sdQuestionId = 0;
    for (Object r : results) {
      JSONObject result = (JSONObject) r;
      sdQuestionId = number(result, "sdQuestionId");
      long studentId = student(paperId, sdQuestionId, number(result, "studentId"), number(result, "onlineId"));
      String key = key(paperId, sdQuestionId, studentId);
      JSONObject previous = marks.get(key);
      if (previous != null && previous.getLongValue("teacherId") != teacherId) {
        throw new StandInServer.ApiError(CONFLICT, "该试卷已被其他老师批阅");
      }
      JSONObject question = null;
      for (Object q : block(paperId, sdQuestionId).getJSONArray("questions")) {
        if (((JSONObject) q).getLongValue("paperQuestionId") == number(result, "paperQuestionId")) {
          question = (JSONObject) q;
        }
      }
      if (question == null) {
        throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "小题不存在");
      }
      BigDecimal score = new BigDecimal(StandInServer.required(result, "score"));
      if (score.signum() < 0 || score.compareTo(question.getBigDecimal("score")) > 0) {
        throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR,
            question.getString("questionTitle") + " 分数超过满分 " + question.getString("score"));
      }
      scored.computeIfAbsent(key, k -> new JSONObject()).put(question.getString("paperQuestionId"), score);
    }
    for (Map.Entry<String, JSONObject> entry : scored.entrySet()) {
      JSONObject mark = new JSONObject();
      mark.put("teacherId", teacherId);
      mark.put("scores", entry.getValue());
      marks.put(entry.getKey(), mark);
      problems.remove(entry.getKey());
    }
    JSONObject answer = new JSONObject();
    answer.put("hasNext", unmarked(paperId, sdQuestionId, tab) > 0);
    answer.put("outOfDate", false);
    return answer;
  }

  private Object reportProblem(JSONObject params, String token) {
    teacherId(token);
    long paperId = number(params, "paperId");
    long sdQuestionId = number(params, "sdQuestionId");
    group(number(params, "paperGroupId"), paperId);
    block(paperId, sdQuestionId);
    long studentId = student(paperId, sdQuestionId, number(params, "studentId"), number(params, "onlineId"));
    int type = (int) number(params, "type");
    String message = params.getString("problemMsg");
    if (type < 1 || type > 6 || (type == 6 && (message == null || message.trim().isEmpty()))) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "请选择问题卷原因");
    }
    JSONObject problem = new JSONObject();
    problem.put("type", type);
    problem.put("problemMsg", type == 6 ? message : null);
    problems.put(key(paperId, sdQuestionId, studentId), problem);
    JSONObject answer = new JSONObject();
    answer.put("hasNext", unmarked(paperId, sdQuestionId, 1) > 0);
    return answer;
  }

  private Object analysis(JSONObject params) {
    long paperId = number(params, "paperId");
    long questionId = number(params, "questionIds");
    JSONArray list = new JSONArray();
    for (JSONObject block : blocks(paperId)) {
      for (Object q : block.getJSONArray("questions")) {
        JSONObject question = (JSONObject) q;
        if (question.getLongValue("paperQuestionId") == questionId && question.containsKey("analysis")) {
          JSONObject analysis = new JSONObject();
          analysis.put("paperId", paperId);
          analysis.put("paperQuestionId", questionId);
          analysis.put("questionTitle", question.get("questionTitle"));
          analysis.put("analysisContent", question.get("analysis"));
          analysis.put("analysisContentType", 1);
          list.add(analysis);
        }
      }
    }
    return list;
  }

  private Object rawPapers(JSONObject params) {
    long studentId = number(params, "studentId");
    JSONArray list = new JSONArray();
    for (Object s : marking.getJSONArray("students")) {
      JSONObject student = (JSONObject) s;
      if (student.getLongValue("studentId") == studentId) {
        for (Object path : student.getJSONArray("rawPapers")) {
          JSONObject paper = new JSONObject();
          paper.put("editedPath", path);
          paper.put("examId", number(params, "examId"));
          paper.put("paperId", number(params, "paperId"));
          paper.put("studentId", studentId);
          list.add(paper);
        }
      }
    }
    return list;
  }
}
