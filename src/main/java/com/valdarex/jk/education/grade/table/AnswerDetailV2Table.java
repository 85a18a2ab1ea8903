/*
 * Builds the answer-detail table from a list in which each element is one student holding a score
 * for each question. buildTable reads the exam flags and the question count from the first student
 * and sets the fixed headers through fillHeaders. It then writes one row per student: name,
 * number, totals, and one cell per question, rewriting the question headers on each pass. The grid
 * then becomes TableData, the columns get their widths and draw formats, and the first column is
 * pinned.
 */
package com.valdarex.jk.education.grade.table;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.template.TForAnswerDetailV2;

import java.util.List;

public class AnswerDetailV2Table extends BaseReportForm {

    public AnswerDetailV2Table(Activity activity, ReportParams params) {
        super(activity, params);
    }

    /**
     * Pins only the first column: the loop breaks after one pass and both branches call
     * setFixed(true).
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
    /**
     * Writes headers 0 to 2, plus 3 when isSpecialExam, so titles must have that many slots.
     * Special column 2 is titled by the mark rule first, then by the combined subject name, and
     * otherwise as weighted; column 3 is the single-subject or raw score. Otherwise column 2 reads
     * score, or score rate in RATE mode.
     */
    private void fillHeaders(String[] titles,
                             boolean isSpecialExam,
                             boolean useMarkRule,
                             boolean isSingleKindSubject,
                             int subject) {
        // 固定列：姓名、学号、成绩（特殊考虑再加）
        titles[0] = "姓名";
        titles[1] = "学号";
        String defaultTitle = "成绩";

        if (isSpecialExam) {
            if (useMarkRule) {
                titles[2] = "赋分成绩";
            } else {
                if (isSingleKindSubject) {
                    titles[2] = ExamSubjectKind.getSubjectName(subject)+"成绩";
                } else {
                    titles[2] = "加权成绩";
                }
            }
            if (isSingleKindSubject) {
                titles[3] = "单科成绩";
            } else {
                titles[3] = "原始成绩";
            }
        } else {
            titles[2] = getScoreMode() == ScoreMode.RATE ? "得分率" : defaultTitle;
        }
    }

