/*
 * Offers a static init entry point whose body is empty, so calling it has no effect.
 */
package com.bytedance.crash.plugin;

public class PluginInit {

    public static void init(){
    }
}
