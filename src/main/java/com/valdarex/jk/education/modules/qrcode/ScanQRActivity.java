/*
 * Camera screen that scans a QR code and returns its text to the caller. onResume opens the camera
 * at once if the preview surface already exists, or registers for surface callbacks so
 * surfaceCreated can open it. Once the camera driver opens, a CaptureHandler is created if none
 * exists. onPause quits the handler and closes the camera on every pause, so each resume reopens
 * it. handleDecode finishes the screen after each decode, with RESULT_OK and the text under
 * QrCode.Key.INFO only when the text is non-empty.
 */
package com.valdarex.jk.education.modules.qrcode;

import android.content.Intent;
import com.valdarex.jk.education.beans.QrCode;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.qrcode.camera.CameraManager;
import com.valdarex.jk.education.modules.qrcode.decoding.CaptureHandler;
import com.valdarex.jk.education.modules.qrcode.decoding.InactivityTimer;
import com.valdarex.jk.education.modules.qrcode.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 扫描二维码界面
 */
public class ScanQRActivity extends AppBaseActivity implements SurfaceHolder.Callback {

    // 扫描二维码请求码
    public static final int REQUEST_CODE = 1001;

    /**
     * Null whenever the camera is not running, so callers of getHandler must allow for null.
     */
    private CaptureHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * Set only by the surface callbacks; it tells onResume whether it can open the camera now or
     * must wait for surfaceCreated.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;//基本解码格式
    private String characterSet;//字符集
    private InactivityTimer inactivityTimer;//扫描管理

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening fails, the method returns without creating a handler, and the preview
            // stays without decoding.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化 CameraManager
        CameraManager.init(getApplication());
    }

    @Override
    protected void initView() {
        super.initView();
        viewfinderView = findViewById(R.id.viewfinder_view);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_scan_qr);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        // Closing on every pause frees the camera for other apps, and onResume reopens it.
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface outlives a pause, surfaceCreated does not fire again, so the camera has
        // to be opened here.
        if (hasSurface) {
            //已有 surface 时直接初始化相机
            initCamera(surfaceHolder);
        } else {
            //设置回调
            surfaceHolder.addCallback(this);
            // The push-buffer type is needed for camera preview on older Android versions.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        //初始化成员变量
        decodeFormats = null;
        characterSet = null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * 重新绘制取景界面
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The flag check keeps the camera from being opened twice if onResume has already opened
        // it on this surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    /**
     * 处理解码结果
     */
    public void handleDecode(Result rawResult, final Bitmap bitmap) {
        // Reports activity to the inactivity timer before the result is handled.
        inactivityTimer.onActivity();
        //bitmap 为用户扫描的二维码原图
        //设置扫描结果
        String resultString = rawResult.getText();
        // An empty result shows a toast and sets no result, so the caller gets the default
        // RESULT_CANCELED.
        if (resultString.equals("")) {
            Toast.makeText(this, R.string.scan_failed, Toast.LENGTH_SHORT).show();
        } else {
            Intent resultIntent = new Intent();
            //通过 resultIntent 将扫描的信息传递给调用界面
            resultIntent.putExtra(QrCode.Key.INFO, resultString);
            setResult(RESULT_OK, resultIntent);
        }
        // The screen closes after any decode, so each launch returns at most one scan.
        finish();
    }
}
