package com.ss.android.deviceregister.usermode;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

/**
 * The account calls rely on the host app holding the needed permissions; any failure is caught and
 * logged.
 */
@SuppressLint("MissingPermission")
public class UserModeStorage {
    private static final String TAG = "NewUserModeUtil";

    /**
     * Only values with this prefix count as written by saveToStorage; other text in the store is
     * ignored.
     */
    private static final String PREFIX = "newUserModeUtil:";
    /**
     * Set by getAccount on the first match or by setCachedAccount, and reused after that.
     */
    private static Account cachedAccount;

    private static String readAccountData(Context context) {
        String res = "";
        try {

            AccountManager am = AccountManager.get(context);
            Account account = getAccount(context);
            // A null account or missing key leaves null, which readStoredValue treats like no
            // value.
            res = am.getUserData(account, UserModeKeys.newUserModeAccountKey);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }

    private static void writeAccountData(Context context, String value) {
        try {
            AccountManager am = AccountManager.get(context);
            Account account = getAccount(context);
            // No account with the app's name and package type means nothing is written.
            if (null != am && null != account) {
                am.setUserData(account, UserModeKeys.newUserModeAccountKey, value);
            } else {
                Logger.d(TAG, "OnEncryptToAccount: failed");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static Account getAccount(Context context) {
        Account account = cachedAccount;
        if (account != null) {
            return account;
        }

        AccountManager am = AccountManager.get(context);
        String packageName = context.getPackageName();
        // The label comes from a string resource; an app with a literal label or no label makes
        // getString fail, leaving appName null.
        int labelRes = context.getApplicationInfo().labelRes;
        String appName = null;
        try {
            appName = context.getString(labelRes);
        } catch (Throwable e) {
            Logger.d(TAG, "getAccount:" + e);
        }

        // A null result here is not cached, so the next call searches again.
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(packageName)) {
            return null;
        }

        // Looks for accounts whose type is the package name and whose name equals the app label.
        Account[] accounts = am.getAccountsByType(packageName);
        Account result = null;

        for (Account account1 : accounts) {
            if (account1 != null && appName.equals(account1.name)) {
                result = account1;
                cachedAccount = result;
                break;
            }
        }
        return result;
    }

    /**
     * Reads the account copy only: the clipboard is shared with every app, so its text is not
     * trusted. The result is the text after the prefix, or "" if the account has none.
     */
    static String readStoredValue(Context context) {
        String accountValue = readAccountData(context);

        if (null != accountValue && accountValue.startsWith(PREFIX)) {
            return accountValue.substring(PREFIX.length());
        }
        return "";
    }

    public static void setCachedAccount(Account account) {
        cachedAccount = account;
    }

    /**
     * Writes to the account only, so the user's clipboard is left alone and no other app can read
     * the value.
     */
    static void saveToStorage(Context context, String value) {
        value = PREFIX + value;
        writeAccountData(context, value);
    }
}
