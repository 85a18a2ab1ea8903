/*
 * String key constants for the user-mode feature. UserModeStorage uses newUserModeAccountKey as
 * the account user-data entry it reads and writes.
 */
package com.ss.android.deviceregister.usermode;

class UserModeKeys {

    public static final String debugSpName = "debug_new_user_mode_sp";

    public static final String newUserModeFlagKey = "is_new_user_mode";

    public static final String autoModeKey = "auto_mode";

    public static final String debugCustomParamKey = "debug_custom_param";

    public static final String newUserModeAccountKey = "new_user_mode_account";

    public static final String newUserModeJsonKey = "new_user_mode_json_str";
}
