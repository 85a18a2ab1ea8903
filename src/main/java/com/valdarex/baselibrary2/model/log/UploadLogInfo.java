package com.valdarex.baselibrary2.model.log;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of saved logs for UploadLogService: the batch's JSON text and the files it was read
 * from, deleted once the server takes it.
 */
public class UploadLogInfo {

    /**
     * One entry per file read into the batch, so getLogCount counts files, not log entries.
     */
    private final List<String> logPath = new ArrayList<>();
    private String log;

    public void addPath(String path) {
        logPath.add(path);
    }

    public List<String> getLogPath() {
        // Returns the list itself, not a copy.
        return logPath;
    }

    public int getLogCount() {
        return logPath.size();
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
