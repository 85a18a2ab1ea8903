package com.valdarex.jk.education.helper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.network.c_2;

import com.bytedance.bdinstall.l;
import com.bytedance.frameworks.baselib.network.d.m.j;
import com.valdarex.baselibrary2.log.Logger2;
import com.ss.android.common.applog.d0;
import com.ss.android.common.applog.f0;
import com.ss.android.common.applog.g0;
import com.ss.android.common.applog.k0;
import com.ss.android.deviceregister.i;

import org.json.JSONObject;

/**
 * Static-only setup of the app log SDK; there are no instances.
 */
public final class AppLogHelper {

    private static final String TAG = "AppLogHelper";

    private AppLogHelper() {

    }

    public static void init(Application application) {
        Log.e(TAG, "初始化applog");
        Context context = application.getApplicationContext();
        // Initialisation stops here when this check on the context fails, so no config or listener
        // below is installed.
        if (!j.c(context)) {
            return;
        }
        // Supplies the app id, names, channel and version codes that the SDK config is built from.
        AppLogParams params = new AppLogParams(context);

        // The three overridden callbacks all return true; the second callback object changes the
        // install config to h(false) and g(true).
        f0 config = g0
                .b(context, true, k0.w, params)
                .h(new com.ss.android.common.applog.b_2.n() {

                    @Override
                    public boolean a() {
                        return true;
                    }

                    @Override
                    public boolean b() {
                        return true;
                    }

                    @Override
                    public boolean c() {
                        return true;
                    }
                }).e(new com.bytedance.applog.b_2() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void b(l config) {
                        config.h(false).g(true);
                    }
                }).a();

        // The listener is installed before d0.m(config); its callbacks do nothing.
        d0.L(new com.ss.android.common.applog.b_2.o() {
            @Override
            public void c(long value, String text, JSONObject jsonObject) {

            }

            @Override
            public void a(long value, String text, JSONObject jsonObject) {

            }

            @Override
            public void b(long value) {

            }
        });
        // An init failure is logged and swallowed so application startup carries on.
        try {
            d0.m(config);
        } catch (Exception e) {
            Logger2.log(TAG, "init TeaAgent Exception: " + e.getMessage());
            e.printStackTrace();
        }
        // Runs even when d0.m(config) threw above.
        i.v0(false, true);
    }


    /**
     * Fixed parameter set for the SDK; the values must match those given in
     * BDTuringHelper.startVerify and the version strings in AnalyticsLogger.
     */
    static class AppLogParams implements c_2 {

        private Context context;

        public AppLogParams(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public String getDeviceId() {
            // d0.j() is read twice; an empty or null id is passed on as "".
            return TextUtils.isEmpty(d0.j()) ? "" : d0.j();
        }

        @Override
        public String a() {
            return "official";
        }

        @Override
        public int b() {
            // Same id that BDTuringHelper passes to t().
            return 2767;
        }

        @Override
        public String c() {
            return null;
        }

        @Override
        public String d() {
            return "E-K教师端";
        }

        @Override
        public String e() {
            return "";
        }


        @Override
        public String f() {
            return "4.16.8";
        }

        @Override
        public String getAbClient() {
            return "0";
        }

        @Override
        public String getAbFeature() {
            return null;
        }

        @Override
        public long getAbFlag() {
            return 0;
        }

        @Override
        public String getAbVersion() {
            return null;
        }

        @Override
        public String getAppName() {
            return "ek_teacher";
        }

        @Override
        public String getChannel() {
            return "official";
        }

        @Override
        public int getManifestVersionCode() {
            // The manifest, update and plain version codes all return this same number.
            return 2022041420;
        }

        @Override
        public int getUpdateVersionCode() {
            return 2022041420;
        }

        @Override
        public String getVersion() {
            return "4.16.8";
        }

        @Override
        public int getVersionCode() {
            return 2022041420;
        }
    }

}
