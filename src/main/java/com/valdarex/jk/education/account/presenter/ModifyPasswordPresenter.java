/*
 * Sends a password change as a JSON body, with the old and new passwords each passed through
 * PasswordUtils.encode, and reports the outcome to the activity.
 */
package com.valdarex.jk.education.account.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.PasswordUtils;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.modules.account.activities.ModifyPasswordActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordPresenter {
    private ModifyPasswordActivity activity;

    public ModifyPasswordPresenter(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * No input checks happen here; whatever strings arrive are encoded and sent. The loading state
     * is followed by onBack in both callbacks.
     */
    public void submitPassword(Context context, String oldPwd, String newPwd) {
        this.activity.showLoading();

        JSONObject object = new JSONObject();
        try {
            object.put("password", PasswordUtils.encode(oldPwd));
            object.put("newPassword", PasswordUtils.encode(newPwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        (RestManager.newService()).url(ApiConfig.passwordChangeUrl())
                .jsonBody(object.toString()).enqueue(new AppHttpCallBack<AppHttpResult<Object>>(context) {
            protected void onSuccess(AppHttpResult result) {
                activity.onBack();

                activity.onChangePasswordSuccess();
            }

            // The whole HttpError is handed on, not just its message.
            protected void onFailed(@NonNull HttpError<AppHttpResult<Object>> e) {
                activity.onBack();

                activity.handlePasswordError(e);
            }
        });
    }
}
