/*
 * Checks that shares made through ActivityStack reach WeChat as OpenSDK requests, and that
 * WeChat's answer reaches the share's callback. installWeChat puts a package named com.tencent.mm
 * into the package manager, with the signature read from the OpenSDK's own constant, then starts
 * the share SDK. A share leaves an activity intent for WeChat in Robolectric's queue; sentRequest
 * takes it off and rebuilds the SendMessageToWX.Req from its extras. answer plays WeChat's side,
 * building a response that MMessageActV2 sends to the app's WXEntryActivity, which is then
 * created.
 */
package com.valdarex.jk.education.logging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valdarex.baselibrary2.model.params.ShareParams;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.jk.education.wxapi.WXEntryActivity;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.views.dialog.WeeklyReportDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shares to WeChat through the share SDK and WeChat's answer coming back to the share. */
@RunWith(RobolectricTestRunner.class)
public class ShareToWeChatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by callback in call order; the test compares its toString.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each method appends "<verb> <platform>"; only the image share test passes this callback.
     */
    private final ActivityStack.ShareCallback callback = new ActivityStack.ShareCallback() {
        @Override
        public void onStart(ShareChannelGroup platform) {
            events.add("start " + platform);
        }

        @Override
        public void onResult(ShareChannelGroup platform) {
            events.add("result " + platform);
        }

        @Override
        public void onError(ShareChannelGroup platform, Throwable t) {
            events.add("error " + platform);
        }

        @Override
        public void onCancel(ShareChannelGroup platform) {
            events.add("cancel " + platform);
        }
    };
    private Activity activity;

    @Before
    public void startShareSdk() throws Exception {
        installWeChat();
        // A plain Activity hosts the share; nothing of the app's own screens is needed.
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** WeChat installed, signed as the OpenSDK checks; the share SDK started as the splash does. */
    public static void installWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reading the private constant, rather than copying its value, keeps the fake package's
        // signature equal to whatever the OpenSDK compares against.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        // From here the package manager reports WeChat as installed.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        AppConfig.getInstance().initSdk(app);
    }

    @Test
    public void weeklyReportPictureGoesToWeChatChat() {
        WeeklyReportDialog dialog = new WeeklyReportDialog(activity);
        dialog.show();
        // Runs the dialog's posted main-thread work before its button is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.share_to_wechat).performClick();
        SendMessageToWX.Req request = sentRequest();

        // WXSceneSession is a chat, as opposed to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
        assertTrue(request.message.mediaObject instanceof WXImageObject);
        assertTrue(((WXImageObject) request.message.mediaObject).imageData.length > 0);
    }

    @Test
    public void pageShareSendsTitleAndUrlToTimeline() {
        // Two platforms are listed, yet sentRequest reads only the first intent started, and that
        // one must be for the timeline.
        ShareParams params = JsonUtils.fromJson("{\"platforms\":[2,1],\"title\":\"本周学情\","
                + "\"desc\":\"三年级\",\"url\":\"https://example.com/week?id=7\"}", ShareParams.class);

        ActivityStack.getInstance().share(activity, params, null);
        SendMessageToWX.Req request = sentRequest();

        assertEquals(SendMessageToWX.Req.WXSceneTimeline, request.scene);
        assertEquals("本周学情", request.message.title);
        assertEquals("三年级", request.message.description);
        assertEquals("https://example.com/week?id=7",
                ((WXWebpageObject) request.message.mediaObject).webpageUrl);
    }

    @Test
    public void weChatAnswerReachesTheSharesCallback() {
        Bitmap report = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        // The share in flight is held with this callback until an answer arrives.
        ActivityStack.getInstance().shareImage(activity, "", ShareChannelGroup.WX_TIMELINE, report, callback);
        sentRequest();

        // Cancel comes first, so it is the answer the share should report; the later OK must
        // change nothing.
        answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        answer(BaseResp.ErrCode.ERR_OK);

        // The share in flight is answered once; a second answer finds no share to go to.
        assertEquals("[start WX_TIMELINE, cancel WX_TIMELINE]", events.toString());
    }

    /** The request the share sent to WeChat's entry activity. */
    public static SendMessageToWX.Req sentRequest() {
        // Lets the share's posted work run, so its intent to WeChat has been started.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue, so each call reads the next one.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing sent to WeChat", sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.fromBundle(sent.getExtras());
        return request;
    }

    /** WeChat answers through the app's WXEntryActivity, as the OpenSDK's sender builds the intent. */
    private void answer(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // Put into the bundle as the OpenSDK's sender adds it.
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(app, args));
        Intent toApp = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toApp.getComponent().getClassName());
        // Only onCreate runs; that is where the entry activity is expected to hand the answer on.
        Robolectric.buildActivity(WXEntryActivity.class, toApp).create();
    }
}
