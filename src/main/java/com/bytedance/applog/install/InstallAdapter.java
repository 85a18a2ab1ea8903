/*
 * Maps InstallApi calls onto static methods of i and onto a builder of type l. Until init runs,
 * the account, user unique id and external info setters write onto installBuilder. init fills the
 * builder from InitParams, builds it into a k0, passes that to i.s and nulls the builder; after
 * that, those setters go straight to i. A class-level lock guards this hand-over, so each setter
 * lands either on the builder before it is built or on i afterwards. Header changes go through a
 * HeaderAdapter created in init, and InfoWaiter turns two separate callbacks into first-ready and
 * update notifications.
 */
package com.bytedance.applog.install;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitListener;
import com.bytedance.applog.InitParams;
import com.bytedance.applog.ModuleConfig;
import com.bytedance.applog.config.AppLogInitConfig;
import com.bytedance.applog.util.AppLogUtil;
import com.bytedance.applog.util.JsonUtil;
import com.bytedance.bdinstall.a0;
import com.bytedance.bdinstall.b0;
import com.bytedance.bdinstall.d0;
import com.bytedance.bdinstall.f1.d_2;
import com.bytedance.bdinstall.i;
import com.bytedance.bdinstall.j0;
import com.bytedance.bdinstall.k0;
import com.bytedance.bdinstall.l;
import com.bytedance.bdinstall.u;
import com.bytedance.bdinstall.w;
import com.bytedance.bdinstall.z;

