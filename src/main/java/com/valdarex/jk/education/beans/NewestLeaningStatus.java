/*
 * Holds statistics for the newest exam or assignment and picks what three display columns show.
 * Each column N combines getMineN (class value), getOthersN (comparison value), getUnitN and
 * getNewLeaningTitleN. The choice depends on examType, on markingType and, for exam titles, on
 * AuthorityHelper.isShopSchoolAllowed. getOthers1/2 return -512 when there is no comparison value,
 * so callers must check for it before display.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.logging.AuthorityHelper;

public class NewestLeaningStatus {

    public float avgCompareResults;// 平均分的上升/下滑值
    public int avgCompareStatus;// 平均分升高/降低的:-11表示降低，1表示升高。
    public float clzssAvgScore;// 平均分
    public float clzssExcellentRate;// 优率带%
    public float clzssMaxScore;// 最高分
    public float clzssPassingRate;// 及格率带%
    public float correctRate;// 正确率
    public float excellentCompareResults;// 优率的上升/下滑值
    public float excellentCompareStatus;// 优率升高/降低的:-11表示降低，1表示升高。
    public float gradeAvgScore;// 年级平均分
    public float gradeExcellentRate;// 年级优率
    public float gradeMaxScore;// 年级最高分
    public float gradePassingRate;// 年级及格率

    public float gradeRank;// 年级排名第几
    public int lastClzssRank;// 班级最后一名的排名
    public float maxCompareResults;// 最高分上升/降低
    public int maxCompareStatus;// 最高分升高/降低的:-11表示降低，1表示升高。
    public float maxCorrectRate;// 最高正确率
    public int rankCompareStatus;// 排名升高/降低的:-11表示降低，1表示升高。
    public float passingCompareResults;// 及格率比较的上升/下滑值
    public float passingCompareStatus;// 及格率升高/降低的:-11表示降低，1表示升高。
    public int examId;// 考试Id,作业Id
    public String examName;// 名称
    public int schoolId;// 学校Id
    public int markingType;//是否是自主式作业
    public int examType;
    public int lastFlag;//-1 最新考试 0 最新作业 1没有最新考试
    public int uploadClzssSize;
    public int rankCompareResults;// 排名上升/下降幅度
    private boolean useMarkRuleFlag;//是否按学校年级考试

    /**
     * EXAM/WORK are compared with examType and BATCH/NOT_BATCH with markingType; WORK and BATCH
     * share the value 1.
     */
    public static final class Key {
        public static final int EXAM = 0;//考试类型 考试
        public static final int WORK = 1;
        public static final int BATCH = 1;//批改类型
        public static final int NOT_BATCH = 2;

    }

    public String getExamName() {
        return examName;
    }

    /**
     * For NOT_BATCH work, the fractional correctRate is scaled to a percent (0.85 gives 85),
     * matching the "%" from getUnit1; in every other case, the class average is returned
     * unchanged.
     */
    public float getMine1() {
        if (examType == NewestLeaningStatus.Key.WORK && markingType == Key.NOT_BATCH) {
            return correctRate * 100;
        }
        return clzssAvgScore;
    }

    /**
     * Same switch as getMine1, using maxCorrectRate against clzssMaxScore, and it pairs with
     * getUnit2.
     */
    public float getMine2() {
        if (examType == NewestLeaningStatus.Key.WORK && markingType == Key.NOT_BATCH) {
            return maxCorrectRate * 100;
        }
        return clzssMaxScore;
    }

    public String getUnit1() {
        if (examType == Key.WORK && markingType == Key.NOT_BATCH) {
            return "%";
        }
        return "";
    }

    public String getUnit2() {
        if (examType == Key.WORK && markingType == Key.NOT_BATCH) {
            return "%";
        }
        return "";
    }

    /**
     * For any work item, whatever its marking type, this returns the excellence rate as a percent
     * (0.3 gives 30); any other type gets gradeRank.
     */
    public float getMine3() {
        if (examType == Key.WORK) {
            return clzssExcellentRate * 100;
        }
        return gradeRank;
    }

    @JSONField(deserialize = false, serialize = false)
    public CharSequence getNewLeaningTitle1(Context context) {
        if (examType == NewestLeaningStatus.Key.EXAM) {
            // For an exam that only one class uploaded, or when the school permission check fails,
            // the single-class title variant is used.
            if (isOnlyOneClass() || !AuthorityHelper.isShopSchoolAllowed(context)) {
                return context.getString(R.string.learning_status_newest_exam_only_one_class_title_1);
            }

            return context.getString(R.string.learning_status_newest_exam_title_1);
        } else {
            if (markingType == NewestLeaningStatus.Key.BATCH) {
                return context.getString(R.string.learning_status_newest_batch_work_title_1);
            }

            return context.getString(R.string.learning_status_newest_not_batch_work_title_1);
        }
    }

    @JSONField(deserialize = false, serialize = false)
    public CharSequence getNewLeaningTitle2(Context context) {
        if (examType == NewestLeaningStatus.Key.EXAM) {
            if (isOnlyOneClass() || !AuthorityHelper.isShopSchoolAllowed(context)) {
                return context.getString(R.string.learning_status_newest_exam_only_one_class_title_2);

            }
            return context.getString(R.string.learning_status_newest_exam_title_2);
        } else {
            if (markingType == NewestLeaningStatus.Key.BATCH) {
                return context.getString(R.string.learning_status_newest_batch_work_title_2);
            }
            return context.getString(R.string.learning_status_newest_not_batch_work_title_2);
        }
    }

    @JSONField(deserialize = false, serialize = false)
    public CharSequence getNewLeaningTitle3(Context context) {
        if (examType == NewestLeaningStatus.Key.EXAM) {
            return context.getString(R.string.learning_status_newest_exam_title_3);

        } else {
            if (markingType == NewestLeaningStatus.Key.BATCH) {
                return context.getString(R.string.learning_status_newest_batch_work_title_3);
            }
            // Work that is not BATCH has no third-column title, so an empty string is returned.
            return "";
        }
    }

    /**
     * -512 marks that there is no grade-wide comparison value, both for work and for exams
     * uploaded by a single class.
     */
    public float getOthers1() {
        if (examType == Key.WORK) {
            return -512;
        }

        if (isOnlyOneClass()) {
            return -512;
        }
        return gradeAvgScore;

    }

    public float getOthers2() {
        if (examType == Key.WORK) {
            return -512;
        }

        if (isOnlyOneClass()) {
            return -512;
        }

        return gradeMaxScore;
    }

    public float getOthers3() {
        if (examType == Key.WORK) {
            return clzssExcellentRate * 100;
        }

        // With lastFlag -1, the current grade rank is returned unadjusted.
        if (lastFlag == -1) {
            return gradeRank;
        }

        // Otherwise the rank change is undone: a status of 0 or more subtracts and a negative
        // status adds. For example, rank 5 with change 2 gives 3 for status 1 and 7 for status -1.
        return rankCompareStatus >= 0 ? gradeRank - rankCompareResults : gradeRank + rankCompareResults;
    }

    /**
     * "th" matches the rank that getMine3/getOthers3 give for exams; any type other than EXAM gets
     * "%".
     */
    public String getUnit3() {
        if (examType == Key.EXAM) {
            return "th";
        } else {
            return "%";
        }
    }

    /**
     * Returns the same flag as isUseMarkRuleFlag.
     */
    public boolean isAlreadyGradeAssignment() {
        return useMarkRuleFlag;
    }

    /**
     * True only for exams with exactly one uploaded class; zero uploads do not count.
     */
    public boolean isOnlyOneClass() {
        if (uploadClzssSize == 1 && examType == Key.EXAM) {
            return true;
        }
        return false;
    }

    /**
     * The order matters. NOT_BATCH returns false before the type is checked. Exams then need more
     * than one uploaded class. Work shows only when BATCH. Any other examType returns true.
     */
    public boolean isShowLast(Context context) {
        if (markingType == Key.NOT_BATCH) {
            return false;
        } else if (examType == Key.EXAM) {
            return uploadClzssSize > 1;
        } else if (examType == Key.WORK) {
            return markingType == Key.BATCH;
        }

        return true;
    }

    public boolean isUseMarkRuleFlag() {
        return useMarkRuleFlag;
    }

    /**
     * Same condition that getMine1/getMine2/getUnit1/getUnit2 test inline.
     */
    public boolean isWorkNotBatch() {
        return examType == Key.WORK && markingType == Key.NOT_BATCH;
    }

    public void setUseMarkRuleFlag(boolean useMarkRuleFlag) {
        this.useMarkRuleFlag = useMarkRuleFlag;
    }

}
