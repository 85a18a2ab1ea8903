/*
 * Opens the magnify_pic route with an imageUrl on the test server and waits for the image and the
 * download button. It then taps download and checks four things: the saved file, a pixel's colour,
 * the media scanner broadcast and the success toast. The test starts the server itself with
 * StandIn.startTest and grants storage permission before navigating.
 */
package com.valdarex.jk.education.modules.others.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.config.AppConstants;
import com.valdarex.jk.education.router.RouteNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The big image a page opens (route magnify_pic), saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowBigImageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsThePictureAtTheServerAndSavesItToTheGallery() throws Exception {
        String host = StandIn.startTest();
        // The write permission is granted before the screen opens, so saving to the images
        // directory can go ahead.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Launch launch = new Launch();
        // Navigates by the path's string resource; the pageParams JSON carries the image URL on
        // the server just started.
        RouteNavigator.with(app).path(R.string.path_magnify_pic)
                .putExtra("pageParams", "{\"imageUrl\":\"" + host + "/exam/9001/611.png\"}")
                .navigate();
        launch.runUntil(() -> launch.current() instanceof ShowBigImageActivity, 5_000);
        ShowBigImageActivity screen = (ShowBigImageActivity) launch.current();
        View download = screen.findViewById(R.id.download);
        // The download button turns VISIBLE once the image has loaded, within the 15_000 limit.
        launch.runUntil(() -> download.getVisibility() == View.VISIBLE, 15_000);

        // The zoom view's drawable must be a BitmapDrawable whose bitmap is 200 by 120.
        Bitmap shown = ((BitmapDrawable) screen.zoomImageView.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(120, shown.getHeight());
        Launch.tap(download);
        // The file is expected under AppConstants.IMAGES_DIR with the same name as the URL's last
        // segment.
        File saved = new File(AppConstants.IMAGES_DIR, "611.png");
        launch.runUntil(() -> saved.length() > 0, 5_000);

        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // decodeByteArray detects the format from the bytes, so the check does not depend on how
        // the file was encoded. Pixel (100, 60) is the centre of the 200 by 120 image.
        int pixel = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(100, 60);
        // Red and blue must each lie within 7 of 0x3F and 0xD8, so small shifts from re-encoding
        // still pass; the pixel's hex value is the failure message.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.blue(pixel) - 0xD8) < 8 && Math.abs(Color.red(pixel) - 0x3F) < 8);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent must be the media scan request for the saved file's path.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getAbsolutePath(), scan.getData().getPath());
        assertEquals(app.getString(R.string.download_image_success), ShadowToast.getTextOfLatestToast());
    }
}
