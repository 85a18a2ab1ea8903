/*
 * Prepares the customer-service SDK and describes each consult to it. setup initialises the
 * third-party SDKs through ThirdPartyManager with the application context, so it needs an Activity
 * that is still attached. getConsultSource names the source after the calling context's class,
 * titles it with getTitle and passes the user's name, phone and school joined by spaces as one
 * custom string.
 */
package com.valdarex.jk.education.utils.helpers;

import android.app.Activity;
import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.helpers.managers.ThirdPartyManager;
import com.valdarex.jk.education.logging.UserManager;

/**
 * Starts the customer-service SDK and tells it who asks and from where.
 */
public class OnlineServiceHelper {

    private static final OnlineServiceHelper INSTANCE = new OnlineServiceHelper();

    public static OnlineServiceHelper getInstance() {
        return INSTANCE;
    }

    public void setup(Activity activity) {
        ThirdPartyManager.getInstance().init(activity.getApplicationContext());
    }

    public ConsultSource getConsultSource(Context context) {
        UserManager manager = UserManager.getInstance();
        // Each missing field falls back to an empty string, so a user with none of the three gives
        // a string of two spaces.
        String custom = manager.getShowNameOrDefault(context, "") + " " + manager.getPhoneOrDefault(context, "")
                + " " + manager.getSchoolNameOrDefault(context, "");
        return new ConsultSource(context.getClass().getName(), getTitle(context), custom);
    }

    public String getTitle(Context context) {
        return context.getString(R.string.online_service_title);
    }
}