    @Override
    public com.bin.david.form.data.table.TableData buildTable(List list) {
        // Rows are students here, one per list element, and an empty list returns null. With
        // showAllRows off, rows are capped at getMaxRows() (6).
        int rows = list.size();
        if (rows == 0) {
            return null;
        }
        if (!showAllRows) {
            rows = Math.min(rows, getMaxRows());
        }

        TForAnswerDetailV2 detail1 = (TForAnswerDetailV2)list.get(0);

        boolean isSpecialSchoolOfEnglish = detail1.isSpecialSchoolOfEnglish();
        boolean useMarkRuleFlag = detail1.isUseMarkRuleFlag();
        int examSubjectBaseValue = detail1.getExamSubjectBaseValue();
        // Combined subjects count only when isEnabled() is true. Otherwise the kind becomes UNSET,
        // so neither the special layout nor the single-subject titles apply unless another flag
        // does.
        if ((examSubjectBaseValue == ExamSubjectKind.SCIENCE_COMBINED || examSubjectBaseValue == ExamSubjectKind.ARTS_COMBINED) && !isEnabled()) {
            examSubjectBaseValue = ExamSubjectKind.UNSET;
        }
        boolean isSpecialExam = isSpecialSchoolOfEnglish || useMarkRuleFlag || examSubjectBaseValue == ExamSubjectKind.SCIENCE_COMBINED || examSubjectBaseValue == ExamSubjectKind.ARTS_COMBINED;
        boolean isSingleKindSubject = (examSubjectBaseValue == ExamSubjectKind.SCIENCE_COMBINED || examSubjectBaseValue == ExamSubjectKind.ARTS_COMBINED);
        // Locally, 1 means RATE mode and 0 means anything else. This is not ScoreMode's numbering,
        // where RATE is 2.
        int scoreMode = getScoreMode() == ScoreMode.RATE ? 1 : 0;
        int columns = isSpecialExam ? 4 : 3;
        // Question columns follow the first student's question list. Each row writes its own list
        // from column 3 or 4 onward, so every student should carry the same count in the same
        // order. Example: 3 fixed + 10 questions = 13 columns.
        columns += detail1.getQuestionScoreInfos().size();
        String[][] studentInfos = new String[rows][columns];
        String[] titles = new String[columns];
        fillHeaders(titles, isSpecialExam, useMarkRuleFlag, isSingleKindSubject, examSubjectBaseValue);
        int rowCount = 0;
        for (Object object : list) {
            TForAnswerDetailV2 answerDetail = (TForAnswerDetailV2) object;
            if (!showAllRows) {
                // The check runs before writing, so at most rows 0 to 5 are filled, which fits the
                // 6-row cap.
                if (rowCount > 5) {
                    break;
                }
            }
            // Stored as status + ':' + the name padded or cut to 6 chars. Column 0's format hides
            // the first two chars and its icon reads the first.
            studentInfos[rowCount][0] = answerDetail.getInterimStatus()+":" + padOrTruncate(answerDetail.getStudentName(),6, true);
            studentInfos[rowCount][1] = answerDetail.getStudentNo();

            if (isSpecialExam) {
                studentInfos[rowCount][2] = scoreMode == 1
                        ? answerDetail.getSpecialTotalScoreRateFormat()
                        : answerDetail.getSpecialTotalScoreFormat();
                studentInfos[rowCount][3] = scoreMode == 1
                        ? answerDetail.getTotalScoreRateFormat()
                        : answerDetail.getTotalScoreFormat();
            } else {
                studentInfos[rowCount][2] = scoreMode == 1
                        ? answerDetail.getTotalScoreRateFormat()
                        : answerDetail.getTotalScoreFormat();
            }
            int column = isSpecialExam ? 4 : 3;
            for (TForAnswerDetailV2.QuestionScoreInfosBean bean : answerDetail.getQuestionScoreInfos()) {
                String title = bean.getQuestionTitle();
                if (scoreMode == 1) {
                    // Every student rewrites the headers, with the same text when the lists match.
                    // RATE keeps up to 10 chars of the title; otherwise 5 are kept plus the full
                    // score, e.g. "Question12" worth 5 gives "Ques...(5分)".
                    titles[column] = truncate(title, 10);
                    studentInfos[rowCount][column] = bean.getScoreRateFormat();
                } else {
                    titles[column] = truncate(title, 5) + "(" + bean.getQuestionScore() + "分)";
                    studentInfos[rowCount][column] = bean.getStudentScoreFormat();
                }
                column++;
            }
            rowCount++;
        }
        // The [student][column] grid is turned into the per-column arrays that create takes.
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
                        // A null or empty value shows "--". Otherwise the "status:" prefix is
                        // dropped, e.g. "2:Ann   " shows "Ann   ".
                        return value == null || value.isEmpty()
                                ? "--"
                                : value.substring(2, value.length());
                    }
                });
                int imageSize = com.bin.david.form.utils.DensityUtils.dp2px(activity, 20);
                columnInfo.setDrawFormat(new com.bin.david.form.data.format.draw.TextImageDrawFormat<String>(imageSize, imageSize, 2, 10) {
                    @Override
                    protected Context getContext() {
                        return activity;
                    }

                    @Override
                    protected int getResourceID(String data, String value, int position) {
                        // A '2' as the first char of data gets the status icon; anything else, or
                        // null data, gets the other.
                        if (data != null && "2".equals(data.substring(0, 1))) {
                            return R.mipmap.report_interim_status;
                        } else {
                            return R.mipmap.report_interim_status_no;
                        }
                    }
                });
                columnInfo.setTextAlign(Paint.Align.LEFT);
                columnInfo.setWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 100));
            } else if (i == 1) {
                columnInfo.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 118));
                columnInfo.setTextAlign(Paint.Align.LEFT);
            } else {
                // A separate ContentCellStyle per column keeps each column's measured width
                // separate.
                columnInfo.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 75));
                columnInfo.setDrawFormat(new ContentCellStyle<>());
            }
        }

        setFirstRowHighlight(columnInfoList);

        return table;
    }
}
