/*
 * Runs QR scanning across two threads. This main-thread handler asks CameraManager for one preview
 * frame at a time, delivered to a handler on the "decode" HandlerThread, which decodes it with
 * ZXing and posts the outcome back here. A failed frame triggers the next request; a success stops
 * the loop and calls ScanQRActivity.handleDecode. The constructor starts preview and requests the
 * first frame, so CameraManager must be initialised with its driver open before this is built.
 * quit ends the loop.
 */
package com.valdarex.jk.education.modules.qrcode.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valdarex.jk.education.modules.qrcode.ScanQRActivity;
import com.valdarex.jk.education.modules.qrcode.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan: preview frames are decoded on a background thread (QR codes unless formats are
 * given); a decoded frame goes to the activity's handleDecode, a frame without a code asks for the
 * next one.
 */
public final class CaptureHandler extends Handler {

    /**
     * DECODE is what the camera's frame message carries to decodeHandler; the other two come back
     * to this handler from decode.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final ScanQRActivity activity;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * Used only on the decode thread, one frame at a time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureHandler(ScanQRActivity activity, Vector<BarcodeFormat> decodeFormats,
                          String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty format list falls back to QR codes alone.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? java.util.EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        // Frames arrive with width in arg1, height in arg2 and the bytes in obj, as CameraManager
        // builds the message.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        CameraManager.get().startPreview();
        requestFrame();
    }

    private void requestFrame() {
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        // The viewfinder is redrawn on every frame request.
        activity.drawViewfinder();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            // reset runs whether or not decoding threw, so the next frame starts from a fresh
            // reader state.
            reader.reset();
        }
        // Posted through this handler so the result is handled on the main thread.
        obtainMessage(result != null ? DECODE_SUCCEEDED : DECODE_FAILED, result).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        // Results that arrive after a success or after quit are ignored.
        if (!running) {
            return;
        }
        if (msg.what == DECODE_SUCCEEDED) {
            // Cleared before handleDecode so that a second result already queued is dropped.
            running = false;
            activity.handleDecode((Result) msg.obj, null);
        } else if (msg.what == DECODE_FAILED) {
            requestFrame();
        }
    }

    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        // Stops the decode looper; the pending results are then removed so none is handled after
        // quitting.
        decodeThread.quit();
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
