/*
 * Base for network requests that also holds helpers for reading this program's JSON replies.
 * Constructors choose a URL and a priority and pass them to the superclass c_2; a true
 * slowPriority flag gives LOW, otherwise NORMAL. A reply counts as successful when its message
 * field equals success, and boolean fields may be sent as numbers or as true and false.
 */
package app.network;

import com.bytedance.common.utility.q;
import com.bytedance.frameworks.baselib.network.c.c_2;
import com.bytedance.frameworks.baselib.network.c.f_2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponse extends c_2 {
    public static final String RESPONSE_DATA = "data";
    public static final String RESPONSE_ERROR = "error";
    public static final String RESPONSE_MESSAGE = "message";
    public static final String RESPONSE_SUCCESS = "success";

    protected ApiResponse() {
        this(null, f_2.a_2.NORMAL);
    }

    protected ApiResponse(f_2.a_2 priority) {
        this(null, priority);
    }

    protected ApiResponse(String url) {
        this(url, f_2.a_2.NORMAL);
    }

    protected ApiResponse(String url, boolean slowPriority) {
        this(url, slowPriority ? f_2.a_2.LOW : f_2.a_2.NORMAL);
    }

    protected ApiResponse(String url, f_2.a_2 priority) {
        super(url, priority);
    }

    protected ApiResponse(boolean slowPriority) {
        this(null, slowPriority ? f_2.a_2.LOW : f_2.a_2.NORMAL);
    }

    public static boolean isSuccessObject(JSONObject object) throws JSONException {
        // The literal key equals RESPONSE_MESSAGE; a missing key makes optString return an empty
        // string, which does not match, so the result is false.
        return object != null && RESPONSE_SUCCESS.equals(object.optString("message"));
    }

    public static boolean isSuccessJson(String json) {
        // When q.n reports true for the text, false is returned without any parse attempt.
        if (q.n(json)) {
            return false;
        }
        try {
            return isSuccessObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasMore(JSONObject obj, boolean defValue) {
        return getBooleanOrDefault(obj, "has_more", defValue);
    }

    /**
     * A missing key or JSON null gives defValue. Numbers count as true from 1 up and false at 0;
     * optInt returns -1 for text such as "true", and that falls through to optBoolean, so "true"
     * gives true while -1 or -5 get whatever optBoolean makes of them, defValue when it cannot
     * read a boolean.
     */
    public static boolean getBooleanOrDefault(JSONObject obj, String key, boolean defValue) {
        if (obj == null || obj.isNull(key)) {
            return defValue;
        }
        int val = obj.optInt(key, -1);
        if (val >= 1) {
            return true;
        }
        if (val == 0) {
            return false;
        }
        return obj.optBoolean(key, defValue);
    }
}
