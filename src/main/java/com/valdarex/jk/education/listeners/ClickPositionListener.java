/*
 * Lets one ClickCallback serve many views by giving each view its own listener with a fixed
 * position. Each click forwards that position and the clicked view to the callback.
 */
package com.valdarex.jk.education.listeners;

import android.view.View;

/**
 * ClickPositionListener.
 * 带有位置信息点击事件.
 * 点击时将位置标识和被点击的View回调给{@link ClickCallback}.
 */
public final class ClickPositionListener implements View.OnClickListener {

    final ClickCallback callback;
    /**
     * Fixed at construction, so every click on this listener reports the same value.
     */
    final int position;

    public ClickPositionListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback._internalCallbackOnClick(position, v);
    }

    public interface ClickCallback {
        /**
         * 回调点击事件.
         * @param position 点击View的位置标识.
         * @param v 被点击的View.
         */
        void _internalCallbackOnClick(int position, View v);
    }
}
