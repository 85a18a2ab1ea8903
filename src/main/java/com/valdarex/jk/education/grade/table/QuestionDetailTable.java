package com.valdarex.jk.education.grade.table;

import android.app.Activity;
import android.graphics.Paint;

import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.Role;
import com.valdarex.jk.education.logging.AuthorityHelper;
import com.valdarex.jk.education.logging.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目详情表
 *
 */
public class QuestionDetailTable extends BaseReportForm {

    public QuestionDetailTable(Activity activity, ReportParams reportParams) {
        super(activity, reportParams);
    }

    /**
     * Flags the leading columns through a0(true): the first two when showAllRows is set, otherwise
     * only the first. The list must already be in final order, so call this after every column is
     * added.
     */
    private void markFirstColumns(List<com.bin.david.form.c.f.b_2> columnInfoList) {
        int count = 0;
        for (com.bin.david.form.c.f.b_2 columnInfo : columnInfoList) {
            if (showAllRows) {
                if (count == 0 || count == 1) {
                    columnInfo.a0(true);
                }
                // Stops the loop at index 2, since no later column is ever flagged.
                if (count > 1) {
                    break;
                }
            } else {
                if (count == 0) {
                    columnInfo.a0(true);
                    break;
                }
            }
            count++;
        }
    }

    @Override
    public com.bin.david.form.c.j.e_2 buildTable(List items) {
        // isMonth and isAuth only matter for the grade-rate column condition below.
        boolean isMonth = isEnabled();
        boolean isAuth = AuthorityHelper.Companion.isShopSchoolAllowed(activity);
        List columnList = new ArrayList<>();

        com.bin.david.form.c.f.b_2 rootQuestionTitleColumn = new com.bin.david.form.c.f.b_2<>("题型", "rootQuestionTitle");
        rootQuestionTitleColumn.b0(new com.bin.david.form.c.h.a_2<String>() {
            @Override
            public String a(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        rootQuestionTitleColumn.l0(Paint.Align.LEFT);
        rootQuestionTitleColumn.o0(com.bin.david.form.g.b_2.a(activity, 75), 1);
        columnList.add(rootQuestionTitleColumn);

        com.bin.david.form.c.f.b_2 titleColumn = new com.bin.david.form.c.f.b_2<>("题号", "questionTitle");
        titleColumn.b0(new com.bin.david.form.c.h.a_2<String>() {
            @Override
            public String a(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        titleColumn.n0(com.bin.david.form.g.b_2.a(activity, 53));
        columnList.add(titleColumn);

        com.bin.david.form.c.f.b_2 difficultLevelColumn = new com.bin.david.form.c.f.b_2<>("难度", "difficultLevel");
        difficultLevelColumn.b0(new com.bin.david.form.c.h.a_2<String>() {
            @Override
            public String a(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        difficultLevelColumn.n0(com.bin.david.form.g.b_2.a(activity, 53));
        columnList.add(difficultLevelColumn);

        com.bin.david.form.c.f.b_2 discriminativePowerColumn = new com.bin.david.form.c.f.b_2<>("区分度", "discriminativePower");
        discriminativePowerColumn.b0(new com.bin.david.form.c.h.a_2<String>() {
            @Override
            public String a(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        discriminativePowerColumn.n0(com.bin.david.form.g.b_2.a(activity, 53));
        columnList.add(discriminativePowerColumn);

        // The full-score column is left out in score mode 2, so every later column shifts one
        // place to the left.
        if (getScoreMode() != 2) {
            com.bin.david.form.c.f.b_2 questionScoreColumn = new com.bin.david.form.c.f.b_2<>("满分", "questionScore");
            questionScoreColumn.b0(new com.bin.david.form.c.h.a_2<String>() {
                @Override
                public String a(String o) {
                    return (o == null || o.isEmpty()) ? "--" : o;
                }
            });
            questionScoreColumn.n0(com.bin.david.form.g.b_2.a(activity, 53));
            columnList.add(questionScoreColumn);
        }

        com.bin.david.form.c.f.b_2 clzssRateColumn = new com.bin.david.form.c.f.b_2<>("班级得分率", "clzssRate");
        clzssRateColumn.b0(new com.bin.david.form.c.h.a_2<String>() {
            @Override
            public String a(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        clzssRateColumn.n0(com.bin.david.form.g.b_2.a(activity, 67));
        columnList.add(clzssRateColumn);

        // The grade-rate column is dropped only when all three hold: score mode is 1, the user has
        // authority, and isEnabled() is false.
        if (getScoreMode() != 1 || !isAuth || isMonth) {
            com.bin.david.form.c.f.b_2 gradeRateColumn = new com.bin.david.form.c.f.b_2<>("年级得分率", "gradeRate");
            gradeRateColumn.b0(new com.bin.david.form.c.h.a_2<String>() {
                @Override
                public String a(String o) {
                    return (o == null || o.isEmpty()) ? "--" : o;
                }
            });
            gradeRateColumn.n0(com.bin.david.form.g.b_2.a(activity, 67));
            columnList.add(gradeRateColumn);
        }

        // The two answer-count columns are built as a_2 rather than b_2, though they are still
        // typed as b_2.
        com.bin.david.form.c.f.b_2 answerRightDetailTextColumn = new com.bin.david.form.c.f.a_2<>("答对人数", "answerRightDetailText");
        answerRightDetailTextColumn.b0(new com.bin.david.form.c.h.a_2<String>() {
            @Override
            public String a(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        answerRightDetailTextColumn.n0(com.bin.david.form.g.b_2.a(activity, 70));
        columnList.add(answerRightDetailTextColumn);

        // The field name is a dotted path into the nested answerWrongDetail object.
        com.bin.david.form.c.f.b_2 answerWrongDetailColumn = new com.bin.david.form.c.f.a_2<>("答错人数", "answerWrongDetail.answerWrongSummary");
        answerWrongDetailColumn.b0(new com.bin.david.form.c.h.a_2<String>() {
            @Override
            public String a(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        answerWrongDetailColumn.n0(com.bin.david.form.g.b_2.a(activity, 70));
        columnList.add(answerWrongDetailColumn);

        boolean showAnswerWrongStuList = false;
        Role currentRole = UserManager.getInstance().getUserContainer(activity).getCurrentRole();
        // The wrong-answer roster appears only for a role whose post is 1. A null role hides it.
        if (currentRole != null && currentRole.getPost() == 1) {
            showAnswerWrongStuList = true;
        }

        if (showAnswerWrongStuList) {
            String title = "答错名单";
            String fieldName = "answerWrongDetail.answerWrongStudentList";
            // Score mode 2 reads the score-rate roster field in place of the plain student list.
            if (getScoreMode() == 2) {
                fieldName = "answerWrongDetail.answerWrongStudentScoreRateList";
            }
            com.bin.david.form.c.f.b_2 answerWrongStudentListColumn = new com.bin.david.form.c.f.a_2<>(title, fieldName);
            answerWrongStudentListColumn.b0(new com.bin.david.form.c.h.a_2<String>() {
                @Override
                public String a(String o) {
                    // An empty roster shows the text "无答错名单" instead of "--", because an empty
                    // list is a real result, not missing data.
                    return (o == null || o.isEmpty()) ? "无答错名单" : o;
                }
            });
            answerWrongStudentListColumn.n0(com.bin.david.form.g.b_2.a(activity, 213));
            answerWrongStudentListColumn.l0(Paint.Align.LEFT);
            columnList.add(answerWrongStudentListColumn);
        }

        // Runs last so the flagged columns are 题型 and 题号, both of which are always present.
        markFirstColumns(columnList);
        return new com.bin.david.form.c.j.e_2<>("", items, columnList);
    }

}
