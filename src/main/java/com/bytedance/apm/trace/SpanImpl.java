/*
 * Records one trace span and reports it: the id is drawn at construction, and parent and reference
 * ids, timestamps, tags and log events are added while the span runs. On finish or end, a task on
 * ApmExecutor builds the JSON and passes it to the SpanReporter with the error flag. Tags and logs
 * are created lazily. start should come before end, because end only sets the finish time.
 */
package com.bytedance.apm.trace;

import android.text.TextUtils;

import com.bytedance.apm.executor.ApmExecutor;
import com.bytedance.apm.trace.api.Span;
import com.bytedance.apm.trace.api.SpanContext;
import com.bytedance.apm.trace.api.TraceSink;
import com.bytedance.apm.util.CollectionUtils;

import base.common.trace.model.SpanLog;
import base.common.trace.model.util.IdGenerator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpanImpl implements Span, SpanContext {
    private final String operationName;

    private long parentId;
    private long referenceId;

    private long startTimestamp;
    private long finishTimestamp;

    private Map<String, String> tags;
    private List<SpanLog> logs;
    private boolean hasError;

    private String threadName;
    private final SpanReporter reporter;
    private final String logType;
    private final long spanId;

    SpanImpl(String operationName, String logType, SpanReporter reporter) {
        this.operationName = operationName;
        this.reporter = reporter;
        this.logType = logType;
        // The id is fixed at construction, so other spans can link to it before start runs.
        this.spanId = IdGenerator.nextId();
    }

    @Override
    public Span setTag(String key, String tag) {
        // The reporter is told about each key before it is stored, including keys that overwrite
        // an earlier value.
        reporter.onSetTag(key);

        if (tags == null) {
            tags = new HashMap<>();
        }

        // A tag named "error" flags the span just as setError does, and no later tag clears the
        // flag.
        if (TextUtils.equals(key, "error")) {
            hasError = true;
        }
        tags.put(key, tag);
        return this;
    }

    @Override
    public Span setReferenceId(long referenceId) {
        this.referenceId = referenceId;
        return this;
    }

    @Override
    public Span setParentId(long parentId) {
        this.parentId = parentId;
        return this;
    }

    @Override
    public long getParentId() {
        return parentId;
    }

    @Override
    public long getSpanId() {
        return spanId;
    }

    @Override
    public void start() {
        threadName = Thread.currentThread().getName();
        startTimestamp = System.currentTimeMillis();
    }

    @Override
    public String getOperationName() {
        return operationName;
    }

    @Override
    public TraceSink getTracer() {
        return reporter.tracer;
    }

    @Override
    public void finish(long startTimestamp, long finishTimestamp) {
        // The given timestamps replace whatever start recorded, so this path works without start.
        // The thread name is that of the finishing thread.
        threadName = Thread.currentThread().getName();
        this.startTimestamp = startTimestamp;
        this.finishTimestamp = finishTimestamp;
        // 异步上报
        ApmExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                reporter.reportSpan(spanId, toJson(), hasError);
            }
        });
    }

    @Override
    public void setError(String error) {
        this.hasError = true;
        if (tags == null) {
            tags = new HashMap<>();
        }
        this.tags.put("error", error);
    }

    @Override
    public Span logWithFields(String event, Map<String, String> fields) {
        // A null event is ignored and the span is returned unchanged.
        if (event == null) {
            return this;
        }

        if (logs == null) {
            logs = new LinkedList<>();
        }
        logs.add(new SpanLog(System.currentTimeMillis(), event, fields));

        return this;
    }

    @Override
    public Span log(String event) {
        if (event == null) {
            return this;
        }

        if (logs == null) {
            logs = new LinkedList<>();
        }
        logs.add(new SpanLog(System.currentTimeMillis(), event, null));

        return this;
    }

    @Override
    public void end() {
        // Only the finish time is taken here. The start time and thread name come from an earlier
        // start call and stay 0 and null without one.
        finishTimestamp = System.currentTimeMillis();
        // 异步上报
        ApmExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                reporter.reportSpan(spanId, toJson(), hasError);
            }
        });
    }

    private JSONObject toJson() {
        try {
            JSONObject span = new JSONObject();
            span.put("log_type", logType);
            // Ids are written as strings, so 42 becomes "42", while timestamps stay numeric.
            span.put("span_id", spanId + "");
            span.put("operation_name", operationName);
            // A zero parent or reference id means unset, and the key is left out.
            if(parentId != 0){
                span.put("parent_id", parentId + "");
            }

            if(referenceId != 0){
                span.put("reference_id", referenceId + "");
            }

            span.put("start_timestamp", startTimestamp);
            span.put("finish_timestamp", finishTimestamp);
            if (tags != null && !tags.isEmpty()) {
                span.put("tags", new JSONObject(tags));
            }

            if (! CollectionUtils.isEmpty(logs)) {
                JSONArray spanLogsArray = new JSONArray();
                for (SpanLog spanLog: logs) {
                    spanLogsArray.put(spanLog.toJson());
                }
                span.put("logs", spanLogsArray);
            }

            span.put("thread_id", threadName);
            // This is always 1, since the JSON is built only when the span finishes or ends.
            span.put("is_finished", 1);

            return span;
        } catch (JSONException ignored) {
        }

        // A JSONException yields null, and that null is passed to reportSpan as it is.
        return null;
    }

    @Override
    public long getReferenceId() {
        return referenceId;
    }
}
