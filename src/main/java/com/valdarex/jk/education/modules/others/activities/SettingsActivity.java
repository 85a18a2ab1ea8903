/*
 * A settings screen with the cache size and a clear action, a push switch, and entries to privacy
 * settings and log out. Cache clearing and push updates go through a SettingsController. The
 * public onCacheCleared and onNotificationUpdateFailed methods update the screen once that work
 * ends. Taps are filtered through ClickUtil's fast-click check.
 */
package com.valdarex.jk.education.modules.others.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.controller.SettingsController;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.dialog.ExitAppDialog;

/**
 * 设置: cache size and clearing, the push switch, privacy settings and log out.
 */
public class SettingsActivity extends AppBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private SettingsController controller;
    private TextView cacheSize;
    private SwitchButton notificationSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initView() {
        super.initView();
        controller = new SettingsController(this);
        cacheSize = findViewById(R.id.cache_size);
        cacheSize.setText(controller.getCacheSizeText(this));
        notificationSwitch = findViewById(R.id.notification_switch);
        // The saved push state is applied without an event, and the listener is attached only
        // after that, so opening the screen sends no push update.
        notificationSwitch.setCheckedImmediatelyNoEvent(UserManager.getInstance().isAppPushEnabled(this));
        notificationSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        findViewById(R.id.privacy_setting).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped, so a double tap on clear cache starts a
        // single clearing.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.clear_cache) {
            // The loading indicator stays until onCacheCleared hides it.
            showLoading();
            controller.clearCache(this);
        } else if (id == R.id.privacy_setting) {
            RouteNavigator.with(this).toActivity(PrivacySettingActivity.class).navigate();
        } else if (id == R.id.logout) {
            new ExitAppDialog(this).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every user toggle goes to the controller, carrying the new checked state.
        controller.updateAppPush(this, isChecked);
    }

    public void onCacheCleared() {
        hideLoading();
        // The size is read again after clearing, so the label shows what remains.
        cacheSize.setText(controller.getCacheSizeText(this));
        showToastRes(R.string.setting_cache_cleared);
    }

    public void onNotificationSwitchEnabled() {
    }

    /**
     * The server kept the old setting, so the switch goes back to it.
     */
    public void onNotificationUpdateFailed(boolean enabled) {
        // For example, a rejected change to enabled=true puts the switch back to off; the no-event
        // call keeps onCheckedChanged from sending another update.
        notificationSwitch.setCheckedNoEvent(!enabled);
        showToastRes(R.string.setting_notification_failed);
    }
}
