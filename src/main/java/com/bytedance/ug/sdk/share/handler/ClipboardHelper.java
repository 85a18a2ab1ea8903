/*
 * Reads and writes text on the system clipboard, with both public methods getting the clipboard
 * service through one shared lookup. Each public method does nothing further when that lookup
 * gives null. Every failure path in getClipboardText returns an empty string instead of null, so
 * callers need no null check.
 */
package com.bytedance.ug.sdk.share.handler;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.bytedance.ug.sdk.share.util.ShareLogger2;

public class ClipboardHelper {

    private static final String TAG = "ClipboardHelper";

    /**
     * Returns null for a null context. If the service lookup throws, a Looper is prepared and the
     * lookup tried once more, but only when the current thread has none; if it already had one,
     * null is returned.
     */
    private ClipboardManager getClipboardManager(Context context) {
        if (context == null) {
            return null;
        }
        ClipboardManager manager = null;
        try {
            manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        } catch (Throwable t) {
            ShareLogger2.warn(TAG, "Can't create handler inside thread that has not called Looper.prepare() ");
            // the service lookup may fail on a thread without a Looper: prepare one and retry
            if (Looper.myLooper() == null) {
                Looper.prepare();
                manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
        }
        return manager;
    }

    public String getClipboardText(Context context) {
        ClipboardManager manager = getClipboardManager(context);
        if (manager == null) {
            return "";
        }
        CharSequence text = null;
        try {
            // Only a primary clip tagged plain text or HTML is read, and only its first item. Any
            // exception, for example from a clip with no items, is logged and ends in an empty
            // string.
            if (manager.hasPrimaryClip()) {
                if (manager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                        || manager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
                    ClipData.Item item = manager.getPrimaryClip().getItemAt(0);
                    if (item.getText() == null) {
                        return "";
                    }
                    text = item.getText();
                    if (text != null) {
                        return text.toString();
                    }
                }
            }

        } catch (Throwable t) {
            ShareLogger2.error(t.toString());
        }

        return "";
    }

    public void copyText(Context context, CharSequence label, CharSequence text) {
        ClipboardManager manager = getClipboardManager(context);
        if (manager != null) {
            // The label is stored as the clip's description. When the manager is unavailable,
            // nothing is copied and no error is reported.
            ClipData clip = ClipData.newPlainText(label, text);
            manager.setPrimaryClip(clip);
        }
    }

}
