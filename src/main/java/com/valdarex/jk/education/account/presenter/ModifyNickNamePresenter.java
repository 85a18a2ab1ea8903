/*
 * Changes the user's nickname on the server and mirrors it locally. An unchanged name finishes at
 * once with no request, and a name failing InputValidator shows an error. Otherwise a JSON body
 * with the user id and new name is sent; success updates the stored nickname and sets an
 * account-modified flag in shared preferences.
 */
package com.valdarex.jk.education.account.presenter;

import android.content.Context;
import com.valdarex.jk.education.beans.UserContainer;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.InputValidator;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.User;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.activities.ModifyNickNameActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyNickNamePresenter {
    private ModifyNickNameActivity activity;

    public ModifyNickNamePresenter(ModifyNickNameActivity activity) {
        this.activity = activity;
    }

    public void submitNickName(final Context context, final String nickName) {
        User user = UserManager.getInstance().getUser(context);

        if (TextUtils.equals(user.getShowName(), nickName)) {
            // nickName没有被修改，直接跳转
            this.activity.showModifySuccess();
            return;
        }

        if (!InputValidator.isValid(nickName)) { // 校验输入
            this.activity.showError(context.getString(R.string.can_not_input_invalid_string));
            return;
        }

        // Loading is shown only once a request will really be sent; both callbacks call onBack
        // afterwards.
        this.activity.showLoading();

        JSONObject object = new JSONObject();
        try {
            object.put("id", user.getId());
            object.put("nickname", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        (RestManager.newService()).url(ApiConfig.modifyUrl())
                .jsonBody(object.toString()).enqueue(new AppHttpCallBack<AppHttpResult>(context) {
            protected void onSuccess(AppHttpResult result) {
                UserManager.getInstance().updateNickname(context, nickName);
                // The flag is written only after the server accepts the change, so a failed
                // request leaves it unset.
                SharedPrefs.with(context).putBoolean(UserContainer.Key.ACCOUNT_MODIFY, true).apply();
                activity.showModifySuccess();
                activity.onBack();
            }

            // Nothing local changes on failure; the activity only gets the server message.
            protected void onFailed(@NonNull HttpError e) {
                activity.onBack();
                activity.showError(e.getMessage());
            }
        });
    }
}
