package com.valdarex.jk.education;

import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valdarex.jk.education.modules.init.activities.GuideActivity;
import com.valdarex.jk.education.modules.init.activities.SplashActivity;
import com.valdarex.jk.education.views.dialog.PrivacyAgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): starts the stand-in server and the app from the manifest's launcher
 * under Robolectric, agrees to the privacy policy and goes past the guide as a person would, follows the screens the app
 * goes to, prints them and writes a PNG of the screen it rests on.
 * Options: -Dstart.uri=jkeducation://splash?token=... (the launch URI the splash reads),
 * -Dstart.png=path (default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StandIn.start());
        // An empty property means no launch URI: Launch.start gets null and the intent has no
        // data.
        String uri = System.getProperty("start.uri", "");
        Launch launch = Launch.start(uri.isEmpty() ? null : Uri.parse(uri));
        // An overall 30 s limit; each pass handles one dialog or one guide, so repeated prompts
        // cannot loop forever.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            // Waits until something needs a tap, the splash has moved on, or a screen without a
            // class was asked for.
            launch.runUntil(() -> launch.dialog() instanceof PrivacyAgreementDialog
                    || !(launch.current() instanceof SplashActivity)
                    || launch.missingScreen != null, 15_000);
            if (launch.dialog() instanceof PrivacyAgreementDialog) {
                View agree = launch.dialog().findViewById(R.id.agree);
                launch.trail.add("click " + ((android.widget.TextView) agree).getText());
                agree.performClick();
                // Agreeing may let the splash go on or show another dialog; the loop looks again.
                continue;
            }
            if (launch.current() instanceof GuideActivity) {
                // the guide's last page: its button goes on, as a person's tap would
                ViewPager pager = launch.current().findViewById(R.id.view_pager);
                // The last page: with 3 pages, item 2.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                // Lets the pager settle so the last page's view is attached.
                launch.runUntil(() -> false, 600);
                View create = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.button_create);
                // A pager's child order need not follow its page order, so a visible create button
                // wins over the last child.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View button = pager.getChildAt(i).findViewById(R.id.button_create);
                    if (button.getVisibility() == View.VISIBLE) {
                        create = button;
                    }
                }
                launch.trail.add("click " + ((android.widget.TextView) create).getText());
                create.performClick();
                launch.runUntil(() -> !(launch.current() instanceof GuideActivity)
                        || launch.missingScreen != null, 15_000);
                continue;
            }
            // Neither the privacy dialog nor the guide: the app has come to rest.
            break;
        }
        // One more second so late dialogs show before the trail is printed and the PNG is taken.
        launch.runUntil(() -> false, 1_000);
        for (String step : launch.trail) {
            System.out.println(step);
        }
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        launch.screenshot(png.getPath());
        System.out.println("screen it rests on: " + launch.current().getClass().getSimpleName()
                + (launch.dialog() != null ? " with " + launch.dialog().getClass().getSimpleName() : "")
                + "; PNG: " + png);
    }
}
