/*
 * Builds the knowledge-point comparison grid from a list of TForGradeKnowledgePoint rows. Two
 * leading columns hold the point's title and its question list. Each template column then adds a
 * score rate, followed by an average score when showIndex is on outside score mode 2. Score mode 1
 * with the permission flag and no student review first strips template columns of other classes.
 * The header comes from the first row, rows are capped unless showAllRows is set, and the cells go
 * through transformColumnArray into an ArrayTableData whose columns then get formatters, widths
 * and fixed leading columns.
 */
package com.valdarex.jk.education.grade.table;

import android.app.Activity;
import android.text.TextUtils;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.data.table.TableData;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.template.TForGradeKnowledgePoint;
import com.valdarex.jk.education.logging.AuthorityHelper;

import java.util.ArrayList;
import java.util.List;

public class GradeKnowledgePointTable extends BaseReportForm {

    public GradeKnowledgePointTable(Activity act, ReportParams params) {
        super(act, params);
    }

    /**
     * 高亮前1列，显示全部行时高亮前2列
     *
     * @param cds 列集合
     */
    private void highlightFirstColumns(List<Column<String>> cds) {
        // Fixes columns by position: columns 0 and 1 when showAllRows is set, and only column 0
        // otherwise. It returns as soon as it passes the last column to fix.
        int i = 0;
        for (Column<String> cd : cds) {
            if (showAllRows) {
                if (i == 0 || i == 1) {
                    cd.setFixed(true);
                }
                if (i > 1) {
                    return;
                }
            } else {
                if (i == 0) {
                    cd.setFixed(true);
                    return;
                }
            }
            i++;
        }
    }

