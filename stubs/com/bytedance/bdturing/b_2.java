/*
 * Stand-in for the captcha SDK's result listener (obfuscated name used by helper/BDTuringHelper):
 * a() is a failure, b() a success.
 */
package com.bytedance.bdturing;

import org.json.JSONObject;

public interface b_2 {

    void a(int result, JSONObject extras);

    void b(int result, JSONObject extras);
}
