/*
 * Holds log events in memory until APM has started, then replays them to MonitorReporter on the
 * APM executor. add queues type and log pairs unless uploaded is set; flush sets uploaded only if
 * APM has started at call time, and the posted task drains and reports only if APM has started by
 * the time it runs.
 */
package com.bytedance.article.common.monitor.exception;

import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.apm.thread.ApmExecutor;

import java.util.LinkedList;

public class MonitorEventBuffer {

    private final LinkedList<PendingEvent> pending = new LinkedList<>();
    private volatile boolean uploaded = false;
    private static final int MAX_SIZE = 40;


    void add(String type, String log) {
        if(uploaded){
            return;
        }
        synchronized (pending){
            // The oldest event is dropped only when size exceeds 40, so the list reaches 41: at 40
            // nothing is dropped and the add makes 41, and after that each add removes one and
            // adds one.
            if(pending.size() > MAX_SIZE){
                pending.poll();
            }
            pending.add(new PendingEvent(type, log));
        }
    }

    void flush(){
        if(uploaded){
            return;
        }
        // If APM has not started, uploaded stays false so a later flush can run again, and this
        // task leaves the events queued.
        if (ApmDelegate.getInstance().isStarted()) {
            uploaded = true;
        }
        ApmExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(ApmDelegate.getInstance().isStarted()){
                        LinkedList<PendingEvent>  temp = new LinkedList<PendingEvent>();
                        synchronized (pending){
                            temp.addAll(pending);
                            pending.clear();
                        }
                        while (!temp.isEmpty()){
                            PendingEvent pevent = temp.poll();
                            if(pevent != null) {
                                MonitorReporter.getInstance().reportLog(pevent.type, pevent.log, null, false);
                            }
                        }
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });
    }

}
