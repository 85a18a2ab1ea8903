/*
 * Singleton that turns app share parameters into share-SDK requests aimed at WeChat chat or WeChat
 * timeline. share() maps the numeric platform ids through toPlatform and keeps only the first
 * channel that maps. It then picks webpage, image-URL or text content by which fields are
 * non-empty. Each share method fills a ShareContent.Builder and passes it to dispatchShare, which
 * attaches the status handler and submits the request. Results reach the caller through
 * ShareCallback: onStart first, then, once the SDK responds, one of onResult, onCancel or onError.
 */
package com.valdarex.jk.education.logging;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ug.sdk.share.b_2;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResponse;
import com.bytedance.ug.sdk.share.api.entity.i;
import com.bytedance.ug.sdk.share.core.depend.ShareComponents;
import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.bytedance.ug.sdk.share.listener.ShareEventCallback;
import com.bytedance.ug.sdk.share.params.ShareParams2;
import com.bytedance.ug.sdk.share.util.PackageUtils;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.model.params.ShareParams;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.share.ShareImageLoader;
import com.valdarex.jk.education.share.ShareNetworkImpl;
import com.valdarex.jk.education.share.ShareSdkAccessConfig;
import com.valdarex.jk.education.share.ShareSdkChannelConfig;
import com.valdarex.jk.education.modules.init.AppApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for the Bytedance share SDK.
 * - Initializes the share SDK and components
 * - Maps platform ids to the WeChat/timeline channels
 * - Wraps text/image/webpage share actions
 */
public class ActivityStack {
    private static final String TAG = "BDShareManager";
    private static ActivityStack instance;

    /**
     * Passed as the request's text in dispatchShare for every share, whatever the content type.
     */
    private static final String SHARE_CHANNEL_ID = "2767_common_android_1";

    private ActivityStack() {
    }

    /**
     * Double-checked lazy creation: the lock on the class keeps two threads that both pass the
     * first null check from each building an instance.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the app's platform ids: 1 gives WeChat chat and 2 gives WeChat timeline. Any other id,
     * for example 3, logs a warning and returns null, and share() then drops it.
     */
    private ShareChannelGroup toPlatform(int platformId) {
        ShareChannelGroup platformGroup = null;
        switch (platformId) {
            case 1:
                platformGroup = ShareChannelGroup.WX;
                break;
            case 2:
                platformGroup = ShareChannelGroup.WX_TIMELINE;
                break;
        }
        if (platformGroup == null) {
            Logger2.warn(TAG, "该平台ID原生暂未适配,platformId=" + platformId);
        }
        return platformGroup;
    }

