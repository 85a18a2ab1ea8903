package com.valdarex.jk.education.share;

import com.bytedance.ug.sdk.share.core.depend.ShareConfigSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The keys of the share channels the app uses: WeChat (friends and moments share one app id).
 */
public class ShareSdkChannelConfig implements ShareConfigSource {

    /**
     * The app id WeChat gave this app: the system property edu.wx.appid; the placeholder when unset.
     */
    public static final String WX_APP_ID = System.getProperty("edu.wx.appid", "YOUR_WX_APP_ID");

    /**
     * Keyed by channel as the share SDK reads it ("wechat").
     */
    @Override
    public JSONObject getShareInfoJson() {
        // A new object is built on every call. WX_APP_ID is read once, when the class loads, so a
        // later change of the property is not seen.
        JSONObject shareInfo = new JSONObject();
        try {
            shareInfo.put("wechat", WX_APP_ID);
        } catch (JSONException e) {
            // With a constant key and a string value, put does not fail. The catch is there only
            // for the checked exception.
            throw new IllegalStateException(e);
        }
        return shareInfo;
    }
}
