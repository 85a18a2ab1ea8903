package com.valdarex.jk.education.modules.eduyun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The EduYun welcome page, opened by its route as the splash opens it with a ticket. */
@RunWith(RobolectricTestRunner.class)
public class EduYunFlowTest {

    @Test
    public void welcomeGreetsTheTeacherAndBindGoesOnWithTheTicket() throws Exception {
        Intent extras = new Intent().putExtra("ticket", "T-1001").putExtra("key_user_name", "李明");
        Launch launch = Launch.route("jkeducation://edu_yun", extras);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = launch.current().findViewById(R.id.contentTitle);
        assertEquals("李明老师，欢迎使用E-K教师端", title.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        launch.current().findViewById(R.id.bind).performClick();
        // The bind tap is judged only by the route Launch was asked for, so the wait is on
        // missingScreen being set.
        launch.runUntil(() -> launch.missingScreen != null, 5_000);
        assertEquals("jkeducation://edu_yun_bind", launch.missingScreen);
    }
}
