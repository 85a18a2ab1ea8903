/*
 * Builds the per-question detail table, whose set of columns depends on score mode, school
 * authority, the isEnabled flag and the current user's role. buildTable creates each column with
 * an empty-value format ("--", or "无答错名单" for the wrong-answer list) and a width, and appends them
 * in display order. markFirstColumns then fixes the leading columns according to showAllRows.
 * Items are bound by property name, including dotted paths such as
 * answerWrongDetail.answerWrongSummary. They go to TableData with no null check and no row limit.
 */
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
     * Walks the columns in order and fixes only the leading ones: the first two (题型 and 题号) when
     * showAllRows is true, otherwise only the first. The loop breaks at the third column, or right
     * after the first, so later columns are never touched. For example, with showAllRows true,
     * counts 0 and 1 are fixed and count 2 hits the break.
     */
    private void markFirstColumns(List<com.bin.david.form.data.column.Column> columnInfoList) {
        int count = 0;
        for (com.bin.david.form.data.column.Column columnInfo : columnInfoList) {
            if (showAllRows) {
                if (count == 0 || count == 1) {
                    columnInfo.setFixed(true);
                }
                if (count > 1) {
                    break;
                }
            } else {
                if (count == 0) {
                    columnInfo.setFixed(true);
                    break;
                }
            }
            count++;
        }
    }

    @Override
    public com.bin.david.form.data.table.TableData buildTable(List items) {
        // isMonth and isAuth feed only the rule for the grade-rate column below.
        boolean isMonth = isEnabled();
        boolean isAuth = AuthorityHelper.Companion.isShopSchoolAllowed(activity);
        List columnList = new ArrayList<>();

        com.bin.david.form.data.column.Column rootQuestionTitleColumn = new com.bin.david.form.data.column.Column<>("题型", "rootQuestionTitle");
        rootQuestionTitleColumn.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
            @Override
            public String format(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        // Only the question-type column is left aligned and uses the o0 call. The other columns
        // set a minimum width instead.
        rootQuestionTitleColumn.setTextAlign(Paint.Align.LEFT);
        rootQuestionTitleColumn.o0(com.bin.david.form.utils.DensityUtils.dp2px(activity, 75), 1);
        columnList.add(rootQuestionTitleColumn);

        com.bin.david.form.data.column.Column titleColumn = new com.bin.david.form.data.column.Column<>("题号", "questionTitle");
        titleColumn.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
            @Override
            public String format(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        // Widths are given in dp and converted to pixels for the activity, so they follow the
        // screen density.
        titleColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 53));
        columnList.add(titleColumn);

        com.bin.david.form.data.column.Column difficultLevelColumn = new com.bin.david.form.data.column.Column<>("难度", "difficultLevel");
        difficultLevelColumn.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
            @Override
            public String format(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        difficultLevelColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 53));
        columnList.add(difficultLevelColumn);

        com.bin.david.form.data.column.Column discriminativePowerColumn = new com.bin.david.form.data.column.Column<>("区分度", "discriminativePower");
        discriminativePowerColumn.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
            @Override
            public String format(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        discriminativePowerColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 53));
        columnList.add(discriminativePowerColumn);

        // Score mode 2 drops the full-score column. For example, mode 2 removes 满分, while modes 0
        // and 1 keep it.
        if (getScoreMode() != 2) {
            com.bin.david.form.data.column.Column questionScoreColumn = new com.bin.david.form.data.column.Column<>("满分", "questionScore");
            questionScoreColumn.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                @Override
                public String format(String o) {
                    return (o == null || o.isEmpty()) ? "--" : o;
                }
            });
            questionScoreColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 53));
            columnList.add(questionScoreColumn);
        }

        com.bin.david.form.data.column.Column clzssRateColumn = new com.bin.david.form.data.column.Column<>("班级得分率", "clzssRate");
        clzssRateColumn.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
            @Override
            public String format(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        clzssRateColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 67));
        columnList.add(clzssRateColumn);

        // The grade-rate column is left out only when all three hold: score mode 1, school
        // authority allowed, and isMonth false. For example, mode 1, authorized and not month
        // evaluates false || false || false, so the column is omitted. Setting isMonth to true
        // brings it back.
        if (getScoreMode() != 1 || !isAuth || isMonth) {
            com.bin.david.form.data.column.Column gradeRateColumn = new com.bin.david.form.data.column.Column<>("年级得分率", "gradeRate");
            gradeRateColumn.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                @Override
                public String format(String o) {
                    return (o == null || o.isEmpty()) ? "--" : o;
                }
            });
            gradeRateColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 67));
            columnList.add(gradeRateColumn);
        }

        com.bin.david.form.data.column.Column answerRightDetailTextColumn = new com.bin.david.form.data.column.ArrayColumn<>("答对人数", "answerRightDetailText");
        answerRightDetailTextColumn.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
            @Override
            public String format(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        answerRightDetailTextColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 70));
        columnList.add(answerRightDetailTextColumn);

        // The dotted path reads answerWrongSummary from each item's answerWrongDetail instead of
        // from the item itself.
        com.bin.david.form.data.column.Column answerWrongDetailColumn = new com.bin.david.form.data.column.ArrayColumn<>("答错人数", "answerWrongDetail.answerWrongSummary");
        answerWrongDetailColumn.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
            @Override
            public String format(String o) {
                return (o == null || o.isEmpty()) ? "--" : o;
            }
        });
        answerWrongDetailColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 70));
        columnList.add(answerWrongDetailColumn);

        boolean showAnswerWrongStuList = false;
        // Only a role whose post is 1 sees the wrong-answer student list. A null current role
        // hides it.
        Role currentRole = UserManager.getInstance().getUserContainer(activity).getCurrentRole();
        if (currentRole != null && currentRole.getPost() == 1) {
            showAnswerWrongStuList = true;
        }

        if (showAnswerWrongStuList) {
            String title = "答错名单";
            String fieldName = "answerWrongDetail.answerWrongStudentList";
            // In score mode 2 the list comes from answerWrongStudentScoreRateList instead of
            // answerWrongStudentList, under the same title.
            if (getScoreMode() == 2) {
                fieldName = "answerWrongDetail.answerWrongStudentScoreRateList";
            }
            com.bin.david.form.data.column.Column answerWrongStudentListColumn = new com.bin.david.form.data.column.ArrayColumn<>(title, fieldName);
            answerWrongStudentListColumn.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                @Override
                public String format(String o) {
                    // Unlike the other columns, an empty value here reads as "no wrong-answer
                    // list" instead of "--".
                    return (o == null || o.isEmpty()) ? "无答错名单" : o;
                }
            });
            // This is the widest column (213 dp), and it is left aligned because it holds list
            // text rather than a single value.
            answerWrongStudentListColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 213));
            answerWrongStudentListColumn.setTextAlign(Paint.Align.LEFT);
            columnList.add(answerWrongStudentListColumn);
        }

        // Fixing runs last, after all optional columns are in. Because 题型 and 题号 are always added
        // first, the fixed set does not depend on which optional columns appear.
        markFirstColumns(columnList);
        // The table title is empty. Items are passed through unchanged, without the getMaxRows()
        // cut that the other tables apply.
        return new com.bin.david.form.data.table.TableData<>("", items, columnList);
    }

}
