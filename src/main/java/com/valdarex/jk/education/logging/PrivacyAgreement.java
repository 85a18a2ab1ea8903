/*
 * Records and reads whether the user accepted the privacy policy, as one boolean under a fixed key
 * in the default SharedPrefs group. Nothing here writes false, so once set the flag stays true.
 * Both static methods work without the singleton instance.
 */
package com.valdarex.jk.education.logging;

import android.content.Context;

import com.valdarex.baselibrary2.util.SharedPrefs;

public class PrivacyAgreement {
    private static final String PRIVACY_POLICY_KEY = "key_agree_privacy_policy_status";
    private static volatile PrivacyAgreement instance;

    private PrivacyAgreement() {
    }

    public static void setPrivacyAgreed(Context context) {
        SharedPrefs.with(context).putBoolean(PRIVACY_POLICY_KEY, true).apply();
    }

    public static PrivacyAgreement getInstance() {
        if (instance == null) {
            synchronized (PrivacyAgreement.class) {
                if (instance == null) {
                    instance = new PrivacyAgreement();
                }
            }
        }
        return instance;
    }

    public static boolean isPrivacyAgreed(Context context) {
        // Returns false when the key has never been written.
        boolean isAgreed = SharedPrefs.with(context)
                .key(PRIVACY_POLICY_KEY)
                .get(Boolean.FALSE);
        return isAgreed;
    }
}