    @Override
    public TableData buildTable(List list) {
        // A null or empty list returns null, as does a row cap that leaves no rows.
        if (list == null || list.isEmpty()) return null;
        boolean isStudentReview = isEnabled();
        boolean classCountFlag = AuthorityHelper.Companion.isShopSchoolAllowed(activity);
        // 学生审阅模式下不需要处理,班级统计条件下 只显示自己班级
        if (getScoreMode() == 1 && classCountFlag && !isStudentReview) {
            TForGradeKnowledgePoint tForGradeKnowledgePoint = null;
            List<TForGradeKnowledgePoint.TemplateColumn> columnList = null;
            for (Object t : list) {
                tForGradeKnowledgePoint = (TForGradeKnowledgePoint) t;
                columnList = tForGradeKnowledgePoint.getTemplateColumnContentList();
                if (columnList != null && columnList.size() > 0) {
                    TForGradeKnowledgePoint.TemplateColumn templateColumn = null;
                    // Iterating from the end keeps remove(i) from shifting unvisited indices. It
                    // removes every column whose classId is empty or not equal to
                    // params.getClzssId(), editing each row's list in place.
                    for (int i = columnList.size() - 1; i >= 0; i--) {
                        templateColumn = columnList.get(i);
                        if (TextUtils.isEmpty(templateColumn.getClassId()) || !TextUtils.equals(templateColumn.getClassId(), params.getClzssId())) {
                            columnList.remove(i);
                        }
                    }
                }
            }
        }
        //string list of col
        List<String> strs = new ArrayList<>();
        // Titles are taken from the first row only, after the class filter, and later rows are
        // matched to them by position.
        TForGradeKnowledgePoint data = (TForGradeKnowledgePoint) list.get(0);
        List<TForGradeKnowledgePoint.TemplateColumn> cols = data.getTemplateColumnContentList();
        if (cols != null && !cols.isEmpty()) {
            for (TForGradeKnowledgePoint.TemplateColumn c : cols) {
                strs.add(c.getTitle());
            }
        }
        boolean showIndex = isShowIndex();
        boolean isCheckRateMode = getScoreMode() == 2;
        // Example: 3 template columns with showIndex on outside mode 2 give 2 + 3 × 2 = 8 columns;
        // with showIndex off, or in mode 2, it is 2 + 3 = 5.
        int colCount = 2 + strs.size() * (showIndex && !isCheckRateMode ? 2 : 1);
        int rowCount = list.size();
        if (!showAllRows) {
            rowCount = Math.min(rowCount, getMaxRows());
        }
        if (rowCount == 0) {
            return null;
        }
        String[][] datas = new String[rowCount][colCount];
        String[][] colsDatas = new String[3][colCount];
        //create col datas
        // first row
        colsDatas[0][0] = "知识点名称";
        // The two leading columns repeat the same text in header rows 0 and 1. Template columns
        // instead put a group label in row 0 and the title in row 1.
        colsDatas[1][0] = "知识点名称";
        colsDatas[2][0] = String.valueOf(0);
        colsDatas[0][1] = "包含试题";
        colsDatas[1][1] = "包含试题";
        colsDatas[2][1] = String.valueOf(1);
        int k = 2;
        for (final String s : strs) {
            String s1 = truncate(s, 6);
            if (!isCheckRateMode && showIndex) {
                colsDatas[0][k] = "得分率";
                colsDatas[1][k] = s1;
                colsDatas[2][k] = String.valueOf(k++);
                s1 = truncate(s, 10);
                colsDatas[0][k] = "均分";
                colsDatas[1][k] = s1;
                // Here the rate column comes first and the average second. The k++ - 1 gives both
                // the same index label, so two template columns are labelled 2, 2, 4, 4.
                colsDatas[2][k] = String.valueOf(k++ - 1);
            } else {
                colsDatas[0][k] = "得分率";
                colsDatas[1][k] = s1;
                colsDatas[2][k] = String.valueOf(k++);
            }
        }
        // 行数据
        for (int i = 0; i < rowCount; i++) {
            TForGradeKnowledgePoint d = (TForGradeKnowledgePoint) list.get(i);
            // 第一列
            datas[i][0] = d.getKnowledgePointTitle();
            // 第二列
            datas[i][1] = d.getQuestionList();
            // k restarts at 2 for every row because cells 0 and 1 already hold the point title and
            // its question list.
            k = 2;
            List<TForGradeKnowledgePoint.TemplateColumn> cos = d.getTemplateColumnContentList();
            // A row with more template columns than the first row has its extra cells ignored.
            if (cos == null) {
                // A row with no column list keeps null template cells, which the formatters below
                // show as "--".
                continue;
            }
            for (TForGradeKnowledgePoint.TemplateColumn c : cos) {
                if (k >= colCount) {
                    break;
                }
                // Cell order matches the header: rate then average when paired, or the rate alone
                // otherwise.
                if (!isCheckRateMode && showIndex) {
                    datas[i][k] = c.getScoreRate();
                    k++;
                    datas[i][k] = c.getAvgScore();
                    k++;
                } else {
                    datas[i][k] = c.getScoreRate();
                    k++;
                }
            }
        }
        ArrayTableData table = ArrayTableData.T(
                "年级知识点对比",
                colsDatas,
                (String[][]) ArrayTableData.transformColumnArray(datas),
                null
        );
        // The two branches below share the same null-or-empty-to-"--" formatter. They differ only
        // in width handling: column 0 gets 80dp, and columns 1 and up get 75dp.
        List<Column<String>> cds = table.getArrayColumns();
        int i = 0;
        for (Column<String> cd : cds) {
            if (i != 0 && i != 1) {
                List<Column<String>> children = cd.getChildren();
                if (children == null) {
                    // 设置裁剪形式
                    cd.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                        @Override
                        public String format(String s) {
                            return s == null || (s != null && s.isEmpty()) ? "--" : s;
                        }
                    });
                    cd.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 75.0F));
                } else {
                    for (Column<String> bb : children) {
                        bb.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                            @Override
                            public String format(String s) {
                                return s == null || (s != null && s.isEmpty()) ? "--" : s;
                            }
                        });
                        bb.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 75.0F));
                    }
                }
            } else {
                List<Column<String>> children = cd.getChildren();
                if (children == null) {
                    // 设置裁剪形式
                    cd.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                        @Override
                        public String format(String s) {
                            return s == null || (s != null && s.isEmpty()) ? "--" : s;
                        }
                    });
                    // The pixel value is 80dp for column 0 and 75dp for column 1, passed together
                    // with 2.
                    cd.o0(com.bin.david.form.utils.DensityUtils.dp2px(activity, i == 0 ? 80.0F : 75.0F), 2);
                } else {
                    for (Column<String> bb : children) {
                        bb.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                            @Override
                            public String format(String s) {
                                return s == null || (s != null && s.isEmpty()) ? "--" : s;
                            }
                        });
                        bb.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, i == 0 ? 80.0F : 75.0F));
                    }
                }
            }
            i++;
        }
        // Fixing happens after all formatters and widths are set, so it applies to the finished
        // columns.
        highlightFirstColumns(cds);
        return table;
    }
}
