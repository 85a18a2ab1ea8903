/*
 * Downloads an image by URL, shrinks it so neither side exceeds 3072 pixels, and hands it to the
 * owning ShowBigImageActivity for display. Separately, it writes a given bitmap as a JPEG into the
 * app's images directory and tells the activity when that succeeds. Both paths report back only
 * through the activity passed to the constructor, which also sends the media-scan broadcast.
 */
package com.valdarex.jk.education.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.image.loader.BitmapCallback;
import com.valdarex.baselibrary2.image.loader.ImageLoader;
import com.valdarex.jk.education.config.AppConstants;
import com.valdarex.jk.education.modules.others.activities.ShowBigImageActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BigImageController {
    /**
     * Largest allowed width or height, in pixels, of the bitmap passed on for display. It is a
     * float so the ratio in scaleBitmap divides without integer truncation.
     */
    private static final float MAX_IMAGE_SIZE=3072;
    private ShowBigImageActivity activity;
    public BigImageController(ShowBigImageActivity activity){
        this.activity=activity;
    }

    /**
     * Returns a new RGB_565 copy fitted within MAX_IMAGE_SIZE, or null for a null or recycled
     * source. One ratio is applied to both sides to keep the aspect: 6144x4096 gives min(0.5,
     * 0.75) = 0.5 and a 3072x2048 result, while 2000x1000 keeps ratio 1 and its size.
     */
    private Bitmap scaleBitmap(Bitmap image) {
        if(image == null || image.isRecycled()) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();

        float radio = 1;
        if(w > MAX_IMAGE_SIZE || h > MAX_IMAGE_SIZE) {
            radio = Math.min(MAX_IMAGE_SIZE / w, MAX_IMAGE_SIZE / h);
        }
        w *= radio;
        h *= radio;
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);

        Rect rect = new Rect(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        // RGB_565 has no alpha channel, so the canvas is filled white first and transparent parts
        // of the source end up white.
        canvas.drawColor(0xffffffff);
        // A null source rect draws the whole image, stretched into the scaled destination rect.
        canvas.drawBitmap(image, null, rect, paint);

        return bitmap;
    }

    /**
     * Compresses at JPEG quality 80 into a file named path under AppConstants.IMAGES_DIR, creating
     * the directory if it is absent. On IOException the message is only logged and
     * onDownloadSuccess is not called.
     */
    public void saveBitmap(String path,Bitmap bitmap){
        String imagesDirPath = AppConstants.IMAGES_DIR;
        File imagesDir = new File(imagesDirPath);
        if (!imagesDir.exists()) {
            imagesDir.mkdirs();
        }
        File f = new File(imagesDirPath, path);
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(f));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            //通知系统应用相册更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(f);
            intent.setData(uri);
            activity.sendBroadcast(intent);
            activity.onDownloadSuccess();
        } catch (IOException e) {
            Logger2.info(e.getMessage());
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void loadBigImage(Context context, String url){
        ImageLoader.createRequest(context)
                .load(url)
                .into(new BitmapCallback() {
                    @Override
                    public void onBitmapReady(@NonNull Bitmap bitmap) {
                        // scaleBitmap returns null for a recycled bitmap, and that null is passed
                        // to showBitmap unchanged.
                        Bitmap showBitmap=scaleBitmap(bitmap);
                        activity.showBitmap(showBitmap);
                    }
                });
    }
}
