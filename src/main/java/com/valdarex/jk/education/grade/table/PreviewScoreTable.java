/*
 * Builds the preview score table from a list of per-question templates. buildTable first appends
 * summary rows (class and grade averages and score rates) to each template's student list, then
 * works out how many fixed columns come before the question columns from the English, mark-rule
 * and subject flags together with the score mode, the edit state and the school permission. It
 * fills names, numbers, scores and ranks from the first template and one score column per
 * template, then sets text formats, icons and widths on the resulting columns. The input templates
 * are changed in place, and a flag on each template keeps a repeated build from adding summary
 * rows twice.
 */
package com.valdarex.jk.education.grade.table;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.template.TForPreviewScore;
import com.valdarex.jk.education.logging.AuthorityHelper;

import java.util.List;

/**
 * Report form laid out as one row per student, with summary rows after the students, and one
 * column per question after a block of fixed columns.
 */
public class PreviewScoreTable extends BaseReportForm {

    public PreviewScoreTable(Activity activity, ReportParams params) {
        super(activity, params);
    }


    /**
     * Marks the first column, the name column, as fixed; a null or empty list is left alone.
     */
    private void highlightFirstRow(List<com.bin.david.form.data.column.Column<String>> columns) {
        if (columns != null && columns.size() > 0) {
            com.bin.david.form.data.column.Column<String> firstColumn = columns.get(0);
            firstColumn.setFixed(true);
        }
    }


