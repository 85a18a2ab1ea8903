package com.valdarex.jk.education.modules.operation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.operation.description.jkmoney.JKMoneyDescriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JK money page shows the description bundled with the app. */
@RunWith(RobolectricTestRunner.class)
public class JKMoneyDescriptionActivityTest {

    @Test
    public void showsTheBundledDescription() throws Exception {
        JKMoneyDescriptionActivity page = Robolectric.buildActivity(JKMoneyDescriptionActivity.class).setup().get();
        WebView webView = page.findViewById(R.id.webView);

        // shadowOf(webView) records the URL passed to loadUrl, without rendering the page.
        assertEquals("file:///android_asset/description/jk_money.html", shadowOf(webView).getLastLoadedUrl());
        // AssetManager.open throws IOException if the asset is missing, which fails the test; the
        // stream is closed at once, because only the asset's existence is checked.
        RuntimeEnvironment.getApplication().getAssets().open("description/jk_money.html").close();
    }
}
