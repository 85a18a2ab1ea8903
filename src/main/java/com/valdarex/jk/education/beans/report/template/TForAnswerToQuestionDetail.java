/*
 * Models one question's answer analysis in a report: question id, titles, score and several rate
 * and difficulty figures kept as strings, plus answerDetail, a list of chosen answers each holding
 * its students. fastjson reads and writes answerDetail and the plain fields. It skips
 * answerRightDetail, answerRightDetailText and answerWrongDetail in both directions, so those
 * exist only in memory and are filled by code, through the setters or by adding to the lists their
 * getters return. For each student, getScoreRateFormat prefers scoreRate over score, pads whole
 * numbers with ".00" and passes the text to ScoreFormatter.toPercent.
 */
package com.valdarex.jk.education.beans.report.template;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

public class TForAnswerToQuestionDetail {

    private List<AnswerDetailBean> answerDetail;
    /**
     * The three annotated fields are always null right after fastjson parsing and are never
     * written out, so anything placed in them is lost on a JSON round trip.
     */
    @JSONField(serialize = false, deserialize = false)
    private List<AnswerRightDetailBean> answerRightDetail;
    @JSONField(serialize = false, deserialize = false)
    private String answerRightDetailText;
    @JSONField(serialize = false, deserialize = false)
    private List<AnswerWrongDetailBean> answerWrongDetail;
    private String clzssRate;
    private String difficultLevel;
    private String discriminativePower;
    private String gradeRate;
    private String questionId;
    private String questionScore;
    private String questionTitle;
    private String rootQuestionTitle;
    private String sequence;

    /**
     * Unlike the two in-memory lists, this getter does not create a list, so it returns null when
     * the JSON had no answerDetail.
     */
    public List<AnswerDetailBean> getAnswerDetail() {
        return answerDetail;
    }

    /**
     * Never returns null: when the field is null it creates an empty list and stores it, so items
     * a caller adds stay on this object; setAnswerRightDetail(null) clears it, and the next call
     * makes a fresh list.
     */
    public List<AnswerRightDetailBean> getAnswerRightDetail() {
        if (answerRightDetail == null) {
            answerRightDetail = new ArrayList<>();
        }
        return answerRightDetail;
    }

    public String getAnswerRightDetailText() {
        return answerRightDetailText;
    }

    /**
     * Follows the same lazy rule as getAnswerRightDetail: a null field is replaced by a stored
     * empty list before returning.
     */
    public List<AnswerWrongDetailBean> getAnswerWrongDetail() {
        if (answerWrongDetail == null) {
            answerWrongDetail = new ArrayList<>();
        }
        return answerWrongDetail;
    }

    public String getClzssRate() {
        return clzssRate;
    }

    public String getDifficultLevel() {
        return difficultLevel;
    }

    public String getDiscriminativePower() {
        return discriminativePower;
    }

