/*
 * Shows one image full screen in a zoomable view and lets the user save it. The image address
 * comes from the "imageUrl" field of a JSON string passed under the "pageParams" extra. initData
 * must run before initView, because it creates the controller that initView's loadImage uses. The
 * public showBitmap callback stores and displays the bitmap and reveals the download button.
 * Saving first needs the write-storage permission and ends in onDownloadSuccess, and the bitmap is
 * recycled in onDestroy.
 */
package com.valdarex.jk.education.modules.others.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valdarex.baselibrary2.message.PermissionHelper;
import com.valdarex.baselibrary2.util.permission.PermissionDenied;
import com.valdarex.baselibrary2.util.permission.PermissionGranted;
import com.valdarex.baselibrary2.ui.widget.ZoomImageView;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.controller.BigImageController;
import com.valdarex.jk.education.helper.JsonUtils;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.views.dialog.PermissionTipDialog;

/**
 * 展示大图界面
 */
public class ShowBigImageActivity extends AppBaseActivity implements View.OnClickListener {

    private static final String TAG = "ShowBigImageActivity";

    protected ZoomImageView zoomImageView;
    private View downloadButton;

    private BigImageController imageDownloader;
    private String imageUrl;
    private Bitmap imageBitmap;

    public static final int REQUEST_CODE_WRITE_STORAGE = 1001;
    public static final String[] PERMISSIONS = {Manifest.permission
            .WRITE_EXTERNAL_STORAGE};
    private PermissionTipDialog permissionTipDialog;

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws once the activity state
     * has been saved, which can happen while a permission result is arriving.
     */
    private void dismissTipDialog() {
        if (permissionTipDialog != null) {
            permissionTipDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 下载图片
     */
    private void downloadImage() {
        // Nothing can be saved before showBitmap delivers a bitmap or after onDestroy recycles it,
        // so a tap in either window only logs.
        if (imageBitmap == null || imageBitmap.isRecycled()) {
            Log.i(TAG, "downloadImage: " + " bitmap is recycled");
            return;
        }
        // Disabling blocks a second save while one is running; in this class only
        // onDownloadSuccess enables it again.
        downloadButton.setEnabled(false);
        String imageName = ClickUtil.getFileName(imageUrl);
        imageDownloader.saveBitmap(imageName, imageBitmap);
    }

    /**
     * 从 Intent 的页面参数中获取图片地址
     */
    private String getImageUrlFromIntent() {
        // Returns "" when the intent or its extras are absent, so imageUrl is never null from this
        // path.
        Intent intent = getIntent();
        if (intent == null) {
            return "";
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return "";
        }
        String pageParams = bundle.getString("pageParams");
        return JsonUtils.getStringFromJson(pageParams, "imageUrl");
    }

    private PermissionTipDialog getPermissionTipDialog() {
        // One dialog is created lazily and reused, so dismissTipDialog always acts on the same
        // instance that was shown.
        if (permissionTipDialog == null) {
            permissionTipDialog = new PermissionTipDialog();
        }
        return permissionTipDialog;
    }

    /**
     * 加载大图
     */
    private void loadImage() {
        // The toast and the placeholder set in initView stay until showBitmap replaces the
        // placeholder.
        ToastUtils.show(this, R.string.load_image_work_hard, Toast
                .LENGTH_SHORT);
        imageDownloader.loadBigImage(this, imageUrl);
    }

    @Override
    protected void initData() {
        super.initData();
        imageUrl = getImageUrlFromIntent();
        Logger2.info("图片路径：" + imageUrl);
        imageDownloader = new BigImageController(this);
    }

    @Override
    protected void initView() {
        super.initView();
        zoomImageView = findViewById(R.id.zoom_image);
        zoomImageView.setImageResource(R.mipmap.icon_load_big_image);
        findViewById(R.id.icon_back).setOnClickListener(this);
        downloadButton = findViewById(R.id.download);
        downloadButton.setOnClickListener(this);
        // Hidden until showBitmap makes it visible, so there is no download option before a bitmap
        // exists.
        downloadButton.setVisibility(View.GONE);
        loadImage();
    }

    @Override
    public void onClick(View view) {
        // Repeated taps in quick succession are dropped, which avoids duplicate saves or
        // permission requests.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.download:
                // With the permission already granted, saving starts at once; otherwise a request
                // goes out whose outcome reaches permissionGranted or permissionDenied through the
                // matching REQUEST_CODE_WRITE_STORAGE annotations.
                if (PermissionHelper.hasPermissions(this, PERMISSIONS)) {
                    downloadImage();
                } else {
                    if (!PermissionHelper.hasPermission(this, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE)) {
                        // The tip dialog stays up while the system prompt is shown, and both
                        // result callbacks dismiss it.
                        getPermissionTipDialog().show(this
                                .getSupportFragmentManager(), "tipDialog");
                    }
                    PermissionHelper.with(this).permissions(PERMISSIONS)
                            .activity(this).requestCode(REQUEST_CODE_WRITE_STORAGE)
                            .rationale(R.string.rationale_external_storage)
                            .request();
                }
                break;
            case R.id.icon_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_show_big_image);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageBitmap != null) {
            // Recycling frees the pixel memory, and nulling the field makes the guard in
            // downloadImage stop any later save.
            imageBitmap.recycle();
            imageBitmap = null;
        }
    }

    @PermissionDenied(REQUEST_CODE_WRITE_STORAGE)
    public void permissionDenied() {
        Log.i(TAG, "权限请求失败");
        dismissTipDialog();
    }

    @PermissionGranted(REQUEST_CODE_WRITE_STORAGE)
    public void permissionGranted() {
        Log.i(TAG, "权限请求成功");
        // Saving starts before the tip dialog is dismissed, so the permission grant itself
        // triggers the download without another tap.
        downloadImage();
        dismissTipDialog();
    }

    public void onDownloadSuccess() {
        downloadButton.setEnabled(true);
        ToastUtils.show(this, R.string.download_image_success);
    }

    public void showBitmap(final Bitmap bitmap) {
        // The caller may be on another thread, so the field write and all view changes are posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadButton.setVisibility(View.VISIBLE);
                imageBitmap = bitmap;
                zoomImageView.setImageBitmap(bitmap);
                // Asks for a fresh layout so the zoom view measures itself against the new
                // bitmap's size.
                zoomImageView.requestLayout();
            }
        });
    }
}
