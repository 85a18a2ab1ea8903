/*
 * Carries one question of a unified exam summary as parsed from the API, with sub-questions nested
 * in childrenList, and derives display text from its raw fields. getAnswerDistribution merges the
 * fill-in answer-quality rows into the option distribution on every call, so it edits the stored
 * list instead of only reading it. The percent helpers turn fraction strings into one-decimal
 * percent text and an opening HTML font tag chosen by the sign of compareRate. Nested beans hold
 * option counts, knowledge points, fill-in quality rows and the question's file paths, and the key
 * classes name the int codes used by questionType, markingType and ifRelated.
 */
package com.valdarex.jk.education.beans.learning;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.jk.education.config.api.AppUrls;
import com.valdarex.jk.education.config.api.ImageUrlHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 统考试卷总汇中，题目实体类
 */

public class ExamQuestionSummary {


    /**
     * 重要说明：此处变量应与API定义保持一致
     */
    private int contentQuestionId;
    private String answer; //学生答案
    private String answerImage;
    /**
     * Sub-questions; ExamQuestionTotalSummary.formatData walks this tree and copies
     * questionContent down to children that lack it.
     */
    private List<ExamQuestionSummary> childrenList;
    private String clzssAvgScore;
    private String clzssRate;
    /**
     * Fraction text parsed by getShowCompareRate and getShowCompareRateColor; it must be a valid
     * float string before either is called.
     */
    private String compareRate;
    private String compareResult;
    private String examId;
    private String examName;
    /**
     * Fraction text; getGradeScoreRate returns it raw (or "0%" when empty), while
     * getShowGradeScoreRate scales it by 100.
     */
    private String gradeScoreRate;
    private int ifRelated; //试题关联类型 1：关联 2：填空不计分（无关联内容） 0:没关联
    private String isDifficultQuestion; //是否难题
    private String isRevised; //是否修正
    private int isTracked;
    /**
     * Option rows from the API; getAnswerDistribution edits this list in place and returns it, so
     * the setter's list, this field and the getter's result are one object.
     */
    private List<AnswerDistributionBean> answerDistribution;
    private List<KnowledgeListBean> knowledgeList;
    /**
     * Compared against MarkingTypeKey codes: 1 with score, 2 without score.
     */
    private int markingType;
    private String paperId;
    private String parentQuestionId;
    /**
     * The JSON key is the singular perQuestionAnalyseAnswerQuality; each row becomes an extra
     * entry at the head of getAnswerDistribution's result.
     */
    @JSONField(name = "perQuestionAnalyseAnswerQuality")
    private List<PerQuestionAnalyseAnswerQuality> perQuestionAnalyseAnswerQualityList; //填空题选项比例

    /**
     * 标识当前题目是否被添加到试题篮
     */
    @JSONField(name = "questionBasketStatus")
    private boolean isAddToBasket;
    /**
     * 标识当前题目是否被添加到讲义
     */
    private boolean isAddLectures;
    /**
     * May be null in a sub-question until ExamQuestionTotalSummary.formatData assigns the parent's
     * instance.
     */
    private QuestionContentBean questionContent;
    private String questionId;
    private String questionTitle;
    /**
     * Codes from QuestionTypeKey; its comments mark both 1 and 4 as fill-in.
     */
    private int questionType;
    private String rightAnswer;
    private String rootQuestionId;
    private String rootQuestionTitle;
    private String score;
    private String scoreRate;
    private int sequence;
    private String questionScore; //题目满分

    /**
     * 是否显示添加或移除按钮
     */
    private boolean isNeedShowAddOrRemoveBtn = true;

    public String getAnswer() {
        return answer;
    }

