/*
 * Shows a notice built from a Dynamic entity with two actions: open the entity's app URL, or
 * close. Either action first marks the entity as read through DynamicCategoryController, using its
 * category and id, and then dismisses the dialog. The entity is supplied through setDynamicEntity
 * and is read only when a button is tapped, so it can be set before or after show().
 */
package com.valdarex.jk.education.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Dynamic;
import com.valdarex.jk.education.dynamic.controller.DynamicCategoryController;
import com.valdarex.jk.education.router.RouteNavigator;

public class PushTimeDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "PushTimeDialog";

    private Dynamic mDynamicEntity;

    public PushTimeDialog(@NonNull Context context) {
        super(context, R.style.AppDialog_Transparent);
    }

    private void markRead() {
        // With no entity set, nothing is marked.
        if (mDynamicEntity == null) {
            return;
        }
        DynamicCategoryController.markAsRead(getContext(), mDynamicEntity.getCategory(), mDynamicEntity.getId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go_settings) {
            markRead();
            // This branch reads the entity directly, so setDynamicEntity must have supplied a
            // non-null entity before go_settings is tapped. The URL params map is serialized to
            // JSON and passed as the pageParams extra.
            RouteNavigator.with(getContext())
                    .url(mDynamicEntity.getAppUrl())
                    .putExtra("pageParams", JsonUtils.toJson(mDynamicEntity.getAppUrlParamsMap()))
                    .navigate();
            dismiss();
        } else if (id == R.id.close) {
            markRead();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_time);
        findViewById(R.id.go_settings).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    public void setDynamicEntity(Dynamic dynamicEntity) {
        mDynamicEntity = dynamicEntity;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window == null) {
            // Without a window, the default width is kept and only a log line records it.
            Logger2.log(TAG, "show: window is null");
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (ScreenUtils.getScreenSize()[0] * 0.85f);
        // set to window
        window.setAttributes(layoutParams);
    }
}