    /**
     * Builds a new IWXAPI on every call. Returns true only when both isWXAppInstalled() and
     * PackageUtils.isPackageInstalled on the WeChat package name pass.
     */
    public static boolean isWeChatInstalled(Activity context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), ShareSdkChannelConfig.WX_APP_ID);
        boolean isWxInstalled = wxapi.isWXAppInstalled() && PackageUtils.isPackageInstalled("com.tencent.mm");
        return isWxInstalled;
    }

    /**
     * Common tail of every share method. It wraps the caller's builder with an event callback that
     * routes response.status 10000 to onResult, 10001 to onCancel, and any other value, for
     * example 10002, to onError with the status in the message. platformGroup is captured so that
     * each callback reports the channel the share was started for.
     */
    private void dispatchShare(Activity context, ShareContent.Builder builder, ShareChannelGroup platformGroup, ShareCallback callback) {
        ShareContent content = builder.setEventCallback(new ShareEventCallback.ShareEventCallbackAdapter() {
            @Override
            public void onResponse(ShareResponse response) {
                if (response.status == 10000) {
                    Log.e(TAG, "分享成功 ");
                    if (callback != null) {
                        callback.onResult(platformGroup);
                    }
                } else if (response.status == 10001) {
                    Log.e(TAG, "分享取消:");
                    if (callback != null) {
                        callback.onCancel(platformGroup);
                    }
                } else {
                    Log.e(TAG, "分享失败:" + response.status);
                    if (callback != null) {
                        callback.onError(platformGroup, new Throwable("分享失败: " + response.status));
                    }
                }
                // The adapter's own handling still runs after the app callback has been told.
                super.onResponse(response);
            }
        }).build();
        // Fallback is turned off, and the content built above becomes the request's target.
        ShareParams2 shareRequest = new ShareParams2.Builder(context)
                .setText(SHARE_CHANNEL_ID)
                .setTarget(content)
                .setFallback(false)
                .build();
        // onStart fires before the request is passed on, so it always comes before any response
        // callback.
        if (callback != null) {
            callback.onStart(platformGroup);
        }
        b_2.j(shareRequest);
    }

    /**
     * Drops the singleton reference, so the next getInstance builds a fresh manager.
     */
    public void release(Activity context) {
        instance = null;
    }

    /**
     * The SDK calls run in a fixed order: first the application is registered, then the component
     * set is installed. The components supply device info, channel config, the HTTP client and the
     * bitmap loader, with local share, share info and image-token sharing all turned off.
     */
    public void initSdk(Context context) {
        b_2.i(AppApplication.from(context));
        ShareComponents shareComponents = new ShareComponents.Builder()
                .setDeviceInfoProvider(new ShareSdkAccessConfig())
                .setConfigSource(new ShareSdkChannelConfig())
                .setHttpClient(new ShareNetworkImpl())
                .setBitmapLoader(new ShareImageLoader())
                .setUseLocalShare(false)
                .setShareInfoEnabled(false)
                .setImageTokenShareEnabled(false)
                .build();

        b_2.g(AppApplication.from(context), shareComponents);
    }

    /**
     * A null activity or null params returns without any toast or callback. An empty platform list
     * shows the toast, and so does a list whose ids all fail toPlatform. Only the first mapped
     * channel is used, so ids [3, 2, 1] share to the timeline.
     */
    public void share(Activity context, ShareParams shareParams, ShareCallback callback) {
        if (context == null || shareParams == null) {
            return;
        }
        List<Integer> platforms = shareParams.getPlatforms();
        if (platforms == null || platforms.isEmpty()) {
            ToastUtils.show(context, "分享平台不能为空!");
            return;
        }
        List<ShareChannelGroup> channelGroups = new ArrayList<>();
        for (Integer platform : platforms) {
            ShareChannelGroup platformGroup = toPlatform(platform);
            if (platformGroup != null) {
                channelGroups.add(platformGroup);
            }
        }
        if (channelGroups.isEmpty()) {
            ToastUtils.show(context, "分享平台不能为空!");
            return;
        }
        ShareChannelGroup platformGroup = channelGroups.get(0);

        String title = shareParams.getTitle();
        String description = shareParams.getDesc();
        String webpageUrl = shareParams.getUrl();
        String thumbUrl = shareParams.getIcon();
        shareParams.getImages();

        // Checks run in order: URL, then icon, then description. When a URL is set, the icon URL
        // is ignored and the card uses the bundled app icon instead. If all three are empty,
        // nothing is shared and no callback fires.
        if (!TextUtils.isEmpty(webpageUrl)) {
            // 分享web
            shareWebPage(context, title, description, platformGroup, webpageUrl, callback);
        } else if (!TextUtils.isEmpty(thumbUrl)) {
            // 分享图片Url
            shareImageUrl(context, title, platformGroup, thumbUrl, callback);
        } else if (!TextUtils.isEmpty(description)) {
            shareText(context, description, platformGroup, callback);
        }
    }

    /**
     * Shares an in-memory bitmap. A null activity or null bitmap returns before onStart, so the
     * caller gets no callback at all.
     */
    public void shareImage(Activity context, String title, ShareChannelGroup platformGroup, Bitmap imageUri, ShareCallback callback) {
        if (context == null || imageUri == null) {
            return;
        }
        ShareContent.Builder builder = new ShareContent.Builder()
                .setTitle(title)
                .setImageBitmap(imageUri)
                .setShareContentType(i.IMAGE)
                .setChannelGroup(platformGroup);
        dispatchShare(context, builder, platformGroup, callback);
    }

    /**
     * Works like shareImage, but the image is given by URL instead of a bitmap. An empty URL
     * returns before onStart.
     */
    public void shareImageUrl(Activity context, String title, ShareChannelGroup platformGroup, String imageUrl, ShareCallback callback) {
        if (context == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ShareContent.Builder builder = new ShareContent.Builder()
                .setTitle(title)
                .setImageUrl(imageUrl)
                .setShareContentType(i.IMAGE)
                .setChannelGroup(platformGroup);
        dispatchShare(context, builder, platformGroup, callback);
    }

    /**
     * The text goes into the title field, not setText. An empty desc returns before onStart.
     */
    public void shareText(Activity context, String desc, ShareChannelGroup platformGroup, ShareCallback callback) {
        if (context == null || TextUtils.isEmpty(desc)) {
            return;
        }

        ShareContent.Builder builder = new ShareContent.Builder()
                .setTitle(desc)
                .setShareContentType(i.TEXT)
                .setChannelGroup(platformGroup);
        dispatchShare(context, builder, platformGroup, callback);
    }

    /**
     * Builds an H5 card from the title, description, target URL and a thumbnail taken from the
     * bundled mipmap icon. The cast requires that resource to load as a BitmapDrawable; otherwise
     * it throws ClassCastException.
     */
    public void shareWebPage(Activity context, String title, String desc, ShareChannelGroup platformGroup, String webpageUrl, ShareCallback callback) {
        if (context == null || TextUtils.isEmpty(webpageUrl)) {
            return;
        }
        Drawable icon = context.getResources().getDrawable(R.mipmap.icon_umeng);
        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
        ShareContent.Builder builder = new ShareContent.Builder()
                .setTitle(title)
                .setText(desc)
                .setTargetUrl(webpageUrl)
                .setImageBitmap(bitmap)
                .setShareContentType(i.H5)
                .setChannelGroup(platformGroup);
        dispatchShare(context, builder, platformGroup, callback);
    }

    /**
     * Caller hooks for one share's lifecycle. Every method receives the channel group the share
     * was started with.
     */
    public interface ShareCallback {
        void onStart(ShareChannelGroup platform);

        void onResult(ShareChannelGroup platform);

        void onError(ShareChannelGroup platform, Throwable t);

        void onCancel(ShareChannelGroup platform);
    }
}