    /**
     * Rebuilds the list on each call in two steps and returns the field itself. Example: stored
     * [A, B] with empty answerQuality and quality rows [q1, q2] yields [q1', q2', A, B]; a second
     * call first drops q1' and q2' when their answerQuality is non-empty, then prepends fresh
     * copies, so the size stays the same. Returns null when answerDistribution is null and the
     * quality list is null or empty.
     */
    public List<AnswerDistributionBean> getAnswerDistribution() {
        // 过滤重复数据
        if (answerDistribution != null) {
            // Removes through the iterator so the list can shrink while it is walked; a for-each
            // loop calling list.remove would throw ConcurrentModificationException.
            Iterator<AnswerDistributionBean> answerDistributionBeanIterator = answerDistribution.iterator();
            while (answerDistributionBeanIterator.hasNext()) {
                AnswerDistributionBean answerDistributionBean = answerDistributionBeanIterator.next();
                // Only rows with null or empty answerQuality survive; rows carrying a quality
                // value are the kind this method adds below.
                if (!TextUtils.isEmpty(answerDistributionBean.getAnswerQuality())) {
                    answerDistributionBeanIterator.remove();
                }
            }
        }
        // 添加填空题选项内容
        if (perQuestionAnalyseAnswerQualityList != null) {
            // Created lazily, so an empty quality list leaves answerDistribution untouched,
            // including when it is null.
            List<AnswerDistributionBean> answerDistributionBeanList = null;
            for (PerQuestionAnalyseAnswerQuality answerQuality : perQuestionAnalyseAnswerQualityList) {
                if (answerDistributionBeanList == null) {
                    answerDistributionBeanList = new ArrayList<>();
                }
                // Each quality row becomes an option row with an empty answerCode and isTrueAnswer
                // 1, so isTrueAnswer() is true for every such row; count, value, question id and
                // quality are copied across.
                AnswerDistributionBean answerDistributionBean = new AnswerDistributionBean();
                answerDistributionBean.setCount(answerQuality.getCount());
                answerDistributionBean.setAnswerValue(answerQuality.getAnswerValue());
                answerDistributionBean.setAnswerCode("");
                answerDistributionBean.setQuestionId(answerQuality.getQuestionId());
                answerDistributionBean.setAnswerQuality(answerQuality.getAnswerQuality());
                answerDistributionBean.setIsTrueAnswer(1);
                answerDistributionBeanList.add(answerDistributionBean);
            }
            if (answerDistributionBeanList != null) {
                // Creates the list when the API sent no distribution, so the quality rows still
                // appear.
                if (answerDistribution == null) answerDistribution = new ArrayList<>();
                // Index 0 puts the fill-in rows ahead of the option rows, in the quality list's
                // order.
                answerDistribution.addAll(0, answerDistributionBeanList);
            }
        }
        // Callers that change the returned list change this bean.
        return answerDistribution;
    }

    public String getAnswerImage() {
        return answerImage;
    }

    public List<ExamQuestionSummary> getChildrenList() {
        return childrenList;
    }

    public String getClzssAvgScore() {
        return clzssAvgScore;
    }

    public String getClzssRate() {
        return clzssRate;
    }

    public String getCompareRate() {
        return compareRate;
    }

    public String getCompareResult() {
        return compareResult;
    }

    public int getContentQuestionId() {
        return contentQuestionId;
    }

    public String getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    /**
     * Falls back to "0%" for null or empty text but otherwise returns the stored string unchanged,
     * not scaled by 100; getShowGradeScoreRate gives formatted percent text.
     */
    public String getGradeScoreRate() {
        return TextUtils.isEmpty(gradeScoreRate) ? "0%" : gradeScoreRate;
    }

    public int getIfRelated() {
        return ifRelated;
    }

    public String getIsDifficultQuestion() {
        return isDifficultQuestion;
    }

    public String getIsRevised() {
        return isRevised;
    }

    public int getIsTracked() {
        return isTracked;
    }

    public List<KnowledgeListBean> getKnowledgeList() {
        return knowledgeList;
    }

