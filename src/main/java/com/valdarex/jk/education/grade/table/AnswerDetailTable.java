/*
 * Builds the answer-detail table from a list in which each element is one question holding every
 * student's score on it. buildTable sizes the grid from the first question's student list and
 * fills the name, number and total-score columns once, from that first question. It then adds one
 * column per question, in list order. The exam flags are also read from the first element only,
 * and they decide whether a fourth fixed column is added. The cell array then becomes TableData,
 * each column gets its width, alignment and draw format, and the first column is pinned.
 */
package com.valdarex.jk.education.grade.table;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.template.TForAnswerDetail;

import java.util.List;

/**
 * description: 答题详情表格
 */
public class AnswerDetailTable extends BaseReportForm {

    public AnswerDetailTable(Activity activity, ReportParams params) {
        super(activity, params);
    }

    /**
     * Pins only the first column, the name column. Both branches call setFixed(true) and the loop
     * breaks after its first pass, so showAllRows makes no difference. An empty list changes
     * nothing.
     */
    private void setFirstRowHighlight(List<com.bin.david.form.data.column.Column<String>> columns) {

        for (com.bin.david.form.data.column.Column<String> column : columns) {
            if (showAllRows) {
                column.setFixed(true);
            } else {
                column.setFixed(true);
            }
            break;
        }
    }


