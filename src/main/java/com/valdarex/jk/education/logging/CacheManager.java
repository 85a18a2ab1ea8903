/*
 * Persists the saved login-account list and per-user session containers in SharedPrefs, storing
 * each value as Base64 of its JSON. A container is written twice: under a group built from its
 * user id with a key from its makeCacheKey portion, and again under one fixed slot in the bare
 * prefix group. getUserInfo rebuilds the group and key from the current user id and
 * UserContainer.makeCacheKey(schoolId, sectionId, subjectId). clearUserInfo removes the account
 * list, the user's slot and the fixed slot in one pass.
 */
package com.valdarex.jk.education.logging;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.beans.UserLoginAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides caching for login accounts and per-user session information.
 * Values are stored as Base64-encoded JSON.
 */
public class CacheManager {
    private static final String TAG = "CacheManager";
    /**
     * Public so other code can address the same groups. With a user id appended, it names that
     * user's group; on its own, it is the group that holds the fixed latest-container slot.
     */
    public static final String USER_GROUP_PREFIX = "cache_user_group_";
    private static final String USER_KEY_PREFIX = "encrypt_cache_user_key_";
    private static final String LOGIN_ACCOUNT_GROUP = "cache_login_account_group";
    private static final String LOGIN_ACCOUNT_KEY = "encrypt_cache_login_account_key";
    private static volatile CacheManager instance;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites the whole stored list, and an empty list is still written. A null list is logged
     * and leaves the old value in place.
     */
    public void cacheLoginAccounts(Context context, List<UserLoginAccount> userAccountList) {
        if (userAccountList == null) {
            Logger2.error(TAG, "cacheLoginAccount: userAccountList is null");
            return;
        }
        String newJson = JsonUtils.toJson(userAccountList);
        // Encoding and decoding both rely on the default charset through getBytes() and new
        // String(...), so the two sides must stay in step.
        String encodeJson = Base64.encodeToString(newJson.getBytes(), Base64.DEFAULT);
        SharedPrefs.with(context)
                .group(LOGIN_ACCOUNT_GROUP)
                .putString(LOGIN_ACCOUNT_KEY, encodeJson)
                .apply();
    }

    public void cacheUserInfo(Context context, UserContainer userContainer) {
        if (userContainer == null) {
            Logger2.error(TAG, "cacheUserInfo: userContainer is null");
            return;
        }
        long userId = userContainer.getUserId();
        String portion = userContainer.makeCacheKey();
        // The group and key are derived the same way in clearUserInfo and getUserInfo, so all
        // three must change together or stored entries can no longer be found.
        String group = StringUtils.concat(USER_GROUP_PREFIX, userId);
        String key = StringUtils.concat(USER_KEY_PREFIX, portion);
        String newJson = JsonUtils.toJson(userContainer);
        String encodeJson = Base64.encodeToString(newJson.getBytes(), Base64.DEFAULT);
        SharedPrefs.with(context)
                .group(group)
                .putString(key, encodeJson)
                .apply();

        // also stored under a group and key that are not tied to the user; this key is rewritten
        // on every call, so it holds the last container cached for any user.
        SharedPrefs.with(context)
                .group(USER_GROUP_PREFIX)
                .putString(UserContainer.Key.ENCRYPT_CACHE, encodeJson)
                .apply();
    }

    /**
     * A null container throws NullPointerException at getUserId, after the login-account list has
     * already been removed.
     */
    public void clearUserInfo(Context context, UserContainer userContainer) {
        SharedPrefs.with(context)
                .group(LOGIN_ACCOUNT_GROUP)
                .key(LOGIN_ACCOUNT_KEY)
                .remove();
        long userId = userContainer.getUserId();
        String portion = userContainer.makeCacheKey();
        String group = StringUtils.concat(USER_GROUP_PREFIX, userId);
        String key = StringUtils.concat(USER_KEY_PREFIX, portion);
        SharedPrefs.with(context)
                .group(group)
                .key(key)
                .remove();

        SharedPrefs.with(context)
                .group(USER_GROUP_PREFIX)
                .key(UserContainer.Key.ENCRYPT_CACHE)
                .remove();
    }

    /**
     * Never returns null: a missing value, or a null result from JsonUtils.toList, gives an empty
     * list.
     */
    public List<UserLoginAccount> getLoginAccounts(Context context) {
        String encodeJson = SharedPrefs.with(context)
                .group(LOGIN_ACCOUNT_GROUP)
                .key(LOGIN_ACCOUNT_KEY)
                .get("");
        if (TextUtils.isEmpty(encodeJson)) {
            return new ArrayList<>();
        }
        String json = new String(Base64.decode(encodeJson.getBytes(), Base64.DEFAULT));
        List<UserLoginAccount> list = JsonUtils.toList(json, UserLoginAccount.class);
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Returns null when nothing is stored for this combination. The user id comes from
     * UserManager, so only the current user's group is read.
     */
    public UserContainer getUserInfo(Context context, long schoolId, long sectionId, long subjectId) {
        long userId = UserManager.getInstance().getUserId(context);
        String portion = UserContainer.makeCacheKey(schoolId, sectionId, subjectId);
        String group = StringUtils.concat(USER_GROUP_PREFIX, userId);
        String key = StringUtils.concat(USER_KEY_PREFIX, portion);
        String encodeJson = SharedPrefs.with(context)
                .group(group)
                .key(key)
                .get("");
        if (TextUtils.isEmpty(encodeJson)) {
            return null;
        }
        String json = new String(Base64.decode(encodeJson.getBytes(), Base64.DEFAULT));
        UserContainer userContainer = JsonUtils.fromJson(json, UserContainer.class);
        return userContainer;
    }
}