    public String getGradeRate() {
        return gradeRate;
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

    public String getRootQuestionTitle() {
        return rootQuestionTitle;
    }

    public String getSequence() {
        return sequence;
    }

    public void setAnswerDetail(List<AnswerDetailBean> answerDetail) {
        this.answerDetail = answerDetail;
    }

    public void setAnswerRightDetail(List<AnswerRightDetailBean> answerRightDetail) {
        this.answerRightDetail = answerRightDetail;
    }

    public void setAnswerRightDetailText(String answerRightDetailText) {
        this.answerRightDetailText = answerRightDetailText;
    }

    public void setAnswerWrongDetail(List<AnswerWrongDetailBean> answerWrongDetail) {
        this.answerWrongDetail = answerWrongDetail;
    }

    public void setClzssRate(String clzssRate) {
        this.clzssRate = clzssRate;
    }

    public void setDifficultLevel(String difficultLevel) {
        this.difficultLevel = difficultLevel;
    }

    public void setDiscriminativePower(String discriminativePower) {
        this.discriminativePower = discriminativePower;
    }

    public void setGradeRate(String gradeRate) {
        this.gradeRate = gradeRate;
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

    public void setRootQuestionTitle(String rootQuestionTitle) {
        this.rootQuestionTitle = rootQuestionTitle;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    /**
     * One chosen answer with how many picked it (count, a string), whether it is right, and the
     * students who chose it.
     */
    public static class AnswerDetailBean {

        private String chooseAnswer;

        private String count;

        private int rightOrNot;
        private List<StudentListBean> studentList;

        public String getChooseAnswer() {
            return chooseAnswer;
        }

        public String getCount() {
            return count;
        }

        public int getRightOrNot() {
            return rightOrNot;
        }

        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        /**
         * True only when rightOrNot is exactly 1, so the default 0 and any other value read as
         * wrong; the annotation stops fastjson from treating this method as an extra answerRight
         * property.
         */
        @JSONField(serialize = false, deserialize = false)
        public boolean isAnswerRight() {
            return rightOrNot == 1;
        }

        public void setChooseAnswer(String chooseAnswer) {
            this.chooseAnswer = chooseAnswer;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setRightOrNot(int rightOrNot) {
            this.rightOrNot = rightOrNot;
        }

        public void setStudentList(List<StudentListBean> studentList) {
            this.studentList = studentList;
        }

        /**
         * One student under a chosen answer; score and scoreRate are both kept as strings, and
         * getScoreRateFormat reads both.
         */
        public static class StudentListBean {

            private String score;

            private String scoreRate;

            private String studentId;
            private String studentName;

            public String getScore() {
                return score;
            }

            public String getScoreRate() {
                return scoreRate;
            }

            /**
             * 优先使用 scoreRate，没有小数点和百分号时补 .00 再格式化
             */
            public String getScoreRateFormat() {
                // scoreRate wins whenever it is non-null, even if it is empty: with scoreRate ""
                // and score "80", temp stays "" and gets no padding, because isEmpty is true.
                String temp = score;
                if (scoreRate != null) {
                    temp = scoreRate;
                }
                // Only bare whole numbers get ".00", e.g. "85" becomes "85.00", while "85.5" and
                // "85%" pass unchanged; null or empty text goes to toPercent as it is.
                if (!TextUtils.isEmpty(temp) && !temp.contains(".") && !temp.contains("%")) {
                    temp = temp + ".00";
                }
                return ScoreFormatter.toPercent(temp);
            }

            public String getStudentId() {
                return studentId;
            }

            public String getStudentName() {
                return studentName;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setScoreRate(String scoreRate) {
                this.scoreRate = scoreRate;
            }

            public void setStudentId(String studentId) {
                this.studentId = studentId;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

        }
    }

    /**
     * Holds a single summary string; its only constructor takes that string, so there is no
     * no-argument constructor.
     */
    public static class AnswerRightDetailBean {
        private String answerRightSummary;

        public AnswerRightDetailBean(String answerRightSummary) {
            this.answerRightSummary = answerRightSummary;
        }

        public String getAnswerRightSummary() {
            return answerRightSummary;
        }

        public void setAnswerRightSummary(String answerRightSummary) {
            this.answerRightSummary = answerRightSummary;
        }
    }

    public static class AnswerWrongDetailBean {
        private String answerWrongStudentList;
        private String answerWrongStudentScoreRateList;
        private String answerWrongSummary;

        /**
         * The arguments come in the order summary, student list, score-rate list, which differs
         * from the field declaration order; all three are Strings, so a swapped pair still
         * compiles.
         */
        public AnswerWrongDetailBean(String answerWrongSummary, String answerWrongStudentList, String answerWrongStudentScoreRateList) {
            this.answerWrongSummary = answerWrongSummary;
            this.answerWrongStudentList = answerWrongStudentList;
            this.answerWrongStudentScoreRateList = answerWrongStudentScoreRateList;
        }

        public String getAnswerWrongStudentList() {
            return answerWrongStudentList;
        }

        public String getAnswerWrongStudentScoreRateList() {
            return answerWrongStudentScoreRateList;
        }

        public String getAnswerWrongSummary() {
            return answerWrongSummary;
        }

        public void setAnswerWrongStudentList(String answerWrongStudentList) {
            this.answerWrongStudentList = answerWrongStudentList;
        }

        public void setAnswerWrongStudentScoreRateList(String answerWrongStudentScoreRateList) {
            this.answerWrongStudentScoreRateList = answerWrongStudentScoreRateList;
        }

        public void setAnswerWrongSummary(String answerWrongSummary) {
            this.answerWrongSummary = answerWrongSummary;
        }
    }
}
