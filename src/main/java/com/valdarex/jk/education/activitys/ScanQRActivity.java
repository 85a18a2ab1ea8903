/*
 * Runs a camera preview and returns decoded QR text to the caller. Camera setup needs the preview
 * surface, so initCamera runs from surfaceCreated the first time, and from onResume when the
 * surface survived a pause; hasSurface records which case applies. A successful setup creates the
 * decode handler, which other code reaches through getHandler and getViewfinderView, and results
 * come back through handleDecode. onPause calls the handler's a() and clears it, so the next
 * resume builds a new one.
 */
package com.valdarex.jk.education.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.utils.ClickGuard;
import com.google.zxing.a.c;
import com.google.zxing.d.f;
import com.google.zxing.l;
import com.google.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class ScanQRActivity extends BaseActivity implements SurfaceHolder.Callback,
        View.OnClickListener {

    private ViewfinderView viewfinderView;
    private com.google.zxing.d.a_2 handler;
    private boolean hasSurface;
    private f inactivityTimer;
    private Vector<com.google.zxing.a_2> decodeFormats;
    private String characterSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        pageTitle = getString(R.string.scan_qr);
        setPageName("扫一扫页面");
        // 初始化 CameraManager
        c.a(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        findViewById(R.id.icon_back).setOnClickListener(this);
        hasSurface = false;
        inactivityTimer = new f(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both are reset on every resume, so the handler built next receives null formats and a
        // null character set.
        decodeFormats = null;
        characterSet = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.a();
            handler = null;
        }
        c.a().b();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.b();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            c.a().a(surfaceHolder);
        } catch (IOException ioe) {
            // When setup fails, the method returns with handler left null until a later onResume
            // or surfaceCreated tries again.
            return;
        } catch (RuntimeException e) {
            // Barcode Scanner has seen crashes in the wild of this variety:
            // java.?lang.?RuntimeException: Fail to connect to camera service
            return;
        }
        if (handler == null) {
            handler = new com.google.zxing.d.a_2(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The flag keeps the same surface from being set up twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes the next onResume register the callback and wait for a new
        // surface.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * 处理扫描结果
     */
    public void handleDecode(l result, Bitmap barcode) {
        inactivityTimer.a();
        String resultString = result.a();
        // An empty decode shows a toast and finishes without setting a result, so the caller gets
        // the default RESULT_CANCELED. Otherwise the text goes back under the key "result" with
        // RESULT_OK.
        if (resultString.equals("")) {
            Toast.makeText(ScanQRActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.a();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before the back icon is handled.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.icon_back:
                closePage();
                break;
        }
    }

}
