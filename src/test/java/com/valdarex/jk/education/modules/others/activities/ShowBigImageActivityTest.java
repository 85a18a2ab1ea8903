package com.valdarex.jk.education.modules.others.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.config.AppConstants;
import com.valdarex.jk.education.router.RouteNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The big image a page opens (route magnify_pic), saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ShowBigImageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensWithItsUrlAndSavesTheImageToTheGallery() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Launch launch = new Launch();
        RouteNavigator.with(app).path(R.string.path_magnify_pic)
                .putExtra("pageParams", "{\"imageUrl\":\"https://img.example.com/paper/q12.png?v=3\"}")
                .navigate();
        launch.runUntil(() -> launch.current() instanceof ShowBigImageActivity, 5_000);
        ShowBigImageActivity screen = (ShowBigImageActivity) launch.current();
        View download = screen.findViewById(R.id.download);
        assertEquals(View.GONE, download.getVisibility());

        // what the image loader hands over once the image has arrived
        screen.showBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        download.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File saved = new File(AppConstants.IMAGES_DIR, "q12.png");
        assertTrue(saved.length() > 0);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getAbsolutePath(), scan.getData().getPath());
        assertEquals(app.getString(R.string.download_image_success), ShadowToast.getTextOfLatestToast());
    }
}
