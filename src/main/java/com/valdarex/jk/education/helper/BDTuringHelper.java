/*
 * Runs a slider verification through the bdturing classes and reports the outcome to a two-method
 * callback. startVerify builds a config from the app's fixed identity values, the activity's
 * locale language and the AppLogManager device and install ids. Events the library raises are
 * forwarded into AppLogManager.onEvent. The created a_2 is kept in the singleton's turing field so
 * release() can later call e() on it.
 */
package com.valdarex.jk.education.helper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.bdturing.a_2;
import com.bytedance.bdturing.b_2;
import com.bytedance.bdturing.c_2;
import com.bytedance.bdturing.w.d.j;
import com.valdarex.baselibrary2.log.Logger2;
import com.ss.android.common.applog.AppLogManager;

import java.util.Locale;

import org.json.JSONObject;

public class BDTuringHelper {

    private static final String TAG = "BDTuringHelper";

    private BDTuringHelper() {
    }

    private static BDTuringHelper instance;

    /**
     * Lazily creates the single instance on first call, taking the class lock only while instance
     * is still null.
     */
    public static BDTuringHelper getInstance() {
        if (instance == null) {
            synchronized (BDTuringHelper.class) {
                if (instance == null) {
                    instance = new BDTuringHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing before the first startVerify, because turing is only assigned there; afterwards
     * it calls e() on the most recently created a_2.
     */
    public void release() {
        if (turing != null) {
            turing.e();
        }
    }

    public interface TuringCallback {

        void onFailure();

        void onSuccess();
    }

    /**
     * Overwritten by each startVerify, so only the latest verification can be released.
     */
    private a_2 turing;

    /**
     * The activity supplies both the locale and the application context for the config. codeRegion
     * is applied only when non-empty. A null callback is allowed, in which case results are only
     * logged.
     */
    public void startVerify(Activity activity, String codeRegion, String url, TuringCallback callback) {
        Locale locale = activity.getResources().getConfiguration().locale;
        // The id 2767, the app key, version "4.16.8" and channel "official" match the constants in
        // AppLogHelper.AppLogParams.
        c_2.b_2 builder = new c_2.b_2()
                .t(String.valueOf(2767))
                .v("E-K教师端")
                .w("4.16.8")
                .F(locale.getLanguage())
                .z("official")
                .A(AppLogManager.getDeviceId())
                .E(AppLogManager.getInstallId())
                .H(true)
                .B((eventName, params) -> {
                    // Each library event is logged and then passed to AppLogManager.onEvent with
                    // two empty strings, two zero longs and true, with params handed through
                    // unchanged.
                    Logger2.log(TAG, "eventClient start: " + eventName + " /// " + params
                            .toString());
                    AppLogManager.onEvent(activity, eventName, "", "", 0L, 0L, true, params);
                });
        if (!TextUtils.isEmpty(codeRegion)) {
            builder.M(codeRegion);
        }
        c_2 config = builder.y(activity.getApplicationContext());
        turing = a_2.g().h(config);
        // The url is wrapped in a j request that o() receives together with the activity and the
        // result callback.
        j request = new j(url);
        turing.o(
                activity,
                request,
                new b_2() {
                    // a() leads to onFailure and b() to onSuccess; both log the result code and
                    // extras before notifying the optional callback.
                    @Override
                    public void a(int result, @Nullable JSONObject extras) {
                        Logger2.log(TAG, "bd turing failed: ");
                        Logger2.log(TAG, "bd turing failed result: " + result);
                        Logger2.log(TAG, "bd turing failed extras: " + extras);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void b(int result, @Nullable JSONObject extras) {
                        Logger2.log(TAG, "滑块验证成功：" + result);
                        Logger2.log(TAG, "滑块验证成功：[返回数据]" + extras);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

}
