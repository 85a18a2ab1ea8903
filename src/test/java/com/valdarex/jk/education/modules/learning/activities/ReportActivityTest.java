/*
 * Robolectric tests that open the report screen through its route with JSON page params, wait
 * until the SmartTable tables of given types are drawn, and then read their cells column by
 * column. pageParams builds the intent extra. table finds a table by the integer tag on its view
 * and returns null until that table's SmartTable is visible. column turns one child column into
 * the list of strings each row shows. ReportComparisonTest reuses all three static helpers.
 */
package com.valdarex.jk.education.modules.learning.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.modules.dynamic.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The exam report, opened by its route with the page params a web page gives. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // Runs before each test, so the report route opens for a signed-in teacher.
        SignedIn.teacher(app);
    }

    /**
     * Only examId and classId vary; the other fields are fixed text, joined without escaping, so
     * callers pass plain digit strings. ReportComparisonTest rewrites examType and reportDimension
     * by exact substring replacement on this text, so a change to its spacing or values silently
     * breaks those replacements.
     */
    static Intent pageParams(String examId, String classId) {
        return new Intent().putExtra("pageParams", "{\"examId\":\"" + examId + "\",\"schoolYear\":\"2022\","
                + "\"gradeId\":\"63\",\"gradeBaseId\":\"10\",\"subjectId\":\"501\",\"subjectBaseId\":\"2\","
                + "\"classId\":\"" + classId + "\",\"examType\":\"1\",\"reportDimension\":\"0\"}");
    }

    /** The table of a type once it is drawn, or null while it loads. */
    static TableData table(ReportActivity report, int tableType) {
        LinearLayout container = report.findViewById(R.id.ll_report_container);
        // Each table's view is tagged with its integer table type, so a null view means that type
        // has not been added to the container yet.
        View view = container.findViewWithTag(tableType);
        if (view == null) {
            return null;
        }
        SmartTable smartTable = view.findViewById(R.id.report_smart_table);
        // A SmartTable that exists but is not VISIBLE also counts as still loading, so runUntil
        // can poll this method until the data is actually shown.
        return smartTable.getVisibility() == View.VISIBLE ? smartTable.getTableData() : null;
    }

    static List<String> column(TableData table, int index) {
        // Child columns are indexed from 0, so index 2 is the third column.
        Column column = (Column) table.getChildColumns().get(index);
        List<String> cells = new ArrayList<>();
        for (int row = 0; row < table.getLineSize(); row++) {
            // format(row) gives the cell text as drawn, so comparisons use display strings such as
            // "80.33%" rather than raw numbers.
            cells.add(column.format(row));
        }
        return cells;
    }

    @Test
    public void tablesHoldTheClassRowsOfTheChosenType() throws Exception {
        Launch launch = Launch.route("jkeducation://report", pageParams("9001", "801"));
        ReportActivity report = (ReportActivity) launch.current();
        // Both the type 1 and type 2 tables must be drawn within the 10_000 limit; each loads on
        // its own.
        launch.runUntil(() -> table(report, 1) != null && table(report, 2) != null, 10_000);

        TableData transcript = table(report, 1);
        assertNotNull(transcript);
        // the class's students, then the class's and the grade's averages
        assertEquals(List.of("90", "1:53", "98", "80.33", "80.33%", "72.00"), column(transcript, 2));
        // Index 3 is the fourth column of the type 2 table, one value per row.
        assertEquals(List.of("1:28", "1:20", "30"), column(table(report, 2), 3));
        launch.screenshot("target/report.png");

        // The second title radio button switches the tab, which then draws the type 3 table.
        report.findViewById(R.id.rb_report_title_type_two).performClick();
        launch.runUntil(() -> table(report, 3) != null, 10_000);
        TableData questions = table(report, 3);
        assertNotNull(questions);
        assertEquals(3, questions.getLineSize());
    }
}
