/*
 * Robolectric tests for the report's other tabs and dimensions. They reuse ReportActivityTest's
 * pageParams, table and column helpers. Each test opens the report route for exam 9001 and class
 * 801. Some tests first rewrite examType or reportDimension, or add a groupId, by string
 * replacement. Each test then waits until the tables of the expected types are drawn and checks
 * their row counts or a column's cells. A teacher is signed in before each test, and StandIn.reset
 * runs after each one.
 */
package com.valdarex.jk.education.modules.learning.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.bin.david.form.data.table.TableData;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.modules.dynamic.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The report's third tab: each class on each question (5) and on each knowledge point (6). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportComparisonTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        SignedIn.teacher(app);
    }

    @After
    public void restoreStandIn() throws Exception {
        // Runs after every test, so state set on the server by one test does not carry into the
        // next.
        StandIn.reset();
    }

    @Test
    public void comparisonTabShowsTheClassOnEachQuestionAndKnowledgePoint() throws Exception {
        Launch launch = Launch.route("jkeducation://report", ReportActivityTest.pageParams("9001", "801"));
        ReportActivity report = (ReportActivity) launch.current();
        // Waits for the first tab's transcript table before switching tabs, so the comparison tab
        // is opened on a loaded report.
        launch.runUntil(() -> ReportActivityTest.table(report, 1) != null, 10_000);

        // The third title type button switches to the comparison tab, which draws table types 5
        // and 6.
        Launch.tap(report.findViewById(R.id.rb_report_title_type_three));
        launch.runUntil(() -> ReportActivityTest.table(report, 5) != null
                && ReportActivityTest.table(report, 6) != null, 10_000);

        TableData questions = ReportActivityTest.table(report, 5);
        assertNotNull(questions);
        // class 801's average on questions 1-3 of exam 9001 (28, 20, 30 / 26, 15, 30 / 36, 18, 38)
        assertEquals(List.of("26.00", "23.67", "30.67"), ReportActivityTest.column(questions, 1));
        TableData knowledge = ReportActivityTest.table(report, 6);
        assertNotNull(knowledge);
        // the four knowledge points named by the exam's questions
        assertEquals(4, knowledge.getLineSize());
    }

    @Test
    public void gradeScoreTabOfAJointExamShowsEachClassDistribution() throws Exception {
        Intent params = ReportActivityTest.pageParams("9001", "801");
        // Turns examType 1 into 0 and reportDimension 0 into 1. Each target must match pageParams'
        // text exactly; otherwise replace leaves the string unchanged and the report opens with
        // the default values.
        params.putExtra("pageParams", params.getStringExtra("pageParams")
                .replace("\"examType\":\"1\"", "\"examType\":\"0\"").replace("\"reportDimension\":\"0\"", "\"reportDimension\":\"1\""));
        Launch launch = Launch.route("jkeducation://report", params);
        ReportActivity report = (ReportActivity) launch.current();
        // All three tables, of types 4, 7 and 9, must be drawn before any row count is read.
        launch.runUntil(() -> ReportActivityTest.table(report, 4) != null && ReportActivityTest.table(report, 7) != null
                && ReportActivityTest.table(report, 9) != null, 10_000);

        // ranks, excellent bands and grading levels of the grade's two classes
        assertEquals(2, ReportActivityTest.table(report, 4).getLineSize());
        assertEquals(2, ReportActivityTest.table(report, 7).getLineSize());
        assertEquals(2, ReportActivityTest.table(report, 9).getLineSize());
    }

    @Test
    public void examGroupReportRanksTheGroupsStudents() throws Exception {
        Intent params = ReportActivityTest.pageParams("9001", "801");
        params.putExtra("pageParams", params.getStringExtra("pageParams")
                .replace("\"reportDimension\":\"0\"", "\"reportDimension\":\"2\",\"groupId\":\"5001\""));
        Launch launch = Launch.route("jkeducation://report", params);
        ReportActivity report = (ReportActivity) launch.current();
        // The group report draws its table under type 100.
        launch.runUntil(() -> ReportActivityTest.table(report, 100) != null, 10_000);

        // the group's five students (all classes), best total first
        assertEquals(5, ReportActivityTest.table(report, 100).getLineSize());
    }
}
