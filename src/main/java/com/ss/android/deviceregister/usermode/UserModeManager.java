package com.ss.android.deviceregister.usermode;

import java.util.Map;

/**
 * Each method here is called through UserModeClient.
 */
public interface UserModeManager {

    /**
     * 提交参数
     */
    void commitParams();

    /**
     * 设置自定义参数
     *
     * @param params The params.
     */
    void setCustomParams(Map<String, String> params);

    /**
     * 获取自定义参数
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the value
     */
    String getCustomParam(String key, String defaultValue);

    /**
     * 判断是否为新用户模式
     */
    boolean isNewUserMode();

    /**
     * 添加参数
     *
     * @param key The key.
     * @param value The value.
     */
    void addParam(String key, String value);

    /**
     * 设置是否是自动模式
     *
     * @param auto 是否是自动
     */
    void setAutoMode(boolean auto);

    /**
     * Whether the mode is currently in effect.
     */
    boolean isModeActive();

    /**
     * Clears state held by the implementation.
     */
    void clearState();

    /**
     * 初始化代理
     */
    void initDelegate(boolean main);
}
