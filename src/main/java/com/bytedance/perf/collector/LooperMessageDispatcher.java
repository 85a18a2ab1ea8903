/*
 * Hooks a Printer into looper message logging and turns each logged line into begin or end
 * callbacks for registered MessageListeners. The Looper prints one line before it dispatches a
 * message and one after. Lines starting with '>' count as begin and lines starting with '<' count
 * as end, and anything else is ignored. The main listener is wrapped around the other listeners:
 * it begins first and ends last.
 */
package com.bytedance.perf.collector;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import com.bytedance.perf.perf.util.LooperPrinterUtils;

import java.util.concurrent.CopyOnWriteArraySet;

public class LooperMessageDispatcher {
    private static final char BEGIN_MARK = '>';
    private static final char END_MARK = '<';

    private static volatile boolean installed = false;
    private static Printer printer;
    private static final CopyOnWriteArraySet<MessageListener> listeners = new CopyOnWriteArraySet<>();
    private static volatile MessageListener mainListener;

    public static void uninstall() {
        if (!installed) {
            return;
        }
        LooperPrinterUtils.removePrinter(printer);
    }

    /**
     * The timestamp is stored for every line, before any listener runs. Begin is skipped for a
     * listener already marked dispatching, and end goes only to listeners marked dispatching, so
     * unpaired lines are dropped. A listener disabled mid-message still gets an end with an empty
     * string so it is not left open.
     */
    static void dispatch(boolean isBegin, String message) {
        MessageListener.lastDispatchTime = SystemClock.uptimeMillis();

        if (isBegin && mainListener != null) {
            if (mainListener.isEnabled()) {
                mainListener.dispatchBegin(message);
            }
        }

        for (MessageListener each : listeners) {
            if (each.isEnabled()) {
                if (isBegin) {
                    if (!each.dispatching) {
                        each.dispatchBegin(message);
                    }
                } else if (each.dispatching) {
                    each.dispatchEnd(message);
                }
            } else if (!isBegin && each.dispatching) {
                each.dispatchEnd("");
            }
        }

        if (!isBegin && mainListener != null) {
            if (mainListener.isEnabled()) {
                mainListener.dispatchEnd("");
            }
        }
    }

    /**
     * Only the first call installs, and LooperPrinterUtils.init runs before the printer is added.
     */
    public static void install() {
        if (installed) {
            return;
        }

        installed = true;
        printer = new Printer() {
            @Override
            public void println(String message) {
                // Empty or null lines are skipped before charAt, which would throw on an empty
                // string.
                if (TextUtils.isEmpty(message)) {
                    return;
                }

                if (message.charAt(0) == BEGIN_MARK) {
                    dispatch(true, message);
                } else if (message.charAt(0) == END_MARK) {
                    dispatch(false, message);
                }
            }
        };

        LooperPrinterUtils.init();
        LooperPrinterUtils.addPrinter(printer);
    }

    public static void addListener(MessageListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void setMainListener(MessageListener listener) {
        LooperMessageDispatcher.mainListener = listener;
    }

    public static void removeListener(MessageListener listener) {
        if (listener == null) return;

        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
