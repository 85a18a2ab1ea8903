/*
 * Opens the question analysis by its route, passing pageParams for exam 9001 and class 801.
 * SignedIn.teacher signs in before each test and StandIn.reset runs after each test. open waits
 * until the status line has text. The tests check the class average and score rate in that line,
 * the tap from the analysis picture to the big-image screen, and that adding the question to the
 * lecture is stored at the server.
 */
package com.valdarex.jk.education.modules.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.beans.Grade;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.config.api.LectureApi;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.dynamic.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


/** The question analysis, opened by its route with the page params a web page gives. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestionAnalysisTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        SignedIn.teacher(app);
    }

    @After
    public void restoreStandIn() throws Exception {
        StandIn.reset();
    }

    private Launch open() throws Exception {
        // pageParams is one JSON string, as a web page hands it over, and not separate extras.
        Intent extras = new Intent().putExtra("pageParams", "{\"examId\":\"9001\",\"classId\":\"801\","
                + "\"schoolId\":\"19\",\"schoolYear\":\"2022\",\"gradeId\":\"63\",\"subjectId\":\"501\","
                + "\"subjectBaseId\":\"2\",\"examType\":1,\"markingType\":1,\"studentCount\":3}");
        Launch launch = Launch.route("jkeducation://question_analysis", extras);
        // The wait ends once the status line shows any text, which marks the first question as
        // loaded.
        launch.runUntil(() -> status(launch).length() > 0, 10_000);
        return launch;
    }

    private static String status(Launch launch) {
        TextView status = launch.current().findViewById(R.id.tv_question_analysis_status);
        // An absent view gives "", so the wait condition can run before the layout exists.
        return status == null ? "" : status.getText().toString();
    }

    @Test
    public void firstQuestionShowsTheClassAverageAndRate() throws Exception {
        String status = status(open());
        // question 1 of exam 9001: class 801 scored 28, 20 and 30 of 30
        assertTrue(status, status.contains("班级均分26.0/30"));
        // The rate is 78 of 90 points, which is 86.67%, shown to one decimal as 86.7%.
        assertTrue(status, status.contains("班级得分率86.7%"));
    }

    @Test
    public void tappingTheAnalysisPictureOpensTheBigImage() throws Exception {
        Launch launch = open();
        Activity analysis = launch.current();
        // Tapping the analysis tab brings up the web view; the overlay tap below then opens a new
        // screen.
        Launch.tap(analysis.findViewById(R.id.tv_paper_question_analysis));
        launch.runUntil(() -> analysis.findViewById(R.id.wv_question_analysis_content).getVisibility() == View.VISIBLE,
                10_000);

        Launch.tap(analysis.findViewById(R.id.view_question_analysis_overlay));
        launch.runUntil(() -> launch.current() != analysis, 10_000);
        // The class is checked by its simple name, so it need not be imported here.
        assertEquals("ShowBigImageActivity", launch.current().getClass().getSimpleName());
    }

    @Test
    public void addingTheQuestionToTheLectureReachesTheServer() throws Exception {
        // a teacher of a core subject (grade base 4, subject base 1) at a school on the older product
        UserContainer user = UserManager.getInstance().getUserContainer(app);
        // These values are saved back before open(), so the screen reads a user with this product
        // version, grade base and subject base.
        user.getSchool().productVersion = 1;
        Grade grade = user.getSchool().getSchoolYear().getRole().getGrades().get(0);
        grade.gradeBaseId = 4;
        grade.subjects.get(0).subjectBaseId = 1;
        UserManager.getInstance().saveUserContainer(app, user);
        Launch launch = open();

        TextView lecture = launch.current().findViewById(R.id.classroomExplanationStatus);
        // With these values the lecture button is shown and starts at 加入讲解.
        assertEquals(View.VISIBLE, lecture.getVisibility());
        assertEquals("加入讲解", lecture.getText().toString());
        Launch.tap(lecture);
        launch.runUntil(() -> lecture.getText().toString().equals("移出讲解"), 10_000);

        assertEquals("移出讲解", lecture.getText().toString());
        // The server's lecture list for exam 9001 and class 801 must contain "611" in quotes after
        // the tap.
        String added = RestManager.newRequestBuilder().url(LectureApi.examLecturesUrl())
                .params(java.util.Map.of("examId", "9001", "clzssId", "801")).execute().getBody();
        assertTrue(added, JSON.parseObject(added).getJSONArray("data").toJSONString().contains("\"611\""));
    }
}
