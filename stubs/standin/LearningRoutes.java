/*
 * Stands in for the server's learning endpoints (part of StandInServer): an exam's report tables
 * (students' transcripts, their answers per question, the answers per question), worked out from
 * the "learning" block of the data file: classes, students, exams with their questions and each
 * student's score on each question; the score-section widths saved per exam are kept. The exam
 * search finds the school's exams whose name holds the keyword.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class LearningRoutes {

  private final JSONObject data;
  private final Function<String, JSONObject> account;
  /** Exam id -> its saved score-section setting. */
  private final Map<String, JSONObject> sectionSettings = new HashMap<>();

  private LearningRoutes(JSONObject data, Function<String, JSONObject> account) {
    this.data = data.getJSONObject("learning");
    this.account = account;
  }

  /** Puts the learning endpoints into routes; account gives the account of a token. */
  static void register(Map<String, StandInServer.Route> routes, JSONObject data,
      Function<String, JSONObject> account) {
    LearningRoutes learning = new LearningRoutes(data, account);
    String analysis = "/so-analysis/api";
    routes.put(analysis + "/analysis/student-transcript-list", learning::transcripts);
    routes.put(analysis + "/analysis/student-question-answer-detail", learning::answerDetails);
    routes.put(analysis + "/report/question-answer-detail", learning::questionDetails);
    routes.put("/so-learning/api/learning/analysis/score-section-distribution", learning::scoreSections);
    routes.put("/so-exam/api/exam/score-distribution-setting", (p, t) -> learning.sectionSetting(learning.exam(p, t)));
    routes.put("/so-exam/api/exam/save-score-distribution-setting", learning::saveSectionSetting);
    routes.put(analysis + "/learning/exam-list", learning::searchExams);
  }

  /** The exam the call names, of the caller's school. */
  private JSONObject exam(JSONObject params, String token) {
    account.apply(token);
    String examId = StandInServer.required(params, "examId");
    for (Object item : data.getJSONArray("exams")) {
      if (examId.equals(((JSONObject) item).getString("examId"))) {
        return (JSONObject) item;
      }
    }
    throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "考试不存在: " + examId);
  }

  /** The exam's students: of one class when clzssId is given, else of the grade. */
  private List<JSONObject> students(JSONObject exam, String clzssId) {
    List<JSONObject> list = new ArrayList<>();
    JSONObject scores = exam.getJSONObject("scores");
    for (Object item : data.getJSONArray("students")) {
      JSONObject student = (JSONObject) item;
      if (scores.containsKey(student.getString("studentId"))
          && (clzssId == null || clzssId.isEmpty() || clzssId.equals(student.getString("clzssId")))) {
        list.add(student);
      }
    }
    return list;
  }

  private static double score(JSONObject exam, JSONObject student, int question) {
    return exam.getJSONObject("scores").getJSONArray(student.getString("studentId")).getDoubleValue(question);
  }

  private static double total(JSONObject exam, JSONObject student) {
    double sum = 0;
    for (Object value : exam.getJSONObject("scores").getJSONArray(student.getString("studentId"))) {
      sum += ((Number) value).doubleValue();
    }
    return sum;
  }

  /** 1 + the number of students in the list with a higher total. */
  private static int rank(JSONObject exam, JSONObject student, List<JSONObject> among) {
    double own = total(exam, student);
    return 1 + (int) among.stream().filter(s -> total(exam, s) > own).count();
  }

  private static double average(List<Double> values) {
    return values.stream().mapToDouble(Double::doubleValue).average().orElse(0);
  }

  private static String number(double value) {
    return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
  }

  private static String rate(double value) {
    return new BigDecimal(value).setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString();
  }

  private static double questionAverage(JSONObject exam, List<JSONObject> students, int question) {
    List<Double> values = new ArrayList<>();
    students.forEach(s -> values.add(score(exam, s, question)));
    return average(values);
  }

  private static double totalAverage(JSONObject exam, List<JSONObject> students) {
    List<Double> values = new ArrayList<>();
    students.forEach(s -> values.add(total(exam, s)));
    return average(values);
  }

  /** Passed: at least 60% of the exam's full score. */
  private static int passStatus(JSONObject exam, JSONObject student) {
    return total(exam, student) >= exam.getDoubleValue("examScore") * 0.6 ? 1 : 0;
  }

  /** A class's transcript: per question, its averages and each student's score and ranks. */
  private Object transcripts(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    List<JSONObject> grade = students(exam, null);
    List<JSONObject> clzss = students(exam, params.getString("clzssId"));
    double full = exam.getDoubleValue("examScore");
    JSONObject answer = new JSONObject(true);
    answer.put("clzssAvgScore", number(totalAverage(exam, clzss)));
    answer.put("clzssScoreRate", rate(totalAverage(exam, clzss) / full));
    answer.put("gradeAvgScore", number(totalAverage(exam, grade)));
    answer.put("gradeScoreRate", rate(totalAverage(exam, grade) / full));
    answer.put("examSubjectBaseValue", exam.getIntValue("subjectBaseId"));
    JSONArray questions = new JSONArray();
    JSONArray items = exam.getJSONArray("questions");
    for (int q = 0; q < items.size(); q++) {
      JSONObject question = items.getJSONObject(q);
      double score = question.getDoubleValue("questionScore");
      JSONObject row = new JSONObject(true);
      row.put("questionId", question.getString("questionId"));
      row.put("questionTitle", question.getString("questionTitle"));
      row.put("questionScore", number(score));
      row.put("sequence", q + 1);
      row.put("clzssAvgScore", number(questionAverage(exam, clzss, q)));
      row.put("clzssRate", rate(questionAverage(exam, clzss, q) / score));
      row.put("gradeAvgScore", number(questionAverage(exam, grade, q)));
      row.put("gradeRate", rate(questionAverage(exam, grade, q) / score));
      JSONArray list = new JSONArray();
      for (JSONObject student : clzss) {
        JSONObject entry = new JSONObject(true);
        entry.put("studentId", student.getString("studentId"));
        entry.put("studentName", student.getString("studentName"));
        entry.put("studentNo", student.getString("studentNo"));
        entry.put("attendStatus", 1);
        entry.put("interimStatus", 1);
        entry.put("passStatus", passStatus(exam, student));
        entry.put("questionScore", number(score(exam, student, q)));
        entry.put("scoreRate", rate(score(exam, student, q) / score));
        entry.put("totalScore", number(total(exam, student)));
        entry.put("totalScoreRate", rate(total(exam, student) / full));
        entry.put("clzssRank", String.valueOf(rank(exam, student, clzss)));
        entry.put("gradeRank", String.valueOf(rank(exam, student, grade)));
        list.add(entry);
      }
      row.put("studentList", list);
      questions.add(row);
    }
    answer.put("questionDetail", questions);
    return answer;
  }

  /** Each student of the class with the score on each question. */
  private Object answerDetails(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    double full = exam.getDoubleValue("examScore");
    JSONArray items = exam.getJSONArray("questions");
    JSONArray list = new JSONArray();
    for (JSONObject student : students(exam, params.getString("clzssId"))) {
      JSONObject row = new JSONObject(true);
      row.put("studentId", student.getIntValue("studentId"));
      row.put("studentName", student.getString("studentName"));
      row.put("studentNo", student.getString("studentNo"));
      row.put("clzssId", student.getIntValue("clzssId"));
      row.put("examScore", exam.getIntValue("examScore"));
      row.put("examSubjectBaseValue", exam.getIntValue("subjectBaseId"));
      row.put("attendStatus", 1);
      row.put("interimStatus", 1);
      row.put("passStatus", passStatus(exam, student));
      row.put("totalScore", number(total(exam, student)));
      row.put("totalScoreRate", total(exam, student) / full);
      JSONArray infos = new JSONArray();
      for (int q = 0; q < items.size(); q++) {
        JSONObject question = items.getJSONObject(q);
        JSONObject info = new JSONObject(true);
        info.put("questionId", question.getIntValue("questionId"));
        info.put("sequence", q + 1);
        info.put("questionTitle", question.getString("questionTitle"));
        info.put("questionScore", number(question.getDoubleValue("questionScore")));
        info.put("studentScore", number(score(exam, student, q)));
        info.put("scoreRate", score(exam, student, q) / question.getDoubleValue("questionScore"));
        info.put("attendStatus", 1);
        infos.add(info);
      }
      row.put("questionScoreInfos", infos);
      list.add(row);
    }
    return list;
  }

  /** Each question with the class's and the grade's score rates and the students who lost points. */
  private Object questionDetails(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    List<JSONObject> grade = students(exam, null);
    List<JSONObject> clzss = students(exam, params.getString("clzssId"));
    JSONArray items = exam.getJSONArray("questions");
    JSONArray list = new JSONArray();
    for (int q = 0; q < items.size(); q++) {
      JSONObject question = items.getJSONObject(q);
      double score = question.getDoubleValue("questionScore");
      JSONObject row = new JSONObject(true);
      row.put("questionId", question.getString("questionId"));
      row.put("questionTitle", question.getString("questionTitle"));
      row.put("rootQuestionTitle", question.getString("questionTitle"));
      row.put("questionScore", number(score));
      row.put("clzssRate", rate(questionAverage(exam, clzss, q) / score));
      row.put("gradeRate", rate(questionAverage(exam, grade, q) / score));
      int right = 0;
      JSONArray wrong = new JSONArray();
      for (JSONObject student : clzss) {
        if (score(exam, student, q) >= score) {
          right++;
        } else {
          wrong.add(student.getString("studentName"));
        }
      }
      row.put("answerRightDetailText", String.valueOf(right));
      JSONObject wrongDetail = new JSONObject(true);
      wrongDetail.put("answerWrongSummary", String.valueOf(wrong.size()));
      wrongDetail.put("answerWrongStudentList", String.join("、", wrong.toJavaList(String.class)));
      row.put("answerWrongDetail", new JSONArray(List.of(wrongDetail)));
      row.put("difficultLevel", number(questionAverage(exam, grade, q) / score));
      list.add(row);
    }
    return list;
  }

  /** The exam's score-section setting: the saved one, else sections of a tenth of the full score. */
  private JSONObject sectionSetting(JSONObject exam) {
    JSONObject setting = sectionSettings.get(exam.getString("examId"));
    if (setting == null) {
      setting = new JSONObject(true);
      setting.put("examId", exam.getString("examId"));
      setting.put("subjectBaseId", exam.getString("subjectBaseId"));
      setting.put("examScore", exam.getIntValue("examScore"));
      setting.put("scoreScale", exam.getIntValue("examScore") / 10);
      setting.put("statisticType", 1);
    }
    return setting;
  }

  /** Keeps a setting whose width lies in (0, full score]. */
  private Object saveSectionSetting(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    double scale = params.getDoubleValue("scoreScale");
    if (scale <= 0 || scale > exam.getDoubleValue("examScore")) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "分数段设置不正确");
    }
    JSONObject setting = sectionSetting(exam);
    setting.put("scoreScale", scale);
    setting.put("statisticType", params.getIntValue("statisticType"));
    sectionSettings.put(exam.getString("examId"), setting);
    return true;
  }

  /** From the full score down in steps of the set width: each class's count of totals in each step. */
  private Object scoreSections(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    double scale = sectionSetting(exam).getDoubleValue("scoreScale");
    List<JSONObject> students = students(exam, null);
    JSONArray sections = new JSONArray();
    for (double top = exam.getDoubleValue("examScore"); top > 0; top -= scale) {
      double bottom = Math.max(top - scale, 0);
      JSONObject section = new JSONObject(true);
      section.put("sectionStart", number(bottom));
      section.put("sectionEnd", number(top));
      JSONArray counts = new JSONArray();
      for (Object item : data.getJSONArray("classes")) {
        JSONObject clzss = (JSONObject) item;
        double high = top;
        long count = students.stream().filter(s -> clzss.getString("clzssId").equals(s.getString("clzssId"))
            && total(exam, s) >= bottom && (total(exam, s) < high || high == exam.getDoubleValue("examScore"))).count();
        JSONObject entry = new JSONObject(true);
        entry.put("clzssId", clzss.getString("clzssId"));
        entry.put("clzssName", clzss.getString("clzssName"));
        entry.put("studentCount", String.valueOf(count));
        counts.add(entry);
      }
      section.put("clzssInfoList", counts);
      sections.add(section);
    }
    return sections;
  }
  /**
   * The exams of the caller's school whose name holds keyWord, newest first; a grade, subject,
   * class or year id of 0 does not narrow the search. Each with its class's (else the grade's)
   * average total and that average's rate of the full score.
   */
  private Object searchExams(JSONObject params, String token) {
    account.apply(token);
    String keyword = StandInServer.required(params, "keyWord");
    List<JSONObject> found = new ArrayList<>();
    for (Object item : data.getJSONArray("exams")) {
      JSONObject exam = (JSONObject) item;
      if (exam.getString("examName").contains(keyword)
          && exam.getString("schoolId").equals(params.getString("schoolId"))
          && narrows(params, "gradeId", exam.getString("gradeId"))
          && narrows(params, "subjectId", exam.getString("subjectId"))
          && narrows(params, "year", exam.getString("schoolYear"))) {
        found.add(exam);
      }
    }
    found.sort((x, y) -> y.getString("produceTime").compareTo(x.getString("produceTime")));
    JSONArray list = new JSONArray();
    String clzssId = params.getString("clzssId");
    for (JSONObject exam : found) {
      List<JSONObject> students = students(exam, "0".equals(clzssId) ? null : clzssId);
      double average = totalAverage(exam, students);
      JSONObject info = new JSONObject(true);
      info.put("id", exam.getLongValue("examId"));
      for (String key : new String[] {"examName", "examType", "markingType", "produceTime", "examScore"}) {
        info.put(key, exam.get(key));
      }
      info.put("clzssAvgScore", number(average));
      info.put("scoreRate", rate(average / exam.getDoubleValue("examScore")));
      list.add(info);
    }
    JSONObject answer = new JSONObject();
    answer.put("list", list);
    return answer;
  }

  /** Whether the exam's value passes the call's filter: absent or 0 lets every value pass. */
  private static boolean narrows(JSONObject params, String key, String value) {
    String wanted = params.getString(key);
    return wanted == null || wanted.isEmpty() || "0".equals(wanted) || wanted.equals(value);
  }
}
