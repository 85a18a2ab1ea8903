/*
 * Models one exam or assignment record, with simple accessors plus a few display helpers. The JSON
 * key "id" maps to examId. getFormatTitle colors the first match of a search term in the name.
 * getFormatFullScore formats the total score through a string resource. isInOneMonth compares two
 * public date strings that the caller fills in; the Key constants give the codes for examType and
 * markingType.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.R;

import java.io.Serializable;

public class ExamInfo implements Serializable {

    /**
     * fastjson reads and writes this field under the key "id", not under the Java name examId.
     */
    @JSONField(name = "id")
    private long examId;
    private String examName;
    private int examType;
    private float clzssAvgScore;//班级平均分
    private int examScore;//总分
    private int isNewExam;//是否为最新考试
    private int markingType;//是否是自主式作业
    private String produceTime;
    private float scoreRate;
    private boolean useMarkRuleFlag;
    /**
     * date and beforeDate are public and nothing in this class assigns them, so isInOneMonth is
     * only meaningful after a caller sets both.
     */
    public String date;//格式化之后的时间
    public String beforeDate;//格式化之前的时间

    /**
     * EXAM_TYPE_* values are compared with examType and MARKING_TYPE_* values with markingType;
     * the value 1 appears in both groups, so a constant only has meaning against its own field.
     */
    public static final class Key {
        public static final int EXAM_TYPE_EXAM = 0;//考试类型 考试
        public static final int EXAM_TYPE_WORK = 1;
        public static final int MARKING_TYPE_EXAM = 1;//批改类型
        public static final int MARKING_TYPE_WORK = 2;

    }

    public float getClzssAvgScore() {
        return clzssAvgScore;
    }

    public String getDate() {
        return date;
    }

    public long getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public int getExamScore() {
        return examScore;
    }

    public int getExamType() {
        return examType;
    }

    public String getFormatFullScore(Context context) {
        // The total score is passed as the format argument of the full_score_link resource string.
        String s = context.getString(R.string.full_score_link, examScore);
        return s;
    }

    public CharSequence getFormatTitle(Context context, String highlight) {
        // Only the first occurrence is highlighted, and both examName and highlight must be
        // non-null; for example, name "Math Midterm" with highlight "Mid" gives start 5 and colors
        // characters 5 to 7.
        int start = examName.indexOf(highlight);
        // indexOf returns -1 when there is no match, and then the plain name comes back with no
        // span.
        if (start <= -1) {
            return examName;
        }

        int color = context.getResources().getColor(R.color.main_blue);
        SpannableString spannableString = new SpannableString(examName);

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match outside the colored
        // range.
        spannableString.setSpan(
            new ForegroundColorSpan(color),
            start,
            start + highlight.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public int getIsNewExam() {
        return isNewExam;
    }

    public int getMarkingType() {
        return markingType;
    }

    public String getProduceTime() {
        return produceTime;
    }

    public float getScoreRate() {
        return scoreRate;
    }

    /**
     * The result is plain string equality of the two fields, and no date arithmetic happens here:
     * a null or empty beforeDate gives false, and so do two differing strings.
     */
    public boolean isInOneMonth() {
        if (TextUtils.isEmpty(beforeDate) || !TextUtils.equals(beforeDate, date)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isUseMarkRuleFlag() {
        return useMarkRuleFlag;
    }

    public void setClzssAvgScore(float clzssAvgScore) {
        this.clzssAvgScore = clzssAvgScore;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public void setIsNewExam(int isNewExam) {
        this.isNewExam = isNewExam;
    }

    public void setMarkingType(int markingType) {
        this.markingType = markingType;
    }

    public void setProduceTime(String produceTime) {
        this.produceTime = produceTime;
    }

    public void setScoreRate(float scoreRate) {
        this.scoreRate = scoreRate;
    }

    public void setUseMarkRuleFlag(boolean useMarkRuleFlag) {
        this.useMarkRuleFlag = useMarkRuleFlag;
    }

}
