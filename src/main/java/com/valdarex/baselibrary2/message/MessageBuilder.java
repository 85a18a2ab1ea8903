package com.valdarex.baselibrary2.message;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Fluent message builder; each with-method returns a builder so the calls can be chained before
 * show.
 */
public interface MessageBuilder {
    /**
     * 设置ICON样式
     *
     * @param iconRes
     * @return
     */
    MessageBuilder withIconRes(int iconRes);


    /**
     * 设置窗体显示的文本
     *
     * @param textRes
     * @return
     */
    MessageBuilder withTextRes(@StringRes int textRes);

    /**
     * 设置内容
     *
     * @param text
     * @return
     */
    MessageBuilder withText(String text);

    /**
     * 设置内容格式化参数
     *
     * @param args
     * @return
     */
    @NonNull
    MessageBuilder withArgs(String... args);

    /**
     * Adds one format argument; it must not be null.
     */
    MessageBuilder withArg(@NonNull Object arg);

    /**
     * 设置可视时间
     *
     * @param duration
     * @return
     */
    @NonNull
    MessageBuilder withDuration(@BaseTransientBottomBar.Duration int duration);

    /**
     * 显示
     */
    void show();
}
