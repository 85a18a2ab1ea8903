/*
 * Uploads a JSON payload through a callback. When ArrayUtils reports the array empty, the payload
 * is sent once as is. Otherwise it is sent once per entry, as a fresh copy of the payload followed
 * by that entry's fields. The result is true only if every upload call returned true.
 */
package com.bytedance.crash.upload;

import com.bytedance.crash.entity.EntityUtils;
import com.bytedance.crash.entity.UploadEntity.UploadCallback;
import com.bytedance.crash.util.ArrayUtils;
import com.bytedance.crash.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadHelper {
    public static boolean uploadFromFile(JSONObject data, JSONArray aid_data_array, UploadCallback callback) {
        if (ArrayUtils.isEmpty(aid_data_array)) {
            LogUtil.log("uploadFromFile with empty aid Data ");
            return callback.upload(data);
        }
        boolean ret = true;
        for (int i = 0; i < aid_data_array.length(); i++) {
            JSONObject aid_data = aid_data_array.optJSONObject(i);
            if (aid_data == null) {
                // Stops at the first entry that is not a JSON object, so any later entries are not
                // uploaded.
                break;
            }
            JSONObject newData = new JSONObject();
            EntityUtils.putAll(newData, data);
            EntityUtils.putAll(newData, aid_data);

            LogUtil.log("uploadFromFile with aidData " + aid_data);
            // The &= operator always evaluates the upload, so a failed entry does not skip the
            // entries after it.
            ret &=  callback.upload(newData);
        }
        return ret;
    }
}
