/*
 * Stand-in for the captcha SDK's verify request (obfuscated name used by helper/BDTuringHelper):
 * the decision ticket the server sent.
 */
package com.bytedance.bdturing.w.d;

public class j {

    private final String ticket;

    public j(String ticket) {
        this.ticket = ticket;
    }
}
