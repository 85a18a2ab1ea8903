/*
 * Stands in for the share SDK interface
 * com.bytedance.ug.sdk.share.core.depend.VideoWatermarkProcessor: reads the hidden watermark of
 * video frames.
 */
package com.bytedance.ug.sdk.share.core.depend;

import java.nio.ByteBuffer;

public interface VideoWatermarkProcessor {

    String processFrame(ByteBuffer buffer, int offset, int limit);

    String getConfig(String configureText);
}
