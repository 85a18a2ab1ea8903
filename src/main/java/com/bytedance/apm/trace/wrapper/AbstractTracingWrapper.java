/*
 * Forwards a Trace2 lifecycle to a TraceSink. start records the calling thread's id before
 * starting the sink, and endAt, cancel and end2 check that id before passing on, while setTag is
 * forwarded unchecked. The check throws only in debug mode, so outside it, ending from another
 * thread goes through.
 */
package com.bytedance.apm.trace.wrapper;

import com.bytedance.apm.trace.api.TraceSink;
import com.bytedance.apm.trace.api.wrapper.Trace2;

public abstract class AbstractTracingWrapper implements Trace2 {
    protected final TraceSink sink;
    private long threadId;
    protected long ownerThreadId;

    public AbstractTracingWrapper(TraceSink sink) {
        this.sink = sink;
    }

    @Override
    public void start() {
        // ownerThreadId gets the same id for subclasses to read.
        threadId = ownerThreadId = Thread.currentThread().getId();
        sink.start();
    }

    @Override
    public void endAt(long stopMillis) {
        checkThread(threadId);
        sink.endAt(stopMillis);
    }

    @Override
    public void cancel() {
        checkThread(threadId);
        sink.cancel();
    }

    @Override
    public void setTag(String key, String tag) {
        sink.setTag(key, tag);
    }

    @Override
    public void end2() {
        checkThread(threadId);
        sink.end();
    }

    protected void checkThread(long threadId) {
        if (com.bytedance.apm.ApmConfig.isDebugMode()) {
            if (Thread.currentThread().getId() != threadId) {
                throw new IllegalStateException("ITracingWrapper start() should invoke in same thread as end()");
            }
        }
    }

}
