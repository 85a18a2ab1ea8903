/*
 * Turns a list of TForGradeBigOrSmallTopic rows into an ArrayTableData grid. The first column
 * holds the question title, and each template column then adds an average score and/or a score
 * rate. buildTable may first strip template columns of other classes and drop small-topic rows. It
 * then builds a three-row header from the first row's template columns, fills a row-major cell
 * array and passes both to the table library. Every generated column then gets a
 * null-or-empty-to-"--" formatter and a 75dp minimum width, and highlightFirstColumns fixes the
 * leading columns.
 */
package com.valdarex.jk.education.grade.table;

import android.app.Activity;
import android.text.TextUtils;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.data.table.TableData;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.template.TForGradeBigOrSmallTopic;
import com.valdarex.jk.education.logging.AuthorityHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GradeBigSmallTopicTable extends BaseReportForm {

    public GradeBigSmallTopicTable(Activity act, ReportParams params) {
        super(act, params);
    }

    /**
     * 高亮前1列，显示全部行时高亮前2列
     *
     * @param cds 列集合
     */
    private void highlightFirstColumns(List<Column<String>> cds) {
        // Works by position: with showAllRows, columns 0 and 1 are set fixed and the loop returns
        // on reaching column 2; otherwise column 0 is fixed and it returns at once. An empty list
        // fixes nothing.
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
        // A null or empty list yields null rather than an empty table, the same result as when the
        // row cap below leaves zero rows.
        if (list == null || list.isEmpty()) return null;
        boolean showHeader = isShowHeader();
        boolean showSummary = isShowSummary();
        // In score mode 2 each template column fills a single score-rate cell, and the header
        // switch no longer doubles the column count.
        boolean isCheckRateMode = getScoreMode() == 2;
        boolean isStudentReview = isEnabled();
        /***************************特殊处理 start**************************/
        boolean classCountFlag = AuthorityHelper.Companion.isShopSchoolAllowed(activity);
        // 学生审阅模式下不需要处理,班级统计条件下 只显示自己班级
        if (getScoreMode() == 1 && classCountFlag && !isStudentReview) {
            TForGradeBigOrSmallTopic tForGradeBigOrSmallTopic = null;
            List<TForGradeBigOrSmallTopic.TemplateColumn> columnList = null;
            for (Object t : list) {
                tForGradeBigOrSmallTopic = (TForGradeBigOrSmallTopic) t;
                columnList = tForGradeBigOrSmallTopic.getTemplateColumnContentList();
                if (columnList != null && columnList.size() > 0) {
                    TForGradeBigOrSmallTopic.TemplateColumn templateColumn = null;
                    // Walks backwards so remove(i) never shifts an index still to be visited. A
                    // column is dropped when its classId is empty or differs from
                    // params.getClzssId(), and each row's own column list is edited in place.
                    for (int i = columnList.size() - 1; i >= 0; i--) {
                        templateColumn = columnList.get(i);
                        if (TextUtils.isEmpty(templateColumn.getClassId()) || !TextUtils.equals(templateColumn.getClassId(), params.getClzssId())) {
                            columnList.remove(i);
                        }
                    }
                }
            }
        }
        /***********************特殊处理 end*************************/
        /**************列标题数据结构  start *****************/
        //string list of col
        List<String> strs = new ArrayList<>();
        // Header titles come only from the first row's template columns, read after the class
        // filter but before small topics are removed. Later rows are filled by position against
        // this header.
        TForGradeBigOrSmallTopic data = (TForGradeBigOrSmallTopic) list.get(0);
        List<TForGradeBigOrSmallTopic.TemplateColumn> cols = data.getTemplateColumnContentList();
        if (cols != null && !cols.isEmpty()) {
            for (TForGradeBigOrSmallTopic.TemplateColumn c : cols) {
                strs.add(c.getTitle());
            }
        }
        // With summaries off, small-topic rows are removed from the caller's list itself, so
        // rowCount below counts only the rows that remain.
        if (!showSummary) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (((TForGradeBigOrSmallTopic) iterator.next()).isSmallTopic()) {
                    iterator.remove();
                }
            }
        }
        // 题号列+各栏目列
        int colCount = 1 + strs.size() * (showHeader && !isCheckRateMode ? 2 : 1);
        /*****************列标题数据结构  end ****************/
        int rowCount = list.size();
        // Unless showAllRows is set, rows beyond getMaxRows() are cut off; a cap of zero reaches
        // the null return below.
        if (!showAllRows) {
            rowCount = Math.min(rowCount, getMaxRows());
        }
        if (rowCount == 0) {
            return null;
        }
        // Example: 3 template columns with the header switch on outside mode 2 give colCount 1 + 3
        // × 2 = 7, while mode 2 gives 1 + 3 = 4. colsDatas has three header rows per column: a
        // group label, a title and an index label.
        String[][] datas = new String[rowCount][colCount];
        String[][] colsDatas = new String[3][colCount];
        //create col datas
        // first row
        int k = 0;
        colsDatas[0][k] = "得分";
        colsDatas[1][k] = "题号";
        // The post-increment labels the title column 0 in row 2 and moves k to 1 for the template
        // columns.
        colsDatas[2][k] = String.valueOf(k++);
        for (String s : strs) {
            // The first column of each pair gets the title passed through truncate with 6; the
            // paired rate column uses 10.
            String s1 = truncate(s, 6);
            if (isCheckRateMode) {
                colsDatas[0][k] = "得分率";
                colsDatas[1][k] = s1;
                colsDatas[2][k] = String.valueOf(k++);
            } else {
                colsDatas[0][k] = "均分";
                colsDatas[1][k] = s1;
                colsDatas[2][k] = String.valueOf(k++);
                if (showHeader) {
                    String s2 = truncate(s, 10);
                    colsDatas[0][k] = "得分率";
                    colsDatas[1][k] = s2;
                    // Writing k++ - 1 gives the rate column the same index label as the average
                    // column before it. With two template columns the labels run 0, 1, 1, 3, 3.
                    colsDatas[2][k] = String.valueOf(k++ - 1);
                }
            }
        }
        /**************行数据 start*****************/
        for (int i = 0; i < rowCount; i++) {
            TForGradeBigOrSmallTopic d = (TForGradeBigOrSmallTopic) list.get(i);
            // 第一列
            datas[i][0] = d.getQuestionTitle();
            // k restarts at 1 for every row. In mode 2 each template column fills one cell;
            // otherwise it fills an average cell, plus a rate cell when the header switch is on,
            // in the same order as the header.
            k = 1;
            cols = d.getTemplateColumnContentList();
            for (TForGradeBigOrSmallTopic.TemplateColumn c : cols) {
                if (isCheckRateMode) {
                    // A row with more template columns than the first row would run past colCount.
                    // Those cells are not written; padMissingCell only receives their position.
                    if (k < datas[i].length) {
                        datas[i][k] = c.getScoreRate();
                        k++;
                    } else {
                        padMissingCell(rowCount, colCount, i, k, cols.size());
                    }
                } else {
                    if (k < datas[i].length) {
                        datas[i][k] = c.getAvgScore();
                        k++;
                    } else {
                        padMissingCell(rowCount, colCount, i, k, cols.size());
                    }
                    if (showHeader) {
                        if (k < datas[i].length) {
                            datas[i][k] = c.getScoreRate();
                            k++;
                        } else {
                            padMissingCell(rowCount, colCount, i, k, cols.size());
                        }
                    }
                }
            }
        }
        // datas is filled row by row and goes through transformColumnArray before being passed
        // with colsDatas as the header.
        ArrayTableData table = ArrayTableData.T("年级大小题对比", colsDatas, (String[][]) ArrayTableData.transformColumnArray(datas), null);
        List<Column<String>> cds = table.getArrayColumns();
        int i = 0;
        for (final Column<String> cd : cds) {
            // Only the first generated column gets the ":=" handling; every other column only maps
            // null or empty text to "--".
            if (i == 0) {
                List<Column<String>> children = cd.getChildren();
                // When the library gives a column children, the formatter and width go on each
                // child instead of on the column itself.
                if (children == null) {
                    // 设置裁剪形式
                    final boolean isRateMode = isCheckRateMode;
                    cd.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                        @Override
                        public String format(String s) {
                            if (s == null || (s != null && s.isEmpty())) {
                                return "--";
                            }
                            // Example: "A:=B" shows as "A" in mode 2, which keeps the text before
                            // the last ":=", and as "AB" in other modes, where every ":=" is
                            // removed.
                            if (s.contains(":=")) {
                                if (isRateMode) {
                                    s = s.substring(0, s.lastIndexOf(":="));
                                } else {
                                    s = s.replace(":=", "");
                                }
                            }
                            return s;
                        }
                    });
                    // 所有列相同属性
                    cd.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 75.0F));
                } else {
                    // Same rules as the childless branch, applied per child: "--" for null or
                    // empty, the ":=" handling, then 75dp.
                    for (Column<String> bb : children) {
                        final boolean isRateMode = isCheckRateMode;
                        bb.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                            @Override
                            public String format(String s) {
                                if (s == null || (s != null && s.isEmpty())) {
                                    return "--";
                                }
                                if (s.contains(":=")) {
                                    if (isRateMode) {
                                        s = s.substring(0, s.lastIndexOf(":="));
                                    } else {
                                        s = s.replace(":=", "");
                                    }
                                }
                                return s;
                            }
                        });
                        bb.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 75.0F));
                    }
                }
            } else {
                List<Column<String>> children = cd.getChildren();
                // Template columns need no ":=" handling, so an empty or null cell becomes "--"
                // and other text is shown as it is.
                if (children == null) {
                    // 设置裁剪形式
                    cd.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                        @Override
                        public String format(String s) {
                            if (s == null || (s != null && s.isEmpty())) {
                                return "--";
                            }
                            return s;
                        }
                    });
                    // 所有列相同属性
                    cd.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 75.0F));
                } else {
                    for (Column<String> bb : children) {
                        bb.setFormat(new com.bin.david.form.data.format.IFormat<String>() {
                            @Override
                            public String format(String s) {
                                if (s == null || (s != null && s.isEmpty())) {
                                    return "--";
                                }
                                return s;
                            }
                        });
                        bb.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 75.0F));
                    }
                }
            }
            i++;
        }
        // Fixed columns are set last, after every column has its formatter and minimum width.
        highlightFirstColumns(cds);
        return table;
    }

    private void padMissingCell(int rowCount, int colCount, int rowindex, int colIndex, int tBlockHeadCount) {
        // 超出列数的数据不做处理
    }
}