import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class InstallAdapter implements InstallApi {
    @SuppressLint("StaticFieldLeak")
    private volatile l installBuilder = new l();
    /**
     * Assigned once, at the end of init; it is null before that.
     */
    private volatile k0 installConfig;
    /**
     * Created in init; while it is null, setHeaderInfo and removeHeaderInfo only log an error and
     * drop the change.
     */
    private HeaderAdapter headerAdapter;

    /**
     * Holding the lock keeps the value from being put on a builder that init has already built and
     * dropped.
     */
    @Override
    public void setAccount(Account account) {
        synchronized (InstallAdapter.class) {
            if (installBuilder != null) {
                installBuilder.j(account);
            } else {
                i.F(account);
            }
        }
    }

    @Override
    public void syncInstallInfo(Context context, boolean syncProfile) {
        // With no session there is nothing to sync, so the call returns without doing anything.
        d_2 installSession = i.x();
        if (installSession == null) {
            return;
        }
        installSession.d(syncProfile).a();
    }

    @Override
    public boolean isDeviceRegistered(Context context) {
        return i.u();
    }

    @Override
    public j0 getInstallIdentity() {
        return i.m();
    }

    @Override
    public void setUserUniqueId(Context context, String uniqueId) {
        synchronized (InstallAdapter.class) {
            if (installBuilder != null) {
                installBuilder.T(uniqueId);
            } else {
                i.N(context, uniqueId);
            }
        }
    }

    @Override
    public void setCustomParam(Context context, String key, String value) {
        i.R(context, key, value);
    }

    @Override
    public void setHeaderInfo(HashMap<String, Object> headerMap) {
        if (headerAdapter != null) {
            headerAdapter.b(headerMap);
        } else {
            Log.e("BDInstall", "headerAdapter is null when setHeaderInfo. maybe not init?");
        }
    }

    @Override
    public void removeHeaderInfo(String key) {
        if (headerAdapter != null) {
            headerAdapter.e(key);
        } else {
            Log.e("BDInstall", "headerAdapter is null when removeHeaderInfo. maybe not init?");
        }
    }

    @Override
    public boolean isActivated() {
        return i.v();
    }

    @Override
    public void setExternalInfo(Context context, JSONObject externalInfo) {
        synchronized (InstallAdapter.class) {
            if (installBuilder != null) {
                installBuilder.s(externalInfo);
            } else {
                i.H(context, externalInfo);
            }
        }
    }

    /**
     * True only when both identity.c() and identity.e() pass JsonUtil.isValid.
     */
    @Override
    public boolean isIdentityReady() {
        j0 identity = getInstallIdentity();
        String id = identity.c();
        String deviceId = identity.e();
        return JsonUtil.isValid(id) && JsonUtil.isValid(deviceId);
    }

    @Override
    public boolean isNewInstall() {
        return i.a();
    }

    @Override
    public void setDeviceConfig(final ModuleConfig config) {
        i.h(config.getDeviceConfig());
    }

    @Override
    public void setChannel(Application app, String channel) {
        i.O(app, channel);
    }

    @Override
    public void start() {
        i.P();
    }

    @Override
    public k0 getInstallConfig() {
        return installConfig;
    }

    /**
     * One waiter is registered through both i.b and i.c, so its two callback methods fill the same
     * shared state.
     */
    @Override
    public void setInstallCallback(final InstallListener listener) {
        InfoWaiter installlistener = new InfoWaiter(listener);
        i.b(true, installlistener);
        i.c(true, installlistener);
    }

    @Override
    public void init(final Application app, AppLogInitConfig appLogConfig, ModuleConfig moduleConfig, Looper handlerLooper, InitListener initListener) {
        final InitParams params = appLogConfig.getInitParams();
        // Must exist before the builder chain below, which passes it in through y(headerAdapter).
        headerAdapter = new HeaderAdapter(app);
        final Handler handler = new Handler(handlerLooper);

        u initConfig = new u();
        // run directly when already on the handler's looper, otherwise post to it
        initConfig.a = new Executor() {
            @Override
            public void execute(final Runnable command) {
                if (handler.getLooper() == Looper.myLooper()) {
                    command.run();
                } else {
                    handler.post(command);
                }
            }
        };
        initConfig.c = handlerLooper;

        i.K(initConfig);

        // Integer.parseInt throws NumberFormatException if the version code is not a decimal
        // integer, which aborts init before anything is built. The b0 callback set here forwards
        // each event it receives to AppLog.reportEvent.
        installBuilder.x(app).j(params.getAid()).u(params.getAppName()).m(Integer.parseInt(params.getVersionCode()))
                .n(params.getVersion()).p(params.getUpdateVersionCode()).r(params.getManifestVersionCode()).q(params.getChannel())
                .v(new b0() {
                    @Override
                    public void a(String eventName, JSONObject jsonObject) {
                        AppLog.reportEvent(eventName, jsonObject);
                    }
                })
                .w(params.getTweakedChannel()).Q(params.getAbClient()).E(params.getAbVersion()).P(params.getAbGroup()).M(params.getAbFeature()).i(params.getAbFlag())
                .A(false).B(AppLog.getInstallExtra()).z(params.getLanguage()).H(params.getRegion())
                .G(params.getReleaseBuild()).U(params.getVersionMinor()).V(params.getAppImei()).R(params.getAppTrack())
                .S(params.getGoogleAid()).K(params.getSensitiveInfoProvider()).N(params.getDeviceCategory()).O(params.getUserAgent())
                .W(params.getOaidConfig()).o(params.getUriConfig()).f(appLogConfig.isIdSyncEnabled())
                .J(params.getPreInstallChannel()).y(headerAdapter).t(params.getNetworkClient());

        // The a0 wrapper is installed only when an encryptor exists, and it reads
        // params.getEncryptor() again on each call.
        if (params.getEncryptor() != null) {
            installBuilder.C(new a0() {
                @Override
                public byte[] a(byte[] data, int flags) {
                    return params.getEncryptor().encrypt(data, flags);
                }
            });
        }

        // ID callbacks are forwarded to AppLogUtil only when id sync is enabled, the same flag
        // passed to the builder through f(...) above.
        if (appLogConfig.isIdSyncEnabled()) {
            i.g(new z() {
                @Override
                public void a(boolean firstReq, String uid, String anonymousId, String bdDid, String iid, String ssId, String openUdid) {
                    AppLogUtil.getInstance().onIdsLoaded(firstReq, uid, anonymousId, bdDid, iid, ssId, openUdid);
                }

                @Override
                public void b(String uid, String anonymousId, String bdDid) {
                    AppLogUtil.getInstance().onIdsChanged(uid, anonymousId, bdDid);
                }

            });
        }

        // The listener receives the builder before it is built, so any changes it makes are
        // included in the built config.
        if (initListener != null) {
            initListener.beforeInstallInit(installBuilder);
        }

        // Building, handing off, nulling the builder and publishing the config all happen under
        // one lock, so a concurrent setter cannot reach a builder that has already been built.
        synchronized (InstallAdapter.class) {
            k0 builtConfig = installBuilder.a();
            i.s(builtConfig, moduleConfig.getDeviceConfig());
            installBuilder = null;
            installConfig = builtConfig;
        }

        if (initListener != null) {
            initListener.afterInstallInit();
        }
    }

    @Override
    public d_2 getInstallSession(Context context) {
        return i.x();
    }

    /**
     * Holds the latest info and identity, and delivers nothing until both have arrived non-null.
     * At that point onFirstReady fires once. After that, every arrival of either value calls
     * onUpdate with the latest pair, which carries a null if a callback passed one.
     */
    private static class InfoWaiter implements d0, w {
        private final InstallListener listener;
        private JSONObject info;
        private j0 identity;
        private boolean notified = false;

        public InfoWaiter(InstallListener listener) {
            this.listener = listener;
        }

        /**
         * Locking on this makes the test and the setting of notified atomic when the two callbacks
         * come from different threads.
         */
        private void tryDeliver() {
            synchronized (this) {
                if (notified) {
                    listener.onUpdate(info, identity);
                } else {
                    // Local copies are taken so that the null test and the delivery use the same
                    // pair.
                    JSONObject firstInfo = info;
                    j0 firstIdentity = identity;
                    if (firstInfo != null && firstIdentity != null) {
                        notified = true;
                        listener.onFirstReady(firstInfo, firstIdentity);
                    }
                }
            }
        }

        @Override
        public void a(final @NonNull j0 identity) {
            this.identity = identity;
            tryDeliver();
        }

        @Override
        public void b(final JSONObject info) {
            this.info = info;
            tryDeliver();
        }
    }

    public interface InstallListener {
        /**
         * 可能会被多次回调, 建议实现为幂等的。如果区分首次，可在onFirstReady回调
         */
        void onUpdate(JSONObject info, j0 identity);

        /**
         * Called at most once per InfoWaiter, and always with both values non-null.
         */
        void onFirstReady(JSONObject info, j0 identity);
    }
}
