/*
 * Defines the shared integer codes and string keys used across the marking screens. These cover
 * request and bundle key names, yes/no and review switches, step and tab numbers, the conflict
 * error code and the score choices. Nested classes group related codes, and TabTypes.UNMARKED
 * reuses StepTypes.FIRST, so both equal 1.
 */
package com.valdarex.jk.education.marking.config;

public class MarkingConstants {
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * INVALID_ID is a boxed Long, so compare it to other Long values with equals rather than ==.
     */
    public static final Long INVALID_ID = -1L;
    public static final String PAPER_GROUP_ID_KEY = "paperGroupId";
    public static final String PAPER_ID_KEY = "paperId";
    public static final String PAPER_NAME_KEY = "paperName";
    public static final String PAPER_TASK_STATE_KEY = "paperTaskState";
    public static final String SD_QUESTION_ID_KEY = "sdQuestionId";
    public static final String ONLINE_ID_KEY = "onlineId";
    public static final String STUDENT_ID_KEY = "studentId";
    public static final String RAW_PAPER_LIST_KEY = "rawPaperList";
    public static final String MARK_MODE_KEY = "markMode";
    public static final String SCORE_STEP = "0.5";
    /**
     * Whole scores 1 to 5 come first and SCORE_STEP comes last, so the final entry is "0.5"; every
     * entry is a string.
     */
    public static final String[] SCORE_OPTIONS = {"1", "2", "3", "4", "5", SCORE_STEP};

    public static final class ErrorCodes {
        /**
         * MarkingDetailPresenter.commitMarks compares HttpError.getCode() against this value to
         * call view.showConflict instead of showing a toast.
         */
        public static final int CONFLICT_CODE = 80009;
    }

    public static final class FlagValues {
        public static final int NO = 0;             // 否
        public static final int YES = 1;            // 是
    }

    public static final class ReviewModes {
        public static final int OFF = 0;
        public static final int ON = 1;
    }

    public static final class StepTypes {
        public static final int FIRST = 1;
        public static final int SECOND = 2;
        public static final int THIRD = 3;
    }

    public static final class TabTypes {
        public static final int ALL = 0;
        public static final int UNMARKED = StepTypes.FIRST;
    }
}
