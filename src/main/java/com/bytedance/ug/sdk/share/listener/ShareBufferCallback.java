/*
 * Callback handed a ByteBuffer with a size and flag; it returns a boolean.
 */
package com.bytedance.ug.sdk.share.listener;

import java.nio.ByteBuffer;

public interface ShareBufferCallback {

    boolean onFrame(ByteBuffer buf, int size, int flag);
}
