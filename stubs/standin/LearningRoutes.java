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
    learning.registerAnalysis(routes);
    learning.registerReports(routes);
  }

  /** The exam the call names, of the caller's school. */
  private JSONObject exam(JSONObject params, String token) {
    account.apply(token);
    String examId = params.containsKey("examId") || !params.containsKey("groupId")
        ? StandInServer.required(params, "examId") : groupExamId(params);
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

  // ---- question analysis: the questions of an exam for a class, answers, lectures -----------------

  /** Question id -> its analysis extras (type, answers, knowledge, content, analyses). */
  private JSONObject analysisOf(Object questionId) {
    JSONObject extras = data.getJSONObject("analysis").getJSONObject("questions").getJSONObject(String.valueOf(questionId));
    return extras == null ? new JSONObject() : extras;
  }

  /** Exam id + class id -> the ids of its questions added to the classroom lecture. */
  private final Map<String, List<String>> lectures = new HashMap<>();

  private void registerAnalysis(Map<String, StandInServer.Route> routes) {
    for (Object item : data.getJSONObject("analysis").getJSONArray("lectures")) {
      JSONObject lecture = (JSONObject) item;
      lectures.computeIfAbsent(lecture.getString("examId") + "/" + lecture.getString("clzssId"), k -> new ArrayList<>())
          .add(lecture.getString("questionId"));
    }
    routes.put("/so-analysis/api/question/clzss-question-list", this::questionSummaries);
    routes.put("/so-learning/api/learning/exam-question-title", this::questionTitles);
    routes.put("/so-learning/api/question/student-answer-list", this::studentAnswers);
    routes.put("/so-learning/api/question/clzss-answerquality-list", this::answerQualities);
    // the path also serves other questions' analyses (asked by jkQuestionIds): those stay with their route
    routes.merge("/so-question/api/question/answer/paperQuestionAnalysis", this::paperAnalyses,
        (other, exams) -> (p, t) -> p.containsKey("paperQuestionIds") ? exams.answer(p, t) : other.answer(p, t));
    routes.put("/so-exam/api/question/exam-lectures", (p, t) -> examLectures(exam(p, t), p));
    routes.put("/so-exam/api/question/add-exam-lectures", (p, t) -> changeLecture(p, t, true));
    routes.put("/so-exam/api/question/delete-exam-lectures", (p, t) -> changeLecture(p, t, false));
    routes.put("/so-question/api/question/basket/add-paperQuestion", (p, t) -> changeBasket(p, t, true));
    routes.put("/so-question/api/question/basket/remove-paperQuestion", (p, t) -> changeBasket(p, t, false));
  }

  /** Login name -> the exam questions in the teacher's question basket. */
  private final Map<String, List<String>> baskets = new HashMap<>();

  /** Puts the listed questions (a body that is a list) into the basket, or takes one out; 24016: already in. */
  private Object changeBasket(JSONObject params, String token, boolean add) {
    List<String> basket = baskets.computeIfAbsent(account.apply(token).getString("loginName"), k -> new ArrayList<>());
    if (!add) {
      if (!basket.remove(StandInServer.required(params, "paperQuestionId"))) {
        throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "试题不在试题篮中");
      }
      return basket.size();
    }
    JSONArray list = params.getJSONArray("list");
    for (int i = 0; list != null && i < list.size(); i++) {
      String questionId = StandInServer.required(list.getJSONObject(i), "paperQuestionId");
      if (basket.contains(questionId)) {
        throw new StandInServer.ApiError(24016, "试题已在试题篮中");
      }
      basket.add(questionId);
    }
    return basket.size();
  }

  private static String paperId(JSONObject exam) {
    return "p" + exam.getString("examId");
  }

  /** A student's answer: the chosen option of a choice question, else the score. */
  private String answerOf(JSONObject exam, JSONObject student, int q) {
    JSONObject answers = analysisOf(exam.getJSONArray("questions").getJSONObject(q).get("questionId")).getJSONObject("answers");
    return answers != null ? answers.getString(student.getString("studentId")) : number(score(exam, student, q)) + "分";
  }

  private int questionIndex(JSONObject exam, String questionId) {
    JSONArray items = exam.getJSONArray("questions");
    for (int q = 0; q < items.size(); q++) {
      if (items.getJSONObject(q).getString("questionId").equals(questionId)) {
        return q;
      }
    }
    throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "题目不存在: " + questionId);
  }

  /** 3 most often wrong (grade rate under 60%), 2 often wrong (under 75%), else 1. */
  private static int difficultyLevel(double gradeRate) {
    return gradeRate < 0.6 ? 3 : gradeRate < 0.75 ? 2 : 1;
  }

  /** The class's paper: each question with the class's and the grade's rates and its answers. */
  private Object questionSummaries(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    List<JSONObject> grade = students(exam, null);
    List<JSONObject> clzss = students(exam, params.getString("clzssId"));
    JSONArray items = exam.getJSONArray("questions");
    JSONArray questions = new JSONArray();
    for (int q = 0; q < items.size(); q++) {
      JSONObject question = items.getJSONObject(q);
      JSONObject extras = analysisOf(question.get("questionId"));
      double full = question.getDoubleValue("questionScore");
      double clzssRate = questionAverage(exam, clzss, q) / full;
      double gradeRate = questionAverage(exam, grade, q) / full;
      JSONObject row = new JSONObject(true);
      row.put("questionId", question.getString("questionId"));
      row.put("questionTitle", question.getString("questionTitle"));
      row.put("questionType", extras.getIntValue("questionType"));
      row.put("markingType", exam.getIntValue("markingType"));
      row.put("paperId", paperId(exam));
      row.put("examId", exam.getString("examId"));
      row.put("sequence", q + 1);
      row.put("questionScore", number(full));
      row.put("rightAnswer", extras.getString("rightAnswer"));
      row.put("clzssAvgScore", number(questionAverage(exam, clzss, q)));
      row.put("clzssRate", rate(clzssRate));
      row.put("gradeScoreRate", rate(gradeRate));
      row.put("compareRate", rate(clzssRate - gradeRate));
      JSONArray distribution = new JSONArray();
      Map<String, Integer> counts = new java.util.TreeMap<>();
      int index = q;
      clzss.forEach(s -> counts.merge(answerOf(exam, s, index), 1, Integer::sum));
      counts.forEach((answer, count) -> {
        JSONObject entry = new JSONObject(true);
        entry.put("questionId", question.getString("questionId"));
        entry.put("answerCode", answer);
        entry.put("answerValue", answer);
        entry.put("count", count);
        entry.put("isTrueAnswer", answer.equals(extras.getString("rightAnswer")) || answer.equals(number(full) + "分") ? 1 : 0);
        distribution.add(entry);
      });
      row.put("answerDistribution", distribution);
      JSONArray knowledge = new JSONArray();
      for (Object name : extras.getJSONArray("knowledge") == null ? new JSONArray() : extras.getJSONArray("knowledge")) {
        JSONObject point = new JSONObject(true);
        point.put("knowledgeId", String.valueOf(knowledge.size() + 1));
        point.put("knowledgeName", name);
        knowledge.add(point);
      }
      row.put("knowledgeList", knowledge);
      JSONObject content = new JSONObject(true);
      content.put("questionId", question.getString("questionId"));
      content.put("imgPath", extras.getString("imgPath"));
      content.put("htmlPath", extras.getString("htmlPath"));
      row.put("questionContent", content);
      questions.add(row);
    }
    JSONObject paper = new JSONObject(true);
    paper.put("paperId", paperId(exam));
    paper.put("paperName", exam.getString("examName"));
    paper.put("examScore", number(exam.getDoubleValue("examScore")));
    paper.put("mainPaper", 1);
    paper.put("questionList", questions);
    return new JSONArray(List.of(paper));
  }

  /** By question number (orderColumn 1): one group with every question; else by class rate, lowest first. */
  private Object questionTitles(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    List<JSONObject> grade = students(exam, null);
    List<JSONObject> clzss = students(exam, params.getString("clzssId"));
    JSONArray items = exam.getJSONArray("questions");
    List<JSONObject> titles = new ArrayList<>();
    Map<JSONObject, Double> rates = new HashMap<>();
    for (int q = 0; q < items.size(); q++) {
      JSONObject question = items.getJSONObject(q);
      double full = question.getDoubleValue("questionScore");
      JSONObject title = new JSONObject(true);
      title.put("questionId", question.getString("questionId"));
      title.put("questionTitle", question.getString("questionTitle"));
      title.put("difficultyLevel", difficultyLevel(questionAverage(exam, grade, q) / full));
      title.put("children", new JSONArray());
      rates.put(title, questionAverage(exam, clzss, q) / full);
      titles.add(title);
    }
    if (!"1".equals(params.getString("orderColumn"))) {
      titles.sort(java.util.Comparator.comparing(rates::get));
      return titles;
    }
    JSONObject group = new JSONObject(true);
    group.put("questionTitle", "");
    group.put("children", titles);
    return new JSONArray(List.of(group));
  }

  /** The class's students who gave the asked answer (answerCode) to the question. */
  private Object studentAnswers(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    int q = questionIndex(exam, StandInServer.required(params, "questionId"));
    double full = exam.getJSONArray("questions").getJSONObject(q).getDoubleValue("questionScore");
    JSONArray list = new JSONArray();
    for (JSONObject student : students(exam, params.getString("clzssId"))) {
      String answer = answerOf(exam, student, q);
      if (!answer.equals(params.getString("answerCode"))) {
        continue;
      }
      JSONObject row = new JSONObject(true);
      row.put("studentId", student.getString("studentId"));
      row.put("studentName", student.getString("studentName"));
      row.put("studentNo", student.getString("studentNo"));
      row.put("answerCode", answer);
      row.put("answerValue", answer);
      row.put("studentScore", number(score(exam, student, q)));
      row.put("studentScoreRate", rate(score(exam, student, q) / full));
      row.put("isRight", score(exam, student, q) >= full);
      list.add(row);
    }
    return list;
  }

  /** The answer qualities kept for the question (fill-in questions), none otherwise. */
  private Object answerQualities(JSONObject params, String token) {
    exam(params, token);
    JSONArray qualities = analysisOf(StandInServer.required(params, "questionId")).getJSONArray("qualities");
    return qualities == null ? new JSONArray() : qualities;
  }

  /** The analyses written for the asked question. */
  private Object paperAnalyses(JSONObject params, String token) {
    account.apply(token);
    String questionId = StandInServer.required(params, "paperQuestionIds");
    JSONArray answers = new JSONArray();
    JSONArray analyses = analysisOf(questionId).getJSONArray("analyses");
    for (int i = 0; analyses != null && i < analyses.size(); i++) {
      JSONObject analysis = (JSONObject) analyses.getJSONObject(i).clone();
      analysis.put("id", questionId + "-" + (i + 1));
      analysis.put("paperQuestionId", questionId);
      answers.add(analysis);
    }
    JSONObject entry = new JSONObject(true);
    entry.put("questionId", questionId);
    entry.put("examQuestionAnswers", answers);
    return new JSONArray(List.of(entry));
  }

  private Object examLectures(JSONObject exam, JSONObject params) {
    JSONArray list = new JSONArray();
    for (String questionId : lectures.getOrDefault(exam.getString("examId") + "/" + params.getString("clzssId"), List.of())) {
      JSONObject entry = new JSONObject(true);
      entry.put("questionId", questionId);
      entry.put("paperId", paperId(exam));
      list.add(entry);
    }
    return list;
  }

  /** Adds the question to the class's lecture of the exam, or takes it out. */
  private Object changeLecture(JSONObject params, String token, boolean add) {
    JSONObject exam = exam(params, token);
    String questionId = StandInServer.required(params, "questionId");
    questionIndex(exam, questionId);
    List<String> added = lectures.computeIfAbsent(exam.getString("examId") + "/" + StandInServer.required(params, "clzssId"),
        k -> new ArrayList<>());
    if (add == added.contains(questionId)) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, add ? "该题已加入课堂讲解" : "该题不在课堂讲解中");
    }
    if (add) {
      added.add(questionId);
    } else {
      added.remove(questionId);
    }
    return 1;
  }

  // ---- report tables 5-7, 9, 10 and the excellent / grading settings -----------------------------

  /** Login name -> the excellent bands and the grading levels the teacher saved. */
  private final Map<String, JSONArray> excellentSettings = new HashMap<>();
  private final Map<String, JSONArray> gradingSettings = new HashMap<>();

  private void registerReports(Map<String, StandInServer.Route> routes) {
    String learning = "/so-learning/api";
    routes.put(learning + "/report/grade-rank-comparison", this::rankComparison);
    routes.put(learning + "/report/grade-question-comparison", this::questionComparison);
    routes.put(learning + "/report/grade-knowledge-comparison", this::knowledgeComparison);
    routes.put(learning + "/learning/analysis/excellent-distribution", this::excellentDistribution);
    routes.put(learning + "/learning/analysis/grading-distribution", this::gradingDistribution);
    routes.put(learning + "/learning/analysis/score-passRate", this::scorePassRate);
    routes.put("/so-analysis/api/report/question-difficulty-discriminative", this::questionDifficulty);
    routes.put("/so-exam/api/exam/excellent-setting", (p, t) -> excellentSetting(t));
    routes.put("/so-exam/api/exam/grading-setting", this::gradingSetting);
    routes.put("/so-exam/api/exam/save-excellent-setting", (p, t) -> saveSettings(p, t, excellentSettings));
    routes.put("/so-exam/api/exam/save-grading-setting", (p, t) -> saveSettings(p, t, gradingSettings));
    String group = "/so-exam/api/learning";
    routes.put(group + "/group-clzss-list", this::groupClasses);
    routes.put(group + "/upload-score-clzss", this::uploadScoreClasses);
    routes.put(group + "/group-exam-subject-list", this::groupSubjects);
    routes.put(group + "/studnet-score-rank-list", this::groupStudentRanks);
    routes.put(group + "/group-analysis-list", this::groupClassComparison);
    routes.put(group + "/question-difficulty-discrimination-list",
        (p, t) -> difficulties(exam(p, t), "questionId", "questionTitle", "sequence", "scoreRate", "difficultyDegree",
            "discriminationDegree"));
  }

  private List<JSONObject> classes() {
    return data.getJSONArray("classes").toJavaList(JSONObject.class);
  }

  /** A class (its id and name) with a figure for it. */
  private static JSONObject classRow(JSONObject clzss) {
    JSONObject row = new JSONObject(true);
    row.put("clzssId", clzss.getString("clzssId"));
    row.put("clzssName", clzss.getString("clzssName"));
    return row;
  }

  /**
   * Each class (id, name) with its students, its average total, the rank of that average among the
   * classes, its highest and lowest total.
   */
  private List<JSONObject> classTotals(JSONObject exam) {
    Map<String, Double> averages = new HashMap<>();
    classes().forEach(c -> averages.put(c.getString("clzssId"), totalAverage(exam, students(exam, c.getString("clzssId")))));
    List<JSONObject> rows = new ArrayList<>();
    for (JSONObject clzss : classes()) {
      List<JSONObject> students = students(exam, clzss.getString("clzssId"));
      double average = averages.get(clzss.getString("clzssId"));
      JSONObject row = classRow(clzss);
      row.put("students", students);
      row.put("average", average);
      row.put("rank", String.valueOf(1 + averages.values().stream().filter(a -> a > average).count()));
      row.put("max", number(students.stream().mapToDouble(s -> total(exam, s)).max().orElse(0)));
      row.put("min", number(students.stream().mapToDouble(s -> total(exam, s)).min().orElse(0)));
      rows.add(row);
    }
    return rows;
  }

  @SuppressWarnings("unchecked")
  private static List<JSONObject> studentsOf(JSONObject classTotals) {
    return (List<JSONObject>) classTotals.get("students");
  }

  /** Each class's attendance and its average, highest and lowest total, ranked by average among the classes. */
  private Object rankComparison(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    JSONArray list = new JSONArray();
    for (JSONObject totals : classTotals(exam)) {
      JSONObject row = classRow(totals);
      row.put("totalStudentCount", String.valueOf(data.getJSONArray("students").stream()
          .filter(s -> totals.getString("clzssId").equals(((JSONObject) s).getString("clzssId"))).count()));
      row.put("attendStudentCount", String.valueOf(studentsOf(totals).size()));
      row.put("absentStudentCount", "0");
      JSONObject subject = new JSONObject(true);
      subject.put("examSubjectValue", exam.getIntValue("subjectBaseId"));
      subject.put("avgScore", number(totals.getDoubleValue("average")));
      subject.put("maxScore", totals.getString("max"));
      subject.put("minScore", totals.getString("min"));
      subject.put("rank", totals.getString("rank"));
      row.put("subjectScoreList", new JSONArray(List.of(subject)));
      list.add(row);
    }
    return list;
  }

  /** Each question with each class's average score and score rate on it. */
  private Object questionComparison(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    JSONArray items = exam.getJSONArray("questions");
    JSONArray list = new JSONArray();
    for (int q = 0; q < items.size(); q++) {
      JSONObject question = items.getJSONObject(q);
      JSONObject row = new JSONObject(true);
      row.put("questionId", question.getString("questionId"));
      row.put("questionTitle", question.getString("questionTitle"));
      row.put("questionScore", number(question.getDoubleValue("questionScore")));
      row.put("sequence", String.valueOf(q + 1));
      JSONArray details = new JSONArray();
      for (JSONObject clzss : classes()) {
        List<JSONObject> students = students(exam, clzss.getString("clzssId"));
        JSONObject detail = classRow(clzss);
        detail.put("avgScore", number(questionAverage(exam, students, q)));
        detail.put("scoreRate", rate(questionAverage(exam, students, q) / question.getDoubleValue("questionScore")));
        details.add(detail);
      }
      row.put("clzssQuestionDetail", details);
      list.add(row);
    }
    return list;
  }

  /** Each knowledge point of the exam's questions with each class's average and rate on its questions. */
  private Object knowledgeComparison(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    JSONArray items = exam.getJSONArray("questions");
    Map<String, List<Integer>> points = new java.util.LinkedHashMap<>();
    for (int q = 0; q < items.size(); q++) {
      JSONArray knowledge = analysisOf(items.getJSONObject(q).get("questionId")).getJSONArray("knowledge");
      for (Object name : knowledge == null ? new JSONArray() : knowledge) {
        points.computeIfAbsent((String) name, k -> new ArrayList<>()).add(q);
      }
    }
    JSONArray list = new JSONArray();
    points.forEach((name, questions) -> {
      JSONObject row = new JSONObject(true);
      row.put("knowledgeId", String.valueOf(list.size() + 1));
      row.put("knowledgeName", name);
      JSONArray titles = new JSONArray();
      double full = 0;
      for (int q : questions) {
        JSONObject question = items.getJSONObject(q);
        JSONObject title = new JSONObject(true);
        title.put("questionId", question.getString("questionId"));
        title.put("questionTitle", question.getString("questionTitle"));
        titles.add(title);
        full += question.getDoubleValue("questionScore");
      }
      row.put("questionList", titles);
      JSONArray details = new JSONArray();
      for (JSONObject clzss : classes()) {
        List<JSONObject> students = students(exam, clzss.getString("clzssId"));
        double average = questions.stream().mapToDouble(q -> questionAverage(exam, students, q)).sum();
        JSONObject detail = classRow(clzss);
        detail.put("clzssAvgScore", number(average));
        detail.put("clzssScoreRate", rate(average / full));
        details.add(detail);
      }
      row.put("clzssKnowledgeDetail", details);
      list.add(row);
    });
    return list;
  }

  /** The teacher's excellent bands (rates of the full score, best first), else the default ones. */
  private JSONArray excellentSetting(String token) {
    JSONArray saved = excellentSettings.get(account.apply(token).getString("loginName"));
    return saved != null ? saved : data.getJSONObject("reportSettings").getJSONArray("excellent");
  }

  private Object gradingSetting(JSONObject params, String token) {
    JSONArray saved = gradingSettings.get(account.apply(token).getString("loginName"));
    JSONArray levels = saved != null ? saved : data.getJSONObject("reportSettings").getJSONArray("grading");
    String code = params.getString("gradingCode");
    if (code == null || code.isEmpty()) {
      return levels;
    }
    JSONArray some = new JSONArray();
    levels.stream().map(JSONObject.class::cast).filter(l -> l.getIntValue("gradingCode") <= Integer.parseInt(code))
        .forEach(some::add);
    return some;
  }

  /** Keeps the posted list of settings (a body that is a list) for the teacher. */
  private Object saveSettings(JSONObject params, String token, Map<String, JSONArray> kept) {
    JSONArray list = params.getJSONArray("list");
    if (list == null || list.isEmpty()) {
      throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "设置不能为空");
    }
    kept.put(account.apply(token).getString("loginName"), list);
    return true;
  }

  /** Per class: how many students' total score rate falls in each excellent band. */
  private Object excellentDistribution(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    JSONArray bands = excellentSetting(token);
    JSONArray list = new JSONArray();
    for (JSONObject clzss : classes()) {
      JSONObject row = classRow(clzss);
      putBands(row, exam, students(exam, clzss.getString("clzssId")), bands);
      list.add(row);
    }
    return list;
  }

  /**
   * Puts how many of the students fall in each band, and their share: by the rank of their total
   * in the grade for bands by rank (statisticType 2), else by their total score rate.
   */
  private void putBands(JSONObject row, JSONObject exam, List<JSONObject> students, JSONArray bands) {
    String[] names = {"excellent", "good", "pass", "fail", "low"};
    List<JSONObject> grade = students(exam, null);
    for (int b = 0; b < names.length && b < bands.size(); b++) {
      JSONObject band = bands.getJSONObject(b);
      long count = band.getIntValue("statisticType") == 2
          ? students.stream().mapToInt(s -> rank(exam, s, grade))
              .filter(r -> r >= band.getIntValue("rankStart") && r <= band.getIntValue("rankEnd")).count()
          : students.stream().mapToDouble(s -> total(exam, s) / exam.getDoubleValue("examScore"))
          .filter(r -> r >= band.getDoubleValue("rateStart") && (r < band.getDoubleValue("rateEnd") || r >= 1 && band.getDoubleValue("rateEnd") >= 1))
          .count();
      row.put(names[b] + "Count", String.valueOf(count));
      row.put(names[b] + "Rate", students.isEmpty() ? "0" : rate((double) count / students.size()));
    }
  }

  /** Per class and level: students from the level's score up to the level above, the share at or above it, those just under it. */
  private Object gradingDistribution(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    JSONArray levels = (JSONArray) gradingSetting(new JSONObject(), token);
    JSONArray list = new JSONArray();
    for (JSONObject clzss : classes()) {
      List<JSONObject> students = students(exam, clzss.getString("clzssId"));
      JSONObject row = classRow(clzss);
      JSONArray distribution = new JSONArray();
      double upper = Double.MAX_VALUE;
      for (int l = 0; l < levels.size(); l++) {
        JSONObject level = levels.getJSONObject(l);
        double line = level.getDoubleValue("scoreStart");
        double top = upper;
        JSONObject entry = new JSONObject(true);
        entry.put("gradingCode", level.getString("gradingCode"));
        entry.put("score", number(line));
        entry.put("count", String.valueOf(students.stream().filter(s -> total(exam, s) >= line && total(exam, s) < top).count()));
        long passed = students.stream().filter(s -> total(exam, s) >= line).count();
        entry.put("passRate", students.isEmpty() ? "0" : rate((double) passed / students.size()));
        entry.put("passCriticalCount", String.valueOf(students.stream()
            .filter(s -> total(exam, s) < line && total(exam, s) >= line - level.getDoubleValue("criticalScore")).count()));
        distribution.add(entry);
        upper = line;
      }
      row.put("clzssGradingDistributionList", distribution);
      list.add(row);
    }
    return list;
  }

  /** The total score that the asked pass rate reaches (passRateList), or the pass rate of a score (scoreList). */
  private Object scorePassRate(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    List<Double> totals = new ArrayList<>();
    students(exam, null).forEach(s -> totals.add(total(exam, s)));
    totals.sort(java.util.Collections.reverseOrder());
    JSONArray answer = new JSONArray();
    if (params.getString("scoreList") != null) {
      double score = params.getDoubleValue("scoreList");
      answer.add(Double.valueOf(rate(totals.stream().filter(t -> t >= score).count() / (double) totals.size())));
    } else {
      double passRate = Double.parseDouble(StandInServer.required(params, "passRateList"));
      int reached = (int) Math.ceil(passRate * totals.size());
      answer.add(totals.get(Math.max(0, Math.min(totals.size(), reached) - 1)));
    }
    return answer;
  }

  /**
   * Each question's grade score rate, its difficulty (1 - rate) and its discrimination: the rate of
   * the better half of the grade (by total) less that of the other half.
   */
  private Object questionDifficulty(JSONObject params, String token) {
    return difficulties(exam(params, token), "examQuestionId", "examQuestionTitle", "examQuestionSequence",
        "gradeScoreRate", "difficultyRate", "discriminativePower");
  }

  /** The same figures under the names of the exam group's report: id, title, sequence, rate, difficulty, discrimination. */
  private JSONArray difficulties(JSONObject exam, String... keys) {
    List<JSONObject> grade = new ArrayList<>(students(exam, null));
    grade.sort((a, b) -> Double.compare(total(exam, b), total(exam, a)));
    List<JSONObject> upper = grade.subList(0, (grade.size() + 1) / 2);
    List<JSONObject> lower = grade.subList(grade.size() / 2, grade.size());
    JSONArray items = exam.getJSONArray("questions");
    JSONArray list = new JSONArray();
    for (int q = 0; q < items.size(); q++) {
      JSONObject question = items.getJSONObject(q);
      double full = question.getDoubleValue("questionScore");
      double rate = questionAverage(exam, grade, q) / full;
      JSONObject row = new JSONObject(true);
      row.put(keys[0], question.getString("questionId"));
      row.put(keys[1], question.getString("questionTitle"));
      row.put(keys[2], q + 1);
      row.put(keys[3], rate(rate));
      row.put(keys[4], rate(1 - rate));
      row.put(keys[5], rate((questionAverage(exam, upper, q) - questionAverage(exam, lower, q)) / full));
      list.add(row);
    }
    return list;
  }

  // ---- exam groups (joint exams of several subjects): report tables 100-103 -----------------------

  private JSONObject group(JSONObject params) {
    String groupId = StandInServer.required(params, "groupId");
    for (Object item : data.getJSONArray("examGroups")) {
      if (groupId.equals(((JSONObject) item).getString("groupId"))) {
        return (JSONObject) item;
      }
    }
    throw new StandInServer.ApiError(StandInServer.PARAMS_ERROR, "联考不存在: " + groupId);
  }

  /** The group's exam of the asked subject (examSubjectValue or subjectBaseId), else its first exam. */
  private String groupExamId(JSONObject params) {
    JSONArray subjects = group(params).getJSONArray("subjects");
    for (Object item : subjects) {
      JSONObject subject = (JSONObject) item;
      if (subject.getString("examSubjectValue").equals(params.getString("examSubjectValue"))
          || subject.getString("examSubjectValue").equals(params.getString("subjectBaseId"))) {
        return subject.getString("examId");
      }
    }
    return subjects.getJSONObject(0).getString("examId");
  }

  private List<JSONObject> groupExams(JSONObject params, String token) {
    List<JSONObject> exams = new ArrayList<>();
    for (Object subject : group(params).getJSONArray("subjects")) {
      JSONObject query = new JSONObject();
      query.put("examId", ((JSONObject) subject).getString("examId"));
      exams.add(exam(query, token));
    }
    return exams;
  }

  /** The classes of the group's grade with their students. */
  private Object groupClasses(JSONObject params, String token) {
    account.apply(token);
    String gradeId = group(params).getString("gradeId");
    JSONArray list = new JSONArray();
    for (JSONObject clzss : classes()) {
      if (gradeId.equals(clzss.getString("gradeId"))) {
        JSONObject row = classRow(clzss);
        row.put("clzssType", 1);
        row.put("sort", list.size() + 1);
        row.put("studentCount", data.getJSONArray("students").stream()
            .filter(s -> clzss.getString("clzssId").equals(((JSONObject) s).getString("clzssId"))).count());
        list.add(row);
      }
    }
    return list;
  }

  /** The classes of the exam's grade whose scores are in. */
  private Object uploadScoreClasses(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    JSONArray list = new JSONArray();
    for (JSONObject clzss : classes()) {
      if (exam.getString("gradeId").equals(clzss.getString("gradeId")) && !students(exam, clzss.getString("clzssId")).isEmpty()) {
        JSONObject row = new JSONObject(true);
        row.put("id", clzss.getString("clzssId"));
        row.put("fullName", clzss.getString("clzssName"));
        row.put("clzssName", clzss.getString("clzssName"));
        row.put("gradeId", clzss.getString("gradeId"));
        row.put("clzssType", 1);
        row.put("sort", list.size() + 1);
        list.add(row);
      }
    }
    return list;
  }

  /** The group's subjects, each with its exam and full score. */
  private Object groupSubjects(JSONObject params, String token) {
    JSONArray list = new JSONArray();
    for (JSONObject exam : groupExams(params, token)) {
      JSONObject subject = (JSONObject) group(params).getJSONArray("subjects").stream()
          .filter(g -> exam.getString("examId").equals(((JSONObject) g).getString("examId"))).findFirst().get();
      JSONObject row = new JSONObject(true);
      row.put("examSubjectName", subject.getString("examSubjectName"));
      row.put("examSubjectValue", subject.getIntValue("examSubjectValue"));
      row.put("subjectBaseId", exam.getString("subjectBaseId"));
      row.put("examIds", new JSONArray(List.of(exam.getString("examId"))));
      row.put("paperIds", new JSONArray(List.of(paperId(exam))));
      row.put("subjectScore", number(exam.getDoubleValue("examScore")));
      list.add(row);
    }
    return list;
  }

  /** The students of the group (of one class when clzssId is given), best total first, a page at a time. */
  private Object groupStudentRanks(JSONObject params, String token) {
    List<JSONObject> exams = groupExams(params, token);
    String clzssId = params.getString("clzssId");
    List<JSONObject> rows = new ArrayList<>();
    for (JSONObject student : students(exams.get(0), null)) {
      if (clzssId != null && !clzssId.isEmpty() && !clzssId.equals(student.getString("clzssId"))) {
        continue;
      }
      JSONObject row = new JSONObject(true);
      row.put("studentId", student.getIntValue("studentId"));
      row.put("studentName", student.getString("studentName"));
      row.put("studentNo", student.getString("studentNo"));
      row.put("studentSex", student.getString("studentSex"));
      row.put("clzssId", student.getString("clzssId"));
      row.put("clzssName", classes().stream().filter(c -> c.getString("clzssId").equals(student.getString("clzssId")))
          .findFirst().get().getString("clzssName"));
      row.put("interimStatus", "1");
      double sum = 0;
      JSONArray details = new JSONArray();
      for (JSONObject exam : exams) {
        List<JSONObject> grade = students(exam, null);
        JSONObject detail = new JSONObject(true);
        detail.put("examSubjectName", exam.getString("examName"));
        detail.put("examSubjectValue", exam.getIntValue("subjectBaseId"));
        detail.put("examScore", number(exam.getDoubleValue("examScore")));
        detail.put("score", number(total(exam, student)));
        detail.put("avgScore", number(totalAverage(exam, grade)));
        detail.put("attendCount", String.valueOf(grade.size()));
        detail.put("clzssRank", String.valueOf(rank(exam, student, students(exam, student.getString("clzssId")))));
        detail.put("gradeRank", String.valueOf(rank(exam, student, grade)));
        detail.put("isAbsent", 0);
        details.add(detail);
        sum += total(exam, student);
      }
      row.put("score", number(sum));
      row.put("subjectScoreDetailList", details);
      rows.add(row);
    }
    rows.sort((a, b) -> Double.compare(b.getDoubleValue("score"), a.getDoubleValue("score")));
    int size = Math.max(1, params.getIntValue("pageSize"));
    int from = Math.min(rows.size(), (Math.max(1, params.getIntValue("pageNo")) - 1) * size);
    return new JSONArray(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
  }

  /** Each class on the group's exam of the asked subject: attendance, averages and their rank, bands. */
  private Object groupClassComparison(JSONObject params, String token) {
    JSONObject exam = exam(params, token);
    JSONArray list = new JSONArray();
    for (JSONObject totals : classTotals(exam)) {
      List<JSONObject> students = studentsOf(totals);
      double average = totals.getDoubleValue("average");
      JSONObject row = classRow(totals);
      row.put("attendCount", String.valueOf(students.size()));
      row.put("absentCount", "0");
      row.put("avgScore", number(average));
      row.put("avgScoreRank", totals.getString("rank"));
      row.put("maxScore", totals.getString("max"));
      row.put("minScore", totals.getString("min"));
      row.put("standDevi", number(Math.sqrt(students.stream().mapToDouble(s -> Math.pow(total(exam, s) - average, 2))
          .average().orElse(0))));
      putBands(row, exam, students, excellentSetting(token));
      list.add(row);
    }
    return list;
  }
}
