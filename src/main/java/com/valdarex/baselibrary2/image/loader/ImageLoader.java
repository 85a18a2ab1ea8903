/*
 * Holds one process-wide loader configuration, made up of an ImageLoadCallback and RequestOptions.
 * The static init methods all end in configure, which writes both values onto the singleton. The
 * static getters read them back. Until some init method has run, both getters return null.
 * createRequest builds a new ImageRequest for each load. The two nested IntDef annotations limit
 * plain int arguments to the listed load states and priorities.
 */
package com.valdarex.baselibrary2.image.loader;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.util.image.loader.glide.GlideImageLoadCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageLoader {

    /**
     * Both fields start null and are set only by configure. A later configure call replaces both
     * fields.
     */
    private ImageLoadCallback callback;
    private RequestOptions options;

    private ImageLoader() {
    }

    /**
     * Goes through getInstance, so the first call creates the singleton if none exists yet.
     */
    public static RequestOptions getOptions() {
        return getInstance().options;
    }

    public static ImageLoadCallback getCallback() {
        return getInstance().callback;
    }

    private static ImageLoader instance;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 使用GlideImageLoadCallback初始化加载器
     *
     * @param context 上下文
     */
    public static void initDefaults(@NonNull Context context) {
        // Call chain: initDefaults, then initWithOptions, then configure. This pairs a new
        // GlideImageLoadCallback with fresh default options.
        initWithOptions(context, RequestOptions.create());
    }

    /**
     * 使用自定义ImageLoadCallback,初始化加载器
     *
     * @param context  上下文
     * @param callback 自定义加载器
     */
    public static void initWithCallback(@NonNull Context context, @NonNull ImageLoadCallback callback) {
        configure(context, callback, RequestOptions.create());
    }

    /**
     * Every init path ends here. Each call overwrites the callback and options set by any earlier
     * call.
     */
    public static void configure(@NonNull Context context, @NonNull ImageLoadCallback callback, @NonNull RequestOptions options) {
        ImageLoader.getInstance().callback = callback;
        ImageLoader.getInstance().options = options;
    }

    /**
     * 使用配置初始化加载器
     *
     * @param context  上下文
     * @param options 加载器配置
     */
    public static void initWithOptions(@NonNull Context context, @NonNull RequestOptions options) {
        configure(context, new GlideImageLoadCallback(), options);
    }

    /**
     * 创建加载请求
     *
     * @param context
     * @return ImageRequest
     */
    public static ImageRequest createRequest(Context context) {
        // Each call returns a new request. The loader does not keep a reference to it.
        return new ImageRequest(context);
    }

    /**
     * With SOURCE retention, the IntDef only lets lint check arguments at compile time. At runtime
     * these are plain ints from 0 to 4.
     */
    @IntDef({LoadState.STATE_IDLE, LoadState.STATE_LOADING, LoadState.STATE_SUCCESS, LoadState.STATE_FAILED, LoadState.STATE_CANCELED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadState {
        /**
         * 空闲
         */
        int STATE_IDLE = 0;
        /**
         * 加载中
         */
        int STATE_LOADING = 1;
        /**
         * 加载成功
         */
        int STATE_SUCCESS = 2;
        /**
         * 加载失败
         */
        int STATE_FAILED = 3;
        /**
         * 加载被取消
         */
        int STATE_CANCELED = 4;
    }

    /**
     * Low is 1 and high is 2, so 0 is not a valid priority.
     */
    @IntDef({Priority.PRIORITY_LOW, Priority.PRIORITY_HIGH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Priority {

        /**
         * 优先级 - 低
         *
         */
        int PRIORITY_LOW = 1;

        /**
         * 优先级 - 高
         *
         */
        int PRIORITY_HIGH = 2;
    }
}