    @Override
    public com.bin.david.form.data.table.TableData buildTable(List list) {
        // The row count comes from the first question's student list. Every later question writes
        // its students into these same rows by position j, so the lists must share order and be no
        // longer than this one. An empty first list returns null and builds no table.
        int rows = ((TForAnswerDetail) list.get(0)).getStudentList().size();
        if (rows == 0) {
            return null;
        }
        if (!showAllRows) {
            // With showAllRows off, the table is capped at getMaxRows() (6) rows, which matches
            // the j > 5 breaks below.
            rows = Math.min(rows, getMaxRows());
        }

        boolean isSpecialSchoolOfEnglish = ((TForAnswerDetail) list.get(0)).isSpecialSchoolOfEnglish();
        boolean useMarkRuleFlag = ((TForAnswerDetail) list.get(0)).isUseMarkRuleFlag();
        int examSubjectBaseValue = ((TForAnswerDetail) list.get(0)).getExamSubjectBaseValue();
        // Combined science or arts subjects count only when isEnabled() is true (enabled flag
        // "1"). Otherwise the kind becomes UNSET, and the exam is ordinary unless another flag is
        // set.
        if ((examSubjectBaseValue == ExamSubjectKind.SCIENCE_COMBINED || examSubjectBaseValue == ExamSubjectKind.ARTS_COMBINED) && !isEnabled()) {
            examSubjectBaseValue = ExamSubjectKind.UNSET;
        }
        boolean isSpecialExam = isSpecialSchoolOfEnglish || useMarkRuleFlag || examSubjectBaseValue == ExamSubjectKind.SCIENCE_COMBINED || examSubjectBaseValue == ExamSubjectKind.ARTS_COMBINED;
        // There are three fixed columns (name, number, score), or four when the exam is special,
        // where the extra one holds the raw total beside the special total. Example: a special
        // exam with 8 questions gives 4 + 8 = 12 columns.
        int fixedColumns = isSpecialExam ? 4 : 3;
        int columns = fixedColumns + list.size();
        String[][] studentInfos = new String[rows][columns];
        String[] titles = new String[columns];
        // rowCount is really the column index being filled. It starts at 0 so that the fixed
        // columns are written only during the first question's pass.
        int rowCount = 0;
        for (Object object : list) {
            TForAnswerDetail answerDetail = (TForAnswerDetail) object;
            List<TForAnswerDetail.StudentListBean> studentLis = answerDetail.getStudentList();
            // The inner loop runs rowCount from 0 to fixedColumns - 1 and leaves it at
            // fixedColumns, which is where the first question's own column is then written.
            if (rowCount == 0) {
                // 固定列：姓名、学号、成绩（特殊考试多一列）
                for (; rowCount < fixedColumns; rowCount++) {
                    if (rowCount == 0) {
                        titles[rowCount] = "姓名";
                    } else if (rowCount == 1) {
                        titles[rowCount] = "学号";
                    }
                    if (isSpecialExam) {
                        // In a special exam, column 2 holds the special total and is titled by the
                        // mark rule first, then by the combined subject name, and otherwise as
                        // weighted. Column 3 holds the raw total and is retitled as the
                        // single-subject score for combined subjects.
                        if (rowCount == 2) {
                            titles[rowCount] = "加权成绩";
                            if (useMarkRuleFlag) {
                                titles[rowCount] = "赋分成绩";
                            } else {
                                if (examSubjectBaseValue == ExamSubjectKind.SCIENCE_COMBINED || examSubjectBaseValue == ExamSubjectKind.ARTS_COMBINED) {
                                    titles[rowCount] = ExamSubjectKind.getSubjectName(examSubjectBaseValue)+"成绩";
                                }
                            }
                        } else if (rowCount == 3) {
                            titles[rowCount] = "原始成绩";
                            if (examSubjectBaseValue == ExamSubjectKind.SCIENCE_COMBINED || examSubjectBaseValue == ExamSubjectKind.ARTS_COMBINED) {
                                titles[rowCount] = "单科成绩";
                            }
                        }
                    } else {
                        if (rowCount == 2) {
                            titles[rowCount] = "成绩";
                            // In RATE mode the single score column shows the score rate instead of
                            // the score.
                            if (getScoreMode() == ScoreMode.RATE) {
                                titles[rowCount] = "得分率";
                            }
                        }
                    }

                    // 数据
                    int j = 0;
                    for (TForAnswerDetail.StudentListBean stu : studentLis) {
                        String item = "";
                        if (rowCount == 0) {
                            // The name cell is stored as status + ':' + the name padded or cut to
                            // 6 chars, e.g. status 2 and "Ann" give "2:Ann   ". Column 0's format
                            // drops the first two chars and its icon reads the first, so the
                            // status is expected to be one character.
                            item = stu.getInterimStatus() + ":" + padOrTruncate(stu.getStudentName(), 6,true);
                        } else if (rowCount == 1) {
                            item = stu.getStudentNo();
                        }
                        if (isSpecialExam) {
                            if (rowCount == 2) {
                                item = getScoreMode() == ScoreMode.RATE ? stu.getSpecialTotalScoreRateFormat() : stu.getSpecialTotalScoreFormat();
                            } else if (rowCount == 3){
                                item = getScoreMode() == ScoreMode.RATE ? stu.getTotalScoreRateFormat() : stu.getTotalScoreFormat();
                            }
                        } else {
                            if (rowCount == 2) {
                                item = getScoreMode() == ScoreMode.RATE ? stu.getTotalScoreRateFormat() : stu.getTotalScoreFormat();
                            }
                        }

                        studentInfos[j][rowCount] = item;
                        j++;
                        if (!showAllRows) {
                            // When rows are capped, j reaches 6 after the sixth student and the
                            // loop stops, so writes stay inside the array.
                            if (j > 5) {
                                break;
                            }
                        }
                    }
                }
            }
            String title = answerDetail.getQuestionTitle();
            // In RATE mode the question header keeps up to 10 chars of the title. Otherwise it
            // keeps 5 and adds the full score, e.g. "Question12" worth 5 gives "Ques...(5分)".
            titles[rowCount] = getScoreMode() == ScoreMode.RATE
                    ? truncate(title, 10)
                    : truncate(title, 5) + "(" + answerDetail.getQuestionScore() + "分)";

            int j = 0;
            for (TForAnswerDetail.StudentListBean stu : studentLis) {
                // Each student's cell holds the score rate or the question score, by score mode,
                // at the same row index used for the fixed columns.
                String score = getScoreMode() == ScoreMode.RATE
                        ? stu.getScoreRateFormat()
                        : stu.getQuestionScoreFormat();
                studentInfos[j][rowCount] = score;

                j++;
                if (!showAllRows) {
                    if (j > 5) {
                        break;
                    }
                }
            }
            rowCount++;
        }
        // studentInfos is indexed [student][column]; transformColumnArray turns it into the
        // per-column arrays that create takes, with titles as the headers.
        com.bin.david.form.data.table.ArrayTableData table = com.bin.david.form.data.table.ArrayTableData.create("", titles,
                (String[][]) com.bin.david.form.data.table.ArrayTableData.transformColumnArray(studentInfos), null);

        List<com.bin.david.form.data.column.Column<String>> columnInfoList = table.getArrayColumns();

        for (int i = 0; i < columnInfoList.size(); i++) {
            com.bin.david.form.data.column.Column<String> columnInfo = columnInfoList.get(i);
            if (i == 0) {
                // 去掉 "状态:" 前缀，仅显示姓名
                columnInfo.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                    @Override
                    public String format(String value) {
                        // Display drops the "status:" prefix, so "2:Ann   " shows "Ann   ". A null
                        // or empty value shows "--".
                        return value == null || value.isEmpty()
                                ? "--"
                                : value.substring(2, value.length());
                    }
                });
                // The status icon is a 20dp square, converted to pixels for this activity's
                // density.
                int imageSize = com.bin.david.form.utils.DensityUtils.dp2px(activity, 20);
                columnInfo.setDrawFormat(new com.bin.david.form.data.format.draw.TextImageDrawFormat<String>(imageSize, imageSize, 2, 10) {
                    @Override
                    protected Context getContext() {
                        return activity;
                    }

                    @Override
                    protected int getResourceID(String data, String value, int position) {
                        // The icon depends on the first char of data, which is the status written
                        // before ':' when the cell was built. '2' gets the status icon; anything
                        // else, or null, gets the other.
                        if (data != null && "2".equals(data.substring(0, 1))) {
                            return R.mipmap.report_interim_status;
                        } else {
                            return R.mipmap.report_interim_status_no;
                        }
                    }
                });
                columnInfo.setTextAlign(Paint.Align.LEFT);
                // The name column gets a fixed 100dp width, where the other columns only set a
                // minimum.
                columnInfo.setWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 100));
            } else if (i == 1) {
                columnInfo.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 118));
                columnInfo.setTextAlign(Paint.Align.LEFT);
            } else {
                // Each score column gets its own ContentCellStyle, so measured sizes are cached
                // per column.
                columnInfo.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 75));
                columnInfo.setDrawFormat(new ContentCellStyle<>());
            }
        }

        setFirstRowHighlight(columnInfoList);

        return table;
    }

}