    /**
     * Returns null when the first template has no rows; otherwise returns table data with the
     * fixed columns plus one column per template. dataList must hold TForPreviewScore items and at
     * least one of them, since the first one sets the row count and all fixed cells.
     */
    @Override
    public com.bin.david.form.data.table.TableData buildTable(List dataList) {
        // Edit state decides which summary rows are kept and, for subject 101 or 102, whether the
        // subject layout is used at all.
        boolean enabled = isEnabled();
        // Permission flag: in mode 1 when not enabled, it cuts the summary rows to the two class
        // rows and drops the grade-rank column.
        boolean isTeachArtheses = AuthorityHelper.Companion.isShopSchoolAllowed(activity);
        boolean isSpecialSchoolOfEnglish = false;
        // 是否使用赋分规则
        boolean useMarkSystemFlag = false;
        // 学科
        int subjectType = -1;
        //在questionList里面添加一个模拟的studentList.
        for (TForPreviewScore previewTemplate : (List<TForPreviewScore>) dataList) {
            // Each flag latches on the first template that sets it, and subjectType takes the
            // first non-negative base value, so later templates can't clear them.
            if (!isSpecialSchoolOfEnglish) {
                isSpecialSchoolOfEnglish = previewTemplate.isSpecialSchoolOfEnglish();
            }
            if (!useMarkSystemFlag) {
                useMarkSystemFlag = previewTemplate.isUseMarkRuleFlag();
            }
            if (subjectType < 0) {
                subjectType = previewTemplate.getExamSubjectBaseValue();
            }
            // A template that already holds summary rows ends the whole scan, not just this
            // template. This keeps a repeated build from appending them twice, and templates after
            // it then add no flags.
            if (previewTemplate.isAddSimulateStudent()) {
                break;
            }
            // Two rows (class average, class rate) only in mode 1 with the permission and not
            // enabled; otherwise four. Example: mode 1, permission set, not enabled gives 2, so
            // only cases 0 and 1 run.
            int simulateCount = getScoreMode() == 1 && isTeachArtheses && !enabled ? 2 : 4;
            for (int i = 0; i < simulateCount; i++) {
                TForPreviewScore.StudentListBean studentListBean = new TForPreviewScore.StudentListBean();
                // Summary rows carry status 0, so column 0 later shows the icon used for any
                // status other than 2.
                studentListBean.setInterimStatus(0);
                studentListBean.setAttendStatus(1);
                studentListBean.setPassStatus(1);
                studentListBean.setSpecialPassStatus(1);
                studentListBean.setLastAppendData(true);
                switch (i) {
                    // Averages go through formatDecimal and rates through toPercent. Each value is
                    // written to both the per-question pair and the total pairs, so the same row
                    // reads right whether mode 2 picks the rate fields or another mode picks the
                    // score fields.
                    case 0:
                        studentListBean.setStudentName("班级均分");
                        studentListBean.setScoreRate(ScoreFormatter.formatDecimal(previewTemplate.getClzssAvgScore()));
                        studentListBean.setQuestionScore(ScoreFormatter.formatDecimal(previewTemplate.getClzssAvgScore()));
                        studentListBean.setTotalScore(ScoreFormatter.formatDecimal(previewTemplate.getSummaryClzssAvgScore()));
                        studentListBean.setTotalScoreRate(ScoreFormatter.formatDecimal(previewTemplate.getSummaryClzssAvgScore()));
                        studentListBean.setSpecialTotalScore(ScoreFormatter.formatDecimal(previewTemplate.getSpecialSummaryClzssAvgScore()));
                        studentListBean.setSpecialTotalScoreRate(ScoreFormatter.formatDecimal(previewTemplate.getSpecialSummaryClzssAvgScore()));
                        break;
                    case 1:
                        studentListBean.setStudentName("班级得分率");
                        studentListBean.setScoreRate(ScoreFormatter.toPercent(previewTemplate.getClzssRate()));
                        studentListBean.setQuestionScore(ScoreFormatter.toPercent(previewTemplate.getClzssRate()));
                        studentListBean.setTotalScore(ScoreFormatter.toPercent(previewTemplate.getSummaryClzssScoreRate()));
                        studentListBean.setTotalScoreRate(ScoreFormatter.toPercent(previewTemplate.getSummaryClzssScoreRate()));
                        studentListBean.setSpecialTotalScore(ScoreFormatter.toPercent(previewTemplate.getSpecialSummaryClzssScoreRate()));
                        studentListBean.setSpecialTotalScoreRate(ScoreFormatter.toPercent(previewTemplate.getSpecialSummaryClzssScoreRate()));
                        break;
                    case 2:
                        studentListBean.setStudentName("年级均分");
                        studentListBean.setScoreRate(ScoreFormatter.formatDecimal(previewTemplate.getGradeAvgScore()));
                        studentListBean.setQuestionScore(ScoreFormatter.formatDecimal(previewTemplate.getGradeAvgScore()));
                        studentListBean.setTotalScore(ScoreFormatter.formatDecimal(previewTemplate.getSummaryGradeAvgScore()));
                        studentListBean.setTotalScoreRate(ScoreFormatter.formatDecimal(previewTemplate.getSummaryGradeAvgScore()));
                        studentListBean.setSpecialTotalScore(ScoreFormatter.formatDecimal(previewTemplate.getSpecialSummaryGradeAvgScore()));
                        studentListBean.setSpecialTotalScoreRate(ScoreFormatter.formatDecimal(previewTemplate.getSpecialSummaryGradeAvgScore()));
                        break;
                    case 3:
                        studentListBean.setStudentName("年级得分率");
                        studentListBean.setScoreRate(ScoreFormatter.toPercent(previewTemplate.getGradeRate()));
                        studentListBean.setQuestionScore(ScoreFormatter.toPercent(previewTemplate.getGradeRate()));
                        studentListBean.setTotalScore(ScoreFormatter.toPercent(previewTemplate.getSummaryGradeScoreRate()));
                        studentListBean.setTotalScoreRate(ScoreFormatter.toPercent(previewTemplate.getSummaryGradeScoreRate()));
                        studentListBean.setSpecialTotalScore(ScoreFormatter.toPercent(previewTemplate.getSpecialSummaryGradeScoreRate()));
                        studentListBean.setSpecialTotalScoreRate(ScoreFormatter.toPercent(previewTemplate.getSpecialSummaryGradeScoreRate()));
                        break;
                    default:
                        break;
                }
                // In edit state only grade rows are kept: mode 2 keeps just the grade rate (i 3),
                // other modes keep the grade average and grade rate (i 2 and 3).
                if (enabled) {
                    //可编辑状态，模拟行仅显示年级均分，年级得分率。
                    if ((i == 0 || i == 2) && getScoreMode() == 2) {
                        continue;
                    }
                    if (i == 0 || i == 1) {
                        continue;
                    }
                    List<TForPreviewScore.StudentListBean> studentList = previewTemplate.getStudentList();
                    // Rows go into the template's own list, and the template is flagged only when
                    // that list exists.
                    if (studentList != null) {
                        studentList.add(studentListBean);
                        previewTemplate.setAddSimulateStudent(true);
                    }
                } else {
                    // Outside edit state mode 2 drops both averages and keeps the two rates; other
                    // modes keep every row up to simulateCount.
                    if ((i == 0 || i == 2) && getScoreMode() == 2) {
                        continue;
                    }
                    List<TForPreviewScore.StudentListBean> studentList = previewTemplate.getStudentList();
                    if (studentList != null) {
                        studentList.add(studentListBean);
                        previewTemplate.setAddSimulateStudent(true);
                    }
                }
            }
        }
        // 题目列之前的固定列数
        int firstFormCol = (getScoreMode() == 1 && (!isTeachArtheses || enabled)) ? 5 : 4;
        // 是否以英语规则展示
        if (isSpecialSchoolOfEnglish) {
            // The base count is 5 (name, number, score, class rank, grade rank) in mode 1 when the
            // grade rank is shown, else 4. The English rule adds one column, giving 6 or 5.
            firstFormCol++;
        } else if (useMarkSystemFlag) {
            // 使用赋分规则
            firstFormCol++;
            // The mark rule adds the marked class rank plus the original score and class rank, and
            // the original grade rank when the grade rank is shown: 5 + 1 + 2 = 8, or 4 + 1 + 1 =
            // 6.
            if (getScoreMode() == 1 && (!isTeachArtheses || enabled)) {
                firstFormCol += 2;
            } else {
                firstFormCol += 1;
            }
        } else if ((subjectType == 101 || subjectType == 102)) {
            // Subject 101 or 102 in edit state uses the same layout as the mark rule: mode 1 gives
            // 5 + 1 + 2 = 8, other modes 4 + 1 + 1 = 6. Outside edit state subjectType is reset
            // below, so the plain layout is used.
            if (isEnabled()) {
                firstFormCol ++;
                if (getScoreMode() == 1) {
                    firstFormCol += 2;
                } else {
                    firstFormCol += 1;
                }
            } else {
                // 非编辑状态下按普通学科展示
                subjectType = -1;
            }
        }
        // 学生数量
        int studentCount = ((TForPreviewScore) dataList.get(0)).getStudentList().size();


        // The count comes from the first template's list and already includes the summary rows
        // added above; with no rows at all no table is built.
        if (studentCount == 0) {
            return null;
        }

        int rowCount = studentCount;
        // Without showAllRows the table is capped at six rows. Summary rows sit at the end of the
        // list, so a capped table can leave them out: 10 students plus 2 summary rows still gives
        // 6 student rows.
        if (!showAllRows && studentCount > 6) {
            rowCount = 6;
        }

        // Columns are the fixed ones followed by one per template, e.g. 5 fixed and 12 questions
        // give 17.
        String[][] tableData = new String[rowCount][firstFormCol + dataList.size()];
        String[] headName = new String[firstFormCol + dataList.size()];

        int index = 0;
        for (TForPreviewScore previewScoreTemplate : (List<TForPreviewScore>) dataList) {
            List<TForPreviewScore.StudentListBean> studentList = previewScoreTemplate.getStudentList();
            // Headers and fixed cells are filled once, from the first template; every template,
            // the first included, then adds its own question column below.
            if (index == 0) {
                for (int i = 0; i < firstFormCol; i++) {
                    if (i == 0) {
                        headName[i] = "姓名";
                    } else if (i == 1) {
                        headName[i] = "学号";
                    }
                    // Header branches follow the same priority as the column count: English, then
                    // mark rule, then subject 101/102, then plain. The loop stops at firstFormCol,
                    // so each branch only reaches the indices its count allows.
                    if (isSpecialSchoolOfEnglish) {
                        if (i == 2) {
                            headName[i] = "加权成绩";
                        } else if (i == 3) {
                            headName[i] = "原始成绩";
                        } else if (i == 4) {
                            headName[i] = "班级名次";
                        }
                        // The grade-rank header at index 5 exists only when the base count was 5.
                        if (getScoreMode() == 1 && (!isTeachArtheses || enabled)) {
                            if (i == 5) {
                                headName[i] = "年级名次";
                            }
                        }
                    } else if (useMarkSystemFlag) {
                        if (i == 2) {
                            headName[i] = "赋分成绩";
                        } else if (i == 3) {
                            headName[i] = "赋分班级名次";
                        }
                        // Marked score and ranks come first, then the original score and ranks;
                        // without the grade rank only the class ranks appear.
                        if (getScoreMode() == 1) {
                            if (!isTeachArtheses || enabled) {
                                if (i == 4) {
                                    headName[i] = "赋分年级名次";
                                } else if (i == 5) {
                                    headName[i] = "原始成绩";
                                } else if (i == 6) {
                                    headName[i] = "原始班级名次";
                                } else if (i == 7) {
                                    headName[i] = "原始年级名次";
                                }
                            } else {
                                if (i == 4) {
                                    headName[i] = "原始成绩";
                                } else if (i == 5) {
                                    headName[i] = "原始班级名次";
                                }
                            }
                        } else {
                            if (i == 4) {
                                headName[i] = "原始成绩";
                            } else if (i == 5) {
                                headName[i] = "原始班级名次";
                            }
                        }
                    } else {
                        if (subjectType == 101 || subjectType == 102) {
                            // The subject name prefixes the combined score and rank columns, and
                            // the single-subject columns follow.
                            String subjectName = BaseReportForm.ExamSubjectKind.getSubjectName(subjectType);
                            if (i == 2) {
                                headName[i] = subjectName + "成绩";
                            } else if (i == 3) {
                                headName[i] = subjectName + "班级名次";
                            }
                            if (getScoreMode() == 1) {
                                if (!isTeachArtheses || enabled) {
                                    if (i == 4) {
                                        headName[i] = subjectName + "年级名次";
                                    } else if (i == 5) {
                                        headName[i] = "单科成绩";
                                    } else if (i == 6) {
                                        headName[i] = "单科班级名次";
                                    } else if (i == 7) {
                                        headName[i] = "单科年级名次";
                                    }
                                } else {
                                    if (i == 4) {
                                        headName[i] = "单科成绩";
                                    } else if (i == 5) {
                                        headName[i] = "单科班级名次";
                                    }
                                }
                            } else {
                                if (i == 4) {
                                    headName[i] = "单科成绩";
                                } else if (i == 5) {
                                    headName[i] = "单科班级名次";
                                }
                            }
                        } else {
                            if (i == 2) {
                                // In mode 2 the cells hold rates, so the score header switches to
                                // the rate label.
                                headName[i] = getScoreMode() == 2 ? "得分率" : "成绩";
                            } else if (i == 3) {
                                headName[i] = "班级名次";
                            }
                            if (getScoreMode() == 1) {
                                if (!isTeachArtheses || enabled) {
                                    if (i == 4) {
                                        headName[i] = "年级名次";
                                    }
                                }
                            }
                        }

                    }
                }

                // rowScore moves in step with studentList; the cap below stops it at six when
                // showAllRows is off, matching rowCount.
                int rowScore = 0;
                for (TForPreviewScore.StudentListBean studentListBean : studentList) {
                    for (int i = 0; i < firstFormCol; i++) {
                        if (isSpecialSchoolOfEnglish) {
                            if (i == 0) {
                                // Column 0 packs status and name as status, colon, name, with the
                                // name fitted to six characters by padOrTruncate. The column
                                // format later strips the first two characters and the icon reads
                                // the first. Example: status 2 shows the name next to
                                // report_interim_status.
                                tableData[rowScore][i] = studentListBean.getInterimStatus() + ":" + padOrTruncate(studentListBean.getStudentName(), 6, true);
                            } else if (i == 1) {
                                tableData[rowScore][i] = studentListBean.getStudentNo();
                            } else if (i == 2) {
                                // English rule: the weighted (special) total goes in column 2 and
                                // the original total in column 3, each switching to its rate in
                                // mode 2.
                                tableData[rowScore][i] = getScoreMode() == 2 ? studentListBean.getSpecialTotalScoreRateFormat() : studentListBean.getSpecialTotalScoreFormat();
                            } else if (i == 3) {
                                tableData[rowScore][i] = getScoreMode() == 2 ? studentListBean.getTotalScoreRateFormat() : studentListBean.getTotalScoreFormat();
                            } else if (i == 4) {
                                tableData[rowScore][i] = studentListBean.getClassRankFormat();
                            } else {
                                // Columns past 4 start blank; only column 5 is then filled, with
                                // the grade rank.
                                tableData[rowScore][i] = "";
                            }
                            if (getScoreMode() == 1 && (!isTeachArtheses || enabled)) {
                                if (i == 5) {
                                    tableData[rowScore][i] = studentListBean.getGradeRankFormat();
                                }
                            }
                        } else if (useMarkSystemFlag) {
                            if (i == 0) {
                                tableData[rowScore][i] = studentListBean.getInterimStatus() + ":" + padOrTruncate(studentListBean.getStudentName(), 6, true);
                            } else if (i == 1) {
                                tableData[rowScore][i] = studentListBean.getStudentNo();
                            } else {
                                // Columns from 2 on are blanked first and then overwritten by the
                                // index checks below, so an index that no check matches holds an
                                // empty string rather than null.
                                tableData[rowScore][i] = "";
                            }
                            if (i == 2) {
                                tableData[rowScore][i] = getScoreMode() == 2 ? studentListBean.getSpecialTotalScoreRateFormat() : studentListBean.getSpecialTotalScoreFormat();
                            } else if (i == 3) {
                                tableData[rowScore][i] = studentListBean.getClassMarkRankFormat();
                            }
                            // Same order as the headers: marked ranks, then the original total and
                            // ranks. In modes other than 1, column 4 holds the original total or,
                            // in mode 2, its rate.
                            if (getScoreMode() == 1) {
                                if (!isTeachArtheses || enabled) {
                                    if (i == 4) {
                                        tableData[rowScore][i] = studentListBean.getGradeMarkRankFormat();
                                    } else if (i == 5) {
                                        tableData[rowScore][i] = studentListBean.getTotalScoreFormat();
                                    } else if (i == 6) {
                                        tableData[rowScore][i] = studentListBean.getClassRankFormat();
                                    } else if (i == 7) {
                                        tableData[rowScore][i] = studentListBean.getGradeRankFormat();
                                    }
                                } else {
                                    if (i == 4) {
                                        tableData[rowScore][i] = studentListBean.getTotalScoreFormat();
                                    } else if (i == 5) {
                                        tableData[rowScore][i] = studentListBean.getClassRankFormat();
                                    }
                                }
                            } else {
                                if (i == 4) {
                                    tableData[rowScore][i] = getScoreMode() == 2 ? studentListBean.getTotalScoreRateFormat() : studentListBean.getTotalScoreFormat();
                                } else if (i == 5) {
                                    tableData[rowScore][i] = studentListBean.getClassRankFormat();
                                }
                            }
                        } else {
                            // Reached only in edit state, since subjectType is reset otherwise.
                            // Combined subject figures use the special total and marked ranks,
                            // single-subject figures the plain total and ranks.
                            if (subjectType == 101 || subjectType == 102) {
                                if (i == 0) {
                                    tableData[rowScore][i] = studentListBean.getInterimStatus() + ":" + padOrTruncate(studentListBean.getStudentName(), 6, true);
                                } else if (i == 1) {
                                    tableData[rowScore][i] = studentListBean.getStudentNo();
                                } else {
                                    tableData[rowScore][i] = "";
                                }
                                if (i == 2) {
                                    tableData[rowScore][i] = getScoreMode() == 2 ? studentListBean.getSpecialTotalScoreRateFormat() : studentListBean.getSpecialTotalScoreFormat();
                                } else if (i == 3) {
                                    tableData[rowScore][i] = studentListBean.getClassMarkRankFormat();
                                }
                                if (getScoreMode() == 1) {
                                    if (!isTeachArtheses || enabled) {
                                        if (i == 4) {
                                            tableData[rowScore][i] = studentListBean.getGradeMarkRankFormat();
                                        } else if (i == 5) {
                                            tableData[rowScore][i] = studentListBean.getTotalScoreFormat();
                                        } else if (i == 6) {
                                            tableData[rowScore][i] = studentListBean.getClassRankFormat();
                                        } else if (i == 7) {
                                            tableData[rowScore][i] = studentListBean.getGradeRankFormat();
                                        }
                                    } else {
                                        if (i == 4) {
                                            tableData[rowScore][i] = studentListBean.getTotalScoreFormat();
                                        } else if (i == 5) {
                                            tableData[rowScore][i] = studentListBean.getClassRankFormat();
                                        }
                                    }
                                } else {
                                    if (i == 4) {
                                        tableData[rowScore][i] = getScoreMode() == 2 ? studentListBean.getTotalScoreRateFormat() : studentListBean.getTotalScoreFormat();
                                    } else if (i == 5) {
                                        tableData[rowScore][i] = studentListBean.getClassRankFormat();
                                    }
                                }
                            } else {
                                if (i == 0) {
                                    tableData[rowScore][i] = studentListBean.getInterimStatus() + ":" + padOrTruncate(studentListBean.getStudentName(), 6, true);
                                } else if (i == 1) {
                                    tableData[rowScore][i] = studentListBean.getStudentNo();
                                } else if (i == 2) {
                                    tableData[rowScore][i] = getScoreMode() == 2 ? studentListBean.getTotalScoreRateFormat() : studentListBean.getTotalScoreFormat();
                                } else if (i == 3) {
                                    tableData[rowScore][i] = studentListBean.getClassRankFormat();
                                } else {
                                    tableData[rowScore][i] = "";
                                }
                                // Column 4 exists only when the base count was 5, and then holds
                                // the grade rank in mode 1.
                                if (isTeachArtheses && !enabled) {
                                    continue;
                                }
                                if (getScoreMode() == 1) {
                                    if (i == 4) {
                                        tableData[rowScore][i] = studentListBean.getGradeRankFormat();
                                    }
                                }
                            }
                        }
                    }
                    rowScore++;
                    // rowScore > 5 means six rows are written, matching the cap on rowCount.
                    if (!showAllRows && rowScore > 5) {
                        break;
                    }
                }
            }
            // The mode 2 header is the title cut to 10 characters; other modes cut it to 5 and add
            // the question's full score in brackets followed by 分.
            headName[firstFormCol + index] = getScoreMode() == 2 ? truncate(previewScoreTemplate.getQuestionTitle(), 10) :
                    truncate(previewScoreTemplate.getQuestionTitle(), 5)
                            + "(" + previewScoreTemplate.getQuestionScoreFormat() + "分)";

            // 每个学生在该题上的得分或得分率
            int questionRow = 0;
            // Each template fills its own column from its own student list: mode 2 reads the score
            // rate, other modes the question score. The six-row cap matches the fixed columns.
            for (TForPreviewScore.StudentListBean studentListBean : studentList) {
                tableData[questionRow][firstFormCol + index] = getScoreMode() == 2 ? studentListBean.getScoreRateFormat() : studentListBean.getQuestionScoreFormat();
                questionRow++;
                if (!showAllRows && questionRow > 5) {
                    break;
                }
            }
            index++;
        }

        // The row-major array is turned into columns for ArrayTableData, with headName as the
        // column titles.
        com.bin.david.form.data.table.ArrayTableData tableInfo = com.bin.david.form.data.table.ArrayTableData.create("", headName, com.bin.david.form.data.table.ArrayTableData.transformColumnArray(tableData), null);
        List<com.bin.david.form.data.column.Column<String>> columnDatas = tableInfo.getArrayColumns();
        int columnIndex = 0;
        for (com.bin.david.form.data.column.Column<String> column : columnDatas) {
            if (columnIndex == 0) {
                column.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                    @Override
                    public String format(String title) {
                        if (title == null || title.isEmpty()) {
                            return "--";
                        }
                        // Strips the status and colon stored in column 0, so 2, colon and a name
                        // shows just the name; null or empty shows "--".
                        return title.substring(2, title.length());
                    }
                });
                int width = com.bin.david.form.utils.DensityUtils.dp2px(activity, 20F);
                int height = com.bin.david.form.utils.DensityUtils.dp2px(activity, 20F);
                // Draws a 20 by 20 dp icon with each name cell, picked from that cell's status.
                column.setDrawFormat(new com.bin.david.form.data.format.draw.TextImageDrawFormat<String>(width, height, 2, 10) {
                    @Override
                    protected Context getContext() {
                        return PreviewScoreTable.this.activity;
                    }

                    @Override
                    protected int getResourceID(String value, String s, int position) {
                        // A first character of 2 picks report_interim_status; any other picks the
                        // _no icon, as for summary rows with status 0.
                        if (value != null && "2".equals(value.substring(0, 1))) {
                            return R.mipmap.report_interim_status;
                        }
                        return R.mipmap.report_interim_status_no;
                    }

                });
                column.setTextAlign(Paint.Align.LEFT);
                // The name column gets a fixed 100 dp width with left-aligned text.
                column.setWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 100F));
            } else if (columnIndex == 1) {
                // The number column gets at least 118 dp, and empty values show "--".
                column.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 118F));
                column.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                    @Override
                    public String format(String title) {
                        if (title == null || title.isEmpty()) {
                            return "--";
                        }
                        return title;
                    }
                });
                column.setTextAlign(Paint.Align.LEFT);
            } else {
                // Fixed score and rank columns get at least 75 dp and question columns at least 95
                // dp; empty cells show "--".
                column.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, columnIndex < firstFormCol ? 75F : 95f));
                column.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                    @Override
                    public String format(String title) {
                        if (title == null || title.isEmpty()) {
                            return "--";
                        }
                        return title;
                    }
                });
                column.setDrawFormat(new ContentCellStyle<>());
            }
            columnIndex++;


        }

        // Runs after all columns are set up, so the name column is fixed once the other columns
        // are configured.
        highlightFirstRow(columnDatas);
        return tableInfo;
    }
}
