/*
 * Saves the monitor's statistics to one text file in the app's files directory and reads them
 * back. The first line holds the last report timestamp as a decimal number, and each later line
 * holds one JSON record. save overwrites the whole file and load parses it line by line. Read and
 * write failures are logged and swallowed, so load returns whatever it parsed and save never
 * throws. Monitor calls load once a context is set, and calls delete before every save.
 */
package com.bytedance.applog.monitor;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FileStore {
    private static final String TAG = "Store";
    private static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
    private static final String FILE_NAME_SUFFIX = "monitor_file";
    private static final String ENCODING = "UTF-8";

    /**
     * 磁盘对应文件名
     */
    private final String path;

    /**
     * Result of a load. timestamp stays 0 and records stays empty when the file is missing or its
     * first line does not parse.
     */
    static class StoredData {
        long timestamp = 0;
        /**
         * 各类型和阶段的统计记录
         */
        ArrayList<JSONObject> records = new ArrayList<>();
    }

    /**
     * The file name is the prefix followed by monitor_file, so Monitor's default prefix bdtracker_
     * gives filesDir/bdtracker_monitor_file. Monitors with different prefixes use separate files.
     */
    FileStore(Context context, String prefix) {
        this.path = context.getFilesDir() + "/" + prefix + FILE_NAME_SUFFIX;
    }

    void delete() {
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }
    }

    StoredData load() {
        //First line: timestamp, Other lines: jsonObject.tostring
        StoredData data = loadLines(path);
        Log.i(TAG,"[loadRecords]: ts:" + data.timestamp
                + ",jsonObjects:" + data.records.size());
        return data;
    }

    void save(long timestamp, List<JSONObject> jsonObjects) {
        //First line: timestamp, Other lines: jsonObject.tostring
        Log.i(TAG,"[saveRecords]: lastReportTS:" + timestamp
                + ",jsonObjects:" + jsonObjects.size());
        saveLines(path, timestamp, jsonObjects);
    }

    /**
     * 逐行读取文件：第一行为时间戳，其余每行为一个json
     * @param path full path
     * @return 读取到的数据，出错时为已读部分
     */
    private StoredData loadLines(String path) {
        BufferedReader bufferedReader = null;
        FileInputStream is = null;
        InputStreamReader insReader = null;
        StoredData data = new StoredData();
        try {
            File file = new File(path);
            if(!file.exists()){
                Log.e(TAG,"[loadByLine]: !exists");
                return data;
            }
            is = new FileInputStream(path);
            insReader = new InputStreamReader(is,ENCODING);
            bufferedReader = new BufferedReader(insReader);
            String line;
            int lineCount = 0;

            // Parsing stops at the first line that fails: the exception jumps to the catch block.
            // Records read before that line are kept and later lines are lost. A bad first line
            // leaves timestamp at 0.
            while ((line = bufferedReader.readLine()) != null) {
                Log.e(TAG,"[loadByLine]:lineIndex:"+lineCount  + ",line:" + line);
                if (lineCount == 0) {
                    data.timestamp = Long.parseLong(line);
                    lineCount++;
                } else {
                    JSONObject jsonObject = new JSONObject(line);
                    data.records.add(jsonObject);
                    lineCount++;
                }
            }
        } catch (Exception e) {
            Log.e(TAG,"[close]: ",e);
        } finally {
            closeQuietly(bufferedReader);
            closeQuietly(insReader);
            closeQuietly(is);
        }
        return data;
    }

    /**
     * save line string to file
     * @param path full path
     * @param timestamp first line
     * @param jsonObjects other lines
     */
    private void saveLines(String path, long timestamp, List<JSONObject> jsonObjects) {
        FileOutputStream os = null;
        OutputStreamWriter writer = null;
        BufferedWriter bw = null;
        try {
            // FileOutputStream without append truncates the file, so each save replaces the
            // previous contents completely.
            os = new FileOutputStream(path);
            writer = new OutputStreamWriter(os,ENCODING);
            bw = new BufferedWriter(writer);
            bw.write(timestamp + LINE_SEPARATOR);
            // A null or empty list still writes the timestamp line, so load can later restore
            // lastReportTime.
            if(jsonObjects != null && jsonObjects.size() != 0){
                for (int i = 0; i < jsonObjects.size(); i++) {
                    bw.write(jsonObjects.get(i).toString() + LINE_SEPARATOR);
                }
            }
        } catch (Throwable e) {
            Log.e(TAG,"[saveByLine]: ",e);
        } finally {
            // Closed from the outermost wrapper inward. Closing the BufferedWriter flushes
            // buffered lines first, and the later close calls go through closeQuietly.
            closeQuietly(bw);
            closeQuietly(writer);
            closeQuietly(os);
        }
    }

    /**
     * Logs and swallows close failures so that closing cannot throw out of load or save.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable thr) {
                Log.e(TAG,"[close]: ",thr);
            }
        }
    }
}
