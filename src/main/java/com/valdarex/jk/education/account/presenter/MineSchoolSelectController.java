/*
 * Lets a user pick one of their schools, with a debounced name search over the school list. Typed
 * text goes through search into a Handler-based debouncer on the main looper. After a pause, the
 * debouncer filters the lazily cached school list and hands the matches to the activity. Choosing
 * a school posts it as the default and saves the returned user container. It then requests the
 * weekly report, caches or clears it, and routes home; if either request fails, onBack is called
 * and the error is shown as a toast.
 */
package com.valdarex.jk.education.account.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.School;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.beans.WeeklyReport;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.config.api.RankApiPaths;
import com.valdarex.jk.education.helper.CommonParams;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.activities.MineSchoolSelectActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineSchoolSelectController {
    /**
     * Filled from the saved user container on the first getSchools call and never cleared here, so
     * a container saved later by selectSchool leaves it unchanged.
     */
    private List<School> schools;
    private MineSchoolSelectActivity activity;

    public MineSchoolSelectController(MineSchoolSelectActivity activity) {
        this.activity = activity;
        searchDebouncer = new SearchDebouncer(activity.getMainLooper());

        searchDebouncer.setListener(new SearchListener() {
            @Override
            public void onQueryChanged(String query) {
                filterSchools(query);
            }
        });
    }

    private SearchDebouncer searchDebouncer;

    private static final String TAG = "MineSchoolSelectController";

    /**
     * Matching is a case-sensitive substring test on the school name: query "High" keeps "North
     * High" but not "north high". The list is created only on the first match, so the activity
     * receives null, not an empty list, when nothing matches.
     */
    private void filterSchools(String query) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(query)) {
            return;
        }

        List<School> list = null;
        List<School> schools = getSchools();
        for (School school : schools) {
            if (school.getSchoolName().contains(query)) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(school);
            }
        }
        activity.showSearchResult(list, query);
    }

    /**
     * Runs after the weekly report step whether or not a usable report came back: onBack, a list
     * refresh, then home with a target tab id extra.
     */
    private void goHome(Context context) {
        activity.onBack();
        activity.refreshList();
        int tabId = 2131296597;
        RouteNavigator.with(context).path(R.string.path_home).putExtra("key_target_tab_id", tabId).navigate();
    }

    private void fetchWeeklyReport(Context context) {
        long schoolId = UserManager.getInstance().getSchoolId(context);
        (RestManager.newRequestBuilder()).url(RankApiPaths.reportWeekUrl()).addParam("schoolId", schoolId).enqueue(new AppHttpCallBack<AppHttpResult<String>>(context) {
            protected void onSuccess(AppHttpResult<String> result) {
                String rawData = result.getData();
                WeeklyReport report = JsonUtils.fromJson(rawData, WeeklyReport.class);
                // A report that fails to parse or has no last login time counts as no report: the
                // cached copy is removed and navigation still goes home.
                if (report == null || TextUtils.isEmpty(report.getLastLoginTime())) {
                    SharedPrefs.with(context).key(WeeklyReport.Key.CACHE).remove();
                    Logger2.debug(MineSchoolSelectController.TAG, "getWeeklyReport onSuccess: result is null");
                    MineSchoolSelectController.this.goHome(context);
                    return;
                }

                // Caches the raw JSON text as returned; the stored id is rewritten only when it
                // differs from this report's id.
                SharedPrefs.with(context).putString(WeeklyReport.Key.CACHE, rawData).apply();
                String lastWeeklyReportId = (String) SharedPrefs.with(context).key(WeeklyReport.Key.ID).get(null);
                if (!TextUtils.equals(lastWeeklyReportId, report.getId(context))) {
                    SharedPrefs.with(context).putString(WeeklyReport.Key.ID, report.getId(context)).apply();
                }
                MineSchoolSelectController.this.goHome(context);
            }

            // No navigation happens on failure, only onBack and a toast.
            protected void onFailed(@NonNull HttpError<AppHttpResult<String>> error) {
                MineSchoolSelectController.this.activity.onBack();
                ToastUtils.show(MineSchoolSelectController.this.activity, error.getMessage());
            }
        });
    }

    public List<School> getSchools() {
        if (this.schools == null) {
            this.schools = UserManager.getInstance().getUserContainer(this.activity).getSchools();
        }
        return this.schools;
    }

    /**
     * Sends defaultFlag true and the chosen school id on top of the common params. On success the
     * returned container is saved and the selected index set to 1 before the weekly report request
     * starts, so the two requests always run in sequence.
     */
    public void selectSchool(Context context, School school) {
        activity.showLoading();

        Map<String, String> map = CommonParams.createParams(context);
        map.put("defaultFlag", "true");
        map.put("schoolId", String.valueOf(school.getId()));

        (RestManager.newRequestBuilder()).url(ApiConfig.teacherInfoUrl()).params(map).enqueue(new AppHttpCallBack<AppHttpResult<UserContainer>>(context) {
            protected void onSuccess(AppHttpResult<UserContainer> result) {
                UserManager manager = UserManager.getInstance();
                manager.saveUserContainer(context, result.getData());
                manager.setSelectedIndex(1);
                MineSchoolSelectController.this.fetchWeeklyReport(context);
            }

            protected void onFailed(@NonNull HttpError<AppHttpResult<UserContainer>> error) {
                MineSchoolSelectController.this.activity.onBack();
                ToastUtils.show(MineSchoolSelectController.this.activity, error.getMessage());
            }
        });
    }

    /**
     * Input is dropped once the activity is finishing or when empty; anything else restarts the
     * debounce timer.
     */
    public void search(String newText) {
        if (this.activity != null && !this.activity.isFinishing() && !TextUtils.isEmpty(newText)) {
            this.searchDebouncer.postQuery(newText);
        }
    }

    private interface SearchListener {
        void onQueryChanged(String str);
    }

    private interface MessageReceiver {
        void handleMessage(Message msg);
    }

    // Delivers only the latest query once input has paused for the delay
    private class SearchDebouncer implements MessageReceiver {

        private Handler handler;
        private SearchListener listener;

        private DelayedSearchTask searchTask;
        private int delayMillis;
        /**
         * Only the latest text is kept; each postQuery overwrites it.
         */
        private String query;

        SearchDebouncer(Looper looper) {
            this.searchTask = new DelayedSearchTask();

            this.delayMillis = 200;

            // Bound to the activity's main looper, so filtering and the activity update run on the
            // UI thread.
            this.handler = new WeakHandler(looper, this);
        }

        /**
         * Typing "a", "ab", "abc" with gaps under 200 ms cancels each pending task before
         * reposting, so only "abc" is filtered, 200 ms after the last keystroke.
         */
        void postQuery(String query) {
            this.query = query;

            if (this.searchTask != null) {
                this.handler.removeCallbacks(this.searchTask);
            }
            this.handler.postDelayed(this.searchTask, (long) this.delayMillis);
        }

        public void setListener(SearchListener listener) {
            this.listener = listener;
        }

        /**
         * Reads the query field at delivery time, so it always sees the newest text; the message
         * contents are ignored.
         */
        public void handleMessage(Message msg) {
            if (this.listener != null) {
                this.listener.onQueryChanged(this.query);
            }
        }

        private class DelayedSearchTask implements Runnable {

            public void run() {
                SearchDebouncer.this.handler.sendEmptyMessage(1);
            }
        }
    }

    private class WeakHandler extends Handler {

        /**
         * The debouncer is also held by the controller's field, so this reference can clear only
         * once the controller drops it.
         */
        private WeakReference<MessageReceiver> receiverRef;

        WeakHandler(Looper looper, MessageReceiver receiver) {
            super(looper);
            this.receiverRef = new WeakReference<>(receiver);
        }

        /**
         * The message is dropped silently if the receiver has been collected.
         */
        public void handleMessage(Message msg) {
            MessageReceiver receiver = this.receiverRef.get();
            if (receiver != null) {
                receiver.handleMessage(msg);
            }
        }
    }
}
