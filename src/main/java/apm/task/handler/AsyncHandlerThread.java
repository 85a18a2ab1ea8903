/*
 * Runs tasks on its own looper thread and accepts posts from any thread. Until the looper is
 * prepared, plain and delayed posts are parked in a pending list, which onLooperPrepared flushes
 * once the handler exists. After that, posts go straight to the handler, or run inline when the
 * caller is already on this thread. Fixed-delay schedules share per-hashcode cancel flags and
 * chain tokens with remove, so a rescheduled or removed task stops its old chain. The thread must
 * be started before its handler exists.
 */
package apm.task.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Printer;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import apm.task.Logger2;
import apm.task.Task;
import apm.task.TaskUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 异步线程
 * <p>
 * 如果{@link #post(Task)} 发生时，线程还未完全启动（Handler 尚未创建），
 * 这里先把消息缓存起来，确保在线程启动后送去处理。
 * <p>
 * !!!注意!!!
 * 如若使用此类，请先启动线程
 * <p>
 * 参考 {@link android.os.HandlerThread}
 */
@Deprecated
public class AsyncHandlerThread extends HandlerThread implements TaskHandler {
    public final String tag = getClass().getSimpleName();

    private String threadName;

    /**
     * Written once on the looper thread in onLooperPrepared and read from posting threads, hence
     * volatile; null means the thread has not finished starting.
     */
    private volatile Handler handler;

    /**
     * Assigned just before handler, so whenever handler is non-null this field is set too.
     */
    private Looper looper;

    private Logger2 logger;

    /**
     * 定时任务的取消标识 <hashcode, canceled>
     */
    private SparseBooleanArray cancelFlags = new SparseBooleanArray();

    /**
     * 当前有效的定时任务链标识 <hashcode, token>，与 cancelFlags 共用同一把锁
     */
    private final SparseArray<Object> chainTokens = new SparseArray<>();

    /**
     * Tasks posted before the handler existed, each with its requested delay; guarded by the
     * list's own monitor.
     */
    private final List<PendingTask> pendingTasks = new LinkedList<>();

    public AsyncHandlerThread(String name, int priority) {
        super(name, priority);
        threadName = name;
    }

    /**
     * Runs on the looper thread after handler is set; a task queued with delay 500 is posted with
     * 500 ms counted from this flush, not from the original call.
     */
    private void flushPendingTasks() {
        if (null == handler) {
            return;
        }
        synchronized (pendingTasks) {
            for (PendingTask task : pendingTasks) {
                handler.postDelayed(task.task, task.delayMillis);
            }
        }
    }

    /**
     * Rechecks handler under the same lock the flush holds, so a racing post is either appended
     * before the flush iterates or posted directly, never missed.
     */
    private void enqueueUntilPrepared(Task r, long delayMillis) {
        synchronized (pendingTasks) {
            if (null != handler) {
                handler.postDelayed(r, delayMillis);
                return;
            }
            pendingTasks.add(new PendingTask(r, delayMillis));
            logInfo("enqueueWaitLooperPrepared " + pendingTasks.size());
        }
    }

    private void runTask(Task r) {
        if (null != r) {
            r.run();
        }
    }

    private Message obtainMessage(final Runnable r) {
        return Message.obtain(handler, r);
    }

    /**
     * Before preparation both sides can be null and compare equal, which is why post checks
     * handler first.
     */
    private boolean isInTargetThread() {
        return looper == Looper.myLooper();
    }

    private void logInfo(String msg) {
        TaskUtils.logInfo(logger, tag, msg);
    }

    private void logError(String msg) {
        TaskUtils.logError(logger, tag, msg);
    }

    private boolean isLoggable() {
        return null != logger && logger.isEnabled();
    }

    @Override
    public void shutdown() {
        quit();
        pendingTasks.clear();
    }

    @Override
    public void post(Task r) {
        if (r == null) {
            return;
        }

        if (handler == null) {
            logError("post failed!, mRealHandler is null " + TaskUtils.describe(r));
            // 线程还没有启动完毕，等一等再执行
            enqueueUntilPrepared(r, 0);
            return;
        }
        // Running inline on the looper thread executes the task immediately instead of after
        // messages already queued.
        if (isInTargetThread()) {
            // 同线程同步执行
            logInfo("inTargetThread, execute now");
            runTask(r);
        } else {
            if (isLoggable()) {
                logInfo("post " + TaskUtils.describe(r));
            }
            handler.post(r);
        }
    }

    @Override
    public void remove(Task r) {
        if (r == null) {
            return;
        }

        // Before start nothing is removed and no cancel flag is set, so a pending task still runs
        // after the flush.
        if (null == handler) {
            logError("removeCallbacks failed!, mRealHandler is null " + TaskUtils.describe(r));
            return;
        }
        if (isLoggable()) {
            logInfo("removeTask " + TaskUtils.describe(r));
        }
        // This drops only queued callbacks equal to r; a fixed-delay chain is stopped by the flag
        // set below, which its next run reads.
        handler.removeCallbacks(r);
        synchronized (cancelFlags) {
            // Keyed by hashCode, so tasks with equal hash codes share one flag.
            this.cancelFlags.put(r.hashCode(), true);
        }
    }

    @Override
    public boolean hasTask(Task r) {
        return handler != null && handler.hasCallbacks(r);
    }

    @Override
    public void setLogger(Logger2 logger) {
        this.logger = logger;

        if (null != logger && logger.isEnabled() && null != looper) {
            looper.setMessageLogging(new Printer() {
                @Override
                public void println(String s) {

                }
            });
        }
    }

    @Override
    public void scheduleWithFixedDelay(final Task r, final long initDelay,
                                       final long interval) {
        if (r == null) {
            return;
        }
        // Cancels any earlier chain of r; the flag is then reset to false and a fresh token
        // stored, so the old chain's next run sees a different token and stops while the new one
        // proceeds.
        remove(r);
        final Object chain = new Object();
        synchronized (cancelFlags) {
            cancelFlags.put(r.hashCode(), false);
            chainTokens.put(r.hashCode(), chain);
        }
        postDelayed(TaskUtils.wrapRunnable(r.getName(), new Runnable() {
            @Override
            public void run() {
                boolean canceled;
                synchronized (cancelFlags) {
                    // A missing flag reads as false; either an explicit cancel or a newer token
                    // ends this chain.
                    canceled = cancelFlags.get(r.hashCode()) || chainTokens.get(r.hashCode()) != chain;
                }
                if (isLoggable()) {
                    logInfo("scheduleWithFixedDelay run, canceled? " + canceled + ", " + TaskUtils.describe(r));
                }
                if (canceled) {
                    return;
                }
                r.run();
                logInfo("scheduleWithFixedDelay run");
                if (null != handler) {
                    // Re-posting after r.run makes the delay count from the end of each run: with
                    // initDelay 100, interval 1000 and a 200 ms run, runs start near 100, 1300 and
                    // 2500 ms.
                    handler.postDelayed(this, interval);
                }
            }
        }), initDelay);
    }

    @Override
    public void postDelayed(Task r, long delayMillis) {
        if (r == null) {
            return;
        }

        if (handler == null) {
            logError("postDelayed failed!, mRealHandler is null " + TaskUtils.describe(r));
            // 线程还没有启动完毕，等一等再执行
            enqueueUntilPrepared(r, delayMillis);
        } else {
            if (isLoggable()) {
                logInfo("postDelayed " + TaskUtils.describe(r));
            }
            handler.postDelayed(r, delayMillis);
        }
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // The looper must be set before handler so that isInTargetThread is valid once handler is
        // visible.
        looper = Looper.myLooper();
        this.handler = new Handler(looper);
        flushPendingTasks();
        // An uncaught throwable from a message is logged and reported, then the loop restarts so
        // the thread keeps serving tasks.
        while (true) {
            try {
                Looper.loop();
                // 调用 quit 后正常退出，不再重启循环
                return;
            } catch (Throwable t) {
                if (null != logger) {
                    logger.logError(Thread.currentThread().getName(), t.getMessage());
                }
                TaskUtils.getScheduler().reportError(t, "APM_INNER_ERROR_async_task_handler_thread");
            }
        }
    }

    /**
     * Null until the looper thread has prepared.
     */
    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Holds a post made before the handler existed.
     */
    private static class PendingTask {
        Task task;
        long delayMillis;

        public PendingTask(Task task, long delayMillis) {
            super();
            this.task = task;
            this.delayMillis = delayMillis;
        }
    }

}