    public int getMarkingType() {
        return markingType;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getParentQuestionId() {
        return parentQuestionId;
    }

    public List<PerQuestionAnalyseAnswerQuality> getPerQuestionAnalyseAnswerQualityList() {
        return perQuestionAnalyseAnswerQualityList;
    }

    public QuestionContentBean getQuestionContent() {
        return questionContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionScore() {
        return questionScore;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getRootQuestionId() {
        return rootQuestionId;
    }

    public String getRootQuestionTitle() {
        return rootQuestionTitle;
    }

    public String getScore() {
        return score;
    }

    public String getScoreRate() {
        return scoreRate;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * compareRate must hold a parseable number: Float.valueOf throws NullPointerException on null
     * and NumberFormatException on empty or malformed text. The value is a fraction; for example,
     * 0.125 gives "+12.5%", -0.05 gives "-5.0%" and 0 gives "相同", with one decimal place per
     * NumberFormatUtil.format.
     */
    public String getShowCompareRate() {
        float compareRateFloat = Float.valueOf(compareRate);
        // Exact zero test; any non-zero fraction, however small, takes a signed branch.
        if (compareRateFloat == 0) {
            return "相同";
        } else if (compareRateFloat > 0) {
            return "+" + NumberFormatUtil.format(compareRateFloat * 100, 1, true) + "%";
        } else {
            // No sign is prefixed here because the formatted negative number already carries its
            // minus.
            return NumberFormatUtil.format(compareRateFloat * 100, 1, true) + "%";
        }
    }

    /**
     * Returns only an opening font tag for an HTML string, so the text and the closing tag must
     * come from the caller. Branches match getShowCompareRate: zero gives #333333, a positive
     * fraction #538f1e, a negative one #ff2856, and the same parse rules on compareRate apply.
     */
    public String getShowCompareRateColor() {
        float compareRateFloat = Float.valueOf(compareRate);
        if (compareRateFloat == 0) {
            return "<font color=\"#333333\">";
        } else if (compareRateFloat > 0) {
            return "<font color=\"#538f1e\">";
        } else {
            return "<font color=\"#ff2856\">";
        }
    }

    /**
     * Null or empty text gives "0.0%"; otherwise the fraction is parsed and scaled by 100, so
     * "0.125" gives "12.5%". Non-numeric text makes Float.valueOf throw NumberFormatException.
     */
    public String getShowGradeScoreRate() {
        if (TextUtils.isEmpty(gradeScoreRate)) {
            return "0.0%";
        } else {
            return NumberFormatUtil.format(Float.valueOf(gradeScoreRate) * 100, 1, true) + "%";
        }
    }

    public boolean isAddLectures() {
        return isAddLectures;
    }

    /**
     * Backed by the questionBasketStatus JSON key through the field annotation.
     */
    public boolean isAddToBasket() {
        return isAddToBasket;
    }

    /**
     * Reads true unless setNeedShowAddOrRemoveBtn(false) has been called.
     */
    public boolean isNeedShowAddOrRemoveBtn() {
        return isNeedShowAddOrRemoveBtn;
    }

    public void setAddLectures(boolean addLectures) {
        isAddLectures = addLectures;
    }

    public void setAddToBasket(boolean addToBasket) {
        isAddToBasket = addToBasket;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Stored as given and later edited in place by getAnswerDistribution, so the list must allow
     * removal and insertion whenever that method has rows to drop or add.
     */
    public void setAnswerDistribution(List<AnswerDistributionBean> answerDistribution) {
        this.answerDistribution = answerDistribution;
    }

    public void setAnswerImage(String answerImage) {
        this.answerImage = answerImage;
    }

    public void setChildrenList(List<ExamQuestionSummary> childrenList) {
        this.childrenList = childrenList;
    }

    public void setClzssAvgScore(String clzssAvgScore) {
        this.clzssAvgScore = clzssAvgScore;
    }

    public void setClzssRate(String clzssRate) {
        this.clzssRate = clzssRate;
    }

    public void setCompareRate(String compareRate) {
        this.compareRate = compareRate;
    }

    public void setCompareResult(String compareResult) {
        this.compareResult = compareResult;
    }

    public void setContentQuestionId(int contentQuestionId) {
        this.contentQuestionId = contentQuestionId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setGradeScoreRate(String gradeScoreRate) {
        this.gradeScoreRate = gradeScoreRate;
    }

    public void setIfRelated(int ifRelated) {
        this.ifRelated = ifRelated;
    }

    public void setIsDifficultQuestion(String isDifficultQuestion) {
        this.isDifficultQuestion = isDifficultQuestion;
    }

    public void setIsRevised(String isRevised) {
        this.isRevised = isRevised;
    }

    public void setIsTracked(int isTracked) {
        this.isTracked = isTracked;
    }

    public void setKnowledgeList(List<KnowledgeListBean> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }

    public void setMarkingType(int markingType) {
        this.markingType = markingType;
    }

    public void setNeedShowAddOrRemoveBtn(boolean needShowAddOrRemoveBtn) {
        isNeedShowAddOrRemoveBtn = needShowAddOrRemoveBtn;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public void setPerQuestionAnalyseAnswerQualityList(List<PerQuestionAnalyseAnswerQuality> perQuestionAnalyseAnswerQualityList) {
        this.perQuestionAnalyseAnswerQualityList = perQuestionAnalyseAnswerQualityList;
    }

    public void setQuestionContent(QuestionContentBean questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionScore(String questionScore) {
        this.questionScore = questionScore;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public void setRootQuestionId(String rootQuestionId) {
        this.rootQuestionId = rootQuestionId;
    }

    public void setRootQuestionTitle(String rootQuestionTitle) {
        this.rootQuestionTitle = rootQuestionTitle;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScoreRate(String scoreRate) {
        this.scoreRate = scoreRate;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * One option's share of answers: code, value, how many chose it and whether it is correct.
     * getAnswerDistribution also builds instances from fill-in quality rows.
     */
    public static class AnswerDistributionBean {


        /**
         * answerCode : A
         * answerQuality :
         * answerRate : 20%
         * id :
         * isTrueAnswer : 0
         * questionId : 723618
         */

        /**
         * 重要说明：此处变量应与API定义保持一致
         */
        private String answerCode;
        /**
         * Empty for ordinary option rows; a non-empty value marks a row that getAnswerDistribution
         * drops and rebuilds on each call.
         */
        private String answerQuality;
        private String answerRate;
        private String answerValue; //选择题选项
        private int count; //人数
        private int isTrueAnswer; //是否为正确答案
        private String questionId;

        public String getAnswerCode() {
            return answerCode;
        }

        public String getAnswerQuality() {
            return answerQuality;
        }

        public String getAnswerRate() {
            return answerRate;
        }

        public String getAnswerValue() {
            return answerValue;
        }

        public int getCount() {
            return count;
        }

        public int getIsTrueAnswer() {
            return isTrueAnswer;
        }

        public String getQuestionId() {
            return questionId;
        }

        /**
         * True only for exactly 1; 0 and any other code read false.
         */
        public boolean isTrueAnswer() {
            return isTrueAnswer == 1;
        }

        public void setAnswerCode(String answerCode) {
            this.answerCode = answerCode;
        }

        public void setAnswerQuality(String answerQuality) {
            this.answerQuality = answerQuality;
        }

        public void setAnswerRate(String answerRate) {
            this.answerRate = answerRate;
        }

        public void setAnswerValue(String answerValue) {
            this.answerValue = answerValue;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIsTrueAnswer(int isTrueAnswer) {
            this.isTrueAnswer = isTrueAnswer;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }
    }

    /**
     * Knowledge point linked to the question; only the tracking flag, id and name are mapped, so
     * other keys in the sample above are not kept by this class.
     */
    public static class KnowledgeListBean {

        /**
         * effectiveTime :
         * enableValue :
         * id :
         * isLearned : 0
         * isTracked : 0
         * knowledgeId : 15040282
         * knowledgeName : 磁场的描述
         * keyStatus : -1
         */

        /**
         * 重要说明：此处变量应与API定义保持一致
         */
        private int isTracked;
        private String knowledgeId;
        private String knowledgeName;

        public int getIsTracked() {
            return isTracked;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public void setIsTracked(int isTracked) {
            this.isTracked = isTracked;
        }

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }
    }

    /**
     * Fill-in answer quality row from the API; getAnswerDistribution copies all four of its fields
     * into a new AnswerDistributionBean.
     */
    public static class PerQuestionAnalyseAnswerQuality {
        private int count;
        private String answerQuality;
        private String questionId;
        private String answerValue;

        public String getAnswerQuality() {
            return answerQuality;
        }

        public String getAnswerValue() {
            return answerValue;
        }

        public int getCount() {
            return count;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setAnswerQuality(String answerQuality) {
            this.answerQuality = answerQuality;
        }

        public void setAnswerValue(String answerValue) {
            this.answerValue = answerValue;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }
    }

    /**
     * Relative paths to the question's document, HTML, image and text files; the format getters
     * pass the HTML and image paths through AppUrls and ImageUrlHelper.
     */
    public static class QuestionContentBean {

        /**
         * contentQuestionId : 723618
         * docPath : source/education/exam/2017-01-05/56c1b02f-0cd7-400c-ad1b-f16316eac2bd/exam/2017-01-05/56c1b02f-0cd7-400c-ad1b-f16316eac2bd/0%E9%A2%98%E5%9E%8B3.docx
         * examId : 2017010510200033
         * htmlPath : source/education/exam/2017-01-05/56c1b02f-0cd7-400c-ad1b-f16316eac2bd/file/0%E9%A2%98%E5%9E%8B3.html
         * imgPath : source/education/exam/2017-01-05/56c1b02f-0cd7-400c-ad1b-f16316eac2bd/img/exam_img_37465724.pic
         * paperId : ll240138
         * questionId : 723618
         * txtPath : source/education/exam/2017-01-05/56c1b02f-0cd7-400c-ad1b-f16316eac2bd/txt/0%E9%A2%98%E5%9E%8B3.txt
         */

        /**
         * 重要说明：此处变量应与API定义保持一致
         */
        private String docPath;
        private String examId;
        private String htmlPath;
        private String imgPath;
        private String questionId;
        private String txtPath;

        public String getDocPath() {
            return docPath;
        }

        public String getExamId() {
            return examId;
        }

        /**
         * Returns the stored path run through AppUrls.questionFileUrl; the raw path is still
         * available from getHtmlPath.
         */
        public String getFormatHtmlPath() {
            return AppUrls.questionFileUrl(htmlPath);
        }

        /**
         * Passes imgPath to ImageUrlHelper.imageUrl whatever it holds; check isNoPic first, since
         * a null or placeholder path is handed over too.
         */
        public String getFormatImgPath() {
            return ImageUrlHelper.imageUrl(imgPath);
        }


        public String getHtmlPath() {
            return htmlPath;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getTxtPath() {
            return txtPath;
        }

        /**
         * True for null or empty htmlPath; any other text, even whitespace, counts as present.
         */
        public boolean isNoHtml() {
            return TextUtils.isEmpty(htmlPath);
        }

        /**
         * Also true when the path begins with "nopic.", as in "nopic.png"; "img/nopic.png" is not
         * caught because only the start of the path is checked.
         */
        public boolean isNoPic() {
            return TextUtils.isEmpty(imgPath) || imgPath.startsWith("nopic.");
        }

        public void setDocPath(String docPath) {
            this.docPath = docPath;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public void setHtmlPath(String htmlPath) {
            this.htmlPath = htmlPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setTxtPath(String txtPath) {
            this.txtPath = txtPath;
        }
    }

    /**
     * 题目类型相关key
     */
    public static final class QuestionTypeKey {
        /**
         * 选择题
         */
        public static final int TYPE_0 = 0;
        /**
         * 填空题
         */
        public static final int TYPE_1 = 1;
        /**
         * 问答题
         */
        public static final int TYPE_2 = 2;
        /**
         * 解答题
         */
        public static final int TYPE_3 = 3;
        /**
         * 填空题
         */
        public static final int TYPE_4 = 4;
        /**
         * 组合题
         */
        public static final int TYPE_6 = 6;
    }

    /**
     * 计分方式对应key
     */
    public static final class MarkingTypeKey {
        /**
         * 有分值
         */
        public static final int WITH_SCORE = 1;
        /**
         * 无分值
         */
        public static final int WITHOUT_SCORE = 2;
    }

    /**
     * 是否关联(0:没关联 , 1:关联 , 2:填空不计分)对应key
     */
    public static final class RelatedTypeKey {
        /**
         * 未关联
         */
        public static final int NOT_RELATED_QUESTION = 0;
        /**
         * 已关联
         */
        public static final int RELATED_QUESTION = 1;
        /**
         * 填空不计分
         */
        public static final int FILL_IN_QUESTION_WITHOUT_SCORE = 2;
    }
}
