/*
 * Short-lived activity that receives the result of a send-message request and turns the SDK
 * response into a ShareResponse. onCreate passes the intent to the API object, which dispatches to
 * onResp, and then finishes the activity. The channel group and the event callback come from the
 * ShareActivityVisibility singleton, so that state must be filled before the share starts.
 */
package com.bytedance.ug.sdk.share.channel.wechat.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareResponse;
import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.bytedance.ug.sdk.share.listener.ShareEventCallback;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.internal.state.ShareActivityVisibility;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 接收微信分享响应的 Activity
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String wxAppId = ShareConfigManager.getInstance().getWechatKey();
        IWXAPI api = null;
        // Without a configured app id no API object is created, and the intent is not handled.
        if (!TextUtils.isEmpty(wxAppId)) {
            api = WXAPIFactory.createWXAPI(this, wxAppId, true);
        }

        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
        // Runs whether or not the intent was handled, so the activity does not stay open.
        finish();
    }


    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseRep) {
        if (baseRep == null) {
            return;
        }

        //微信分享响应
        if (baseRep.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ShareChannelGroup channelGroup = ShareActivityVisibility.getInstance().getChannelGroup();
            ShareResponse response = new ShareResponse(10014, channelGroup);
            // Maps the SDK code to a status: ERR_OK gives 10000, user cancel gives 10001, and any
            // other code gives 10002. The raw code and text are still copied below.
            switch (baseRep.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    response.status = 10000;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    response.status = 10001;
                    break;
                default:
                    response.status = 10002;
            }
            response.errCode = baseRep.errCode;
            response.errMsg = baseRep.errStr;

            ShareEventCallback eventCallback = ShareActivityVisibility.getInstance().getEventCallback();
            // State is reset only after a callback has received the response. With no callback,
            // the stored state is left as it is.
            if (eventCallback != null) {
                eventCallback.onResponse(response);
                //回调后重置状态
                ShareActivityVisibility.getInstance().reset();
            }
        }
    }
}
