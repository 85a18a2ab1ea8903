/*
 * Defines a chainable badge API in which every setter returns the badge so calls can be chained,
 * with commit() ending the chain; position and mode are plain int constants grouped in source-only
 * annotations.
 */
package com.valdarex.baselibrary2.ui.widget.badge;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.FloatRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Badge {

    //默认留白占比
    float DEFAULT_PADDING_SCALE = 3 / 50f;

    //角标显示位置：左上角、右上角
    @Retention(RetentionPolicy.SOURCE)
    @interface Position {
        int ALIGN_START = 0;
        /**
         * End is 4, not 1; code switches on these exact values, so any other int matches neither
         * position.
         */
        int ALIGN_END = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Mode {
        /**
         * NONE (0) draws nothing, DOT draws only the background shape, and TEXT also draws the
         * text inside it.
         */
        int NONE = 0;
        int TEXT = 1;
        int DOT = 2;
    }

    //Badge 宽度盒子留白宽度占比 0~1
    Badge setWidthPaddingScale(@FloatRange(from = 0.0f, to = 1.0f) float scale);

    //Badge 文字背景色
    Badge setBadgeBackgroundColor(@ColorRes int color);

    //Badge 显示位置
    Badge setPosition(@Position int position);

    //Badge  高度盒子留白宽度占比 0~1
    Badge setHeightPaddingScale(@FloatRange(from = 0.0f, to = 1.0f) float scale);

    //Badge 显示模式
    Badge setMode(@Mode int mode);

    /**
     * Takes a dimension resource id, not a pixel value.
     */
    Badge setRadius(@DimenRes int radius);

    //Badge 背景边界留白
    Badge setBadgePadding(@DimenRes int padding);

    //Badge 文字颜色
    Badge setTextColor(@ColorRes int color);

    //Badge 提交设置
    Badge commit();

    //Badge 文字大小
    Badge setTextSize(@DimenRes int textSize);

    //Badge 显示数字
    Badge setCount(int count);

    //Badge 显示文字
    Badge setText(String text);


}
