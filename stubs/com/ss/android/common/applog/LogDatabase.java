/*
 * Stands in for the vendor com.ss.android.common.applog.LogDatabase: the app log's SQLite store of
 * sessions, events, misc logs and page ends, from which the LogReaper packs its batches and
 * deletes what the server has taken.
 */
package com.ss.android.common.applog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.common.utility.Logger;

import java.util.ArrayList;
import java.util.List;

public class LogDatabase extends SQLiteOpenHelper {

    private static final String TAG = "LogDatabase";
    private static final int VERSION = 1;
    private static volatile String databaseName = "ss_app_log.db";
    private static LogDatabase instance;

    private LogDatabase(Context context, String name) {
        super(context, name, null, VERSION);
    }

    public static synchronized LogDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LogDatabase(context.getApplicationContext(), databaseName);
        }
        return instance;
    }

    /** Takes effect for the database opened next. */
    public static void setDatabaseName(String name) {
        databaseName = name;
    }

    public static synchronized void closeDatabase() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE session (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, start_time INTEGER,"
                + " last_active INTEGER, is_background INTEGER, app_version TEXT, update_version_code INTEGER,"
                + " event_index INTEGER, launch_sent INTEGER DEFAULT 0, ended INTEGER DEFAULT 0,"
                + " terminate_sent INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE event (id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, tag TEXT, label TEXT,"
                + " value INTEGER, ext_value INTEGER, ext_json TEXT, user_id INTEGER, user_type INTEGER,"
                + " user_is_login INTEGER, user_is_auth INTEGER, session_id INTEGER, timestamp INTEGER,"
                + " event_index INTEGER)");
        db.execSQL("CREATE TABLE misc_log (id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER,"
                + " log_type TEXT, value TEXT, timestamp INTEGER)");
        db.execSQL("CREATE TABLE page (id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER, name TEXT,"
                + " duration INTEGER, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertEvent(LogEvent event) {
        ContentValues values = new ContentValues();
        values.put("category", event.category);
        values.put("tag", event.tag);
        values.put("label", event.label);
        values.put("value", event.value);
        values.put("ext_value", event.extValue);
        values.put("ext_json", event.extJson);
        values.put("user_id", event.userId);
        values.put("user_type", event.userType);
        values.put("user_is_login", event.userIsLogin);
        values.put("user_is_auth", event.userIsAuth);
        values.put("session_id", event.sessionId);
        values.put("timestamp", event.timestamp);
        values.put("event_index", event.eventIndex);
        return insert("event", values);
    }

    public long insertSession(Session session) {
        ContentValues values = new ContentValues();
        values.put("uuid", session.uuid);
        values.put("start_time", session.startTime);
        values.put("last_active", session.lastActiveTime);
        values.put("is_background", session.isBackground ? 1 : 0);
        values.put("app_version", session.appVersion);
        values.put("update_version_code", session.updateVersionCode);
        values.put("event_index", session.eventIndex);
        return insert("session", values);
    }

    public long insertMiscLog(long sessionId, String logType, String value) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("log_type", logType);
        values.put("value", value);
        values.put("timestamp", System.currentTimeMillis());
        return insert("misc_log", values);
    }

    public long insertPageEnd(PageEndRecord record, long time) {
        ContentValues values = new ContentValues();
        values.put("session_id", record.sessionId);
        values.put("name", record.name);
        values.put("duration", record.duration);
        values.put("timestamp", time);
        return insert("page", values);
    }

    private long insert(String table, ContentValues values) {
        try {
            return getWritableDatabase().insert(table, null, values);
        } catch (Exception e) {
            Logger.w(TAG, "insert into " + table + " failed", e);
            return -1L;
        }
    }

    /** The newest stored session with an id above afterId. */
    public Session getLastSession(long afterId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, uuid, start_time, last_active,"
                + " is_background, app_version, update_version_code, event_index FROM session WHERE id > ?"
                + " ORDER BY id DESC LIMIT 1", new String[]{String.valueOf(afterId)})) {
            return cursor.moveToFirst() ? readSession(cursor) : null;
        } catch (Exception e) {
            Logger.w(TAG, "getLastSession failed", e);
            return null;
        }
    }

    private static Session readSession(Cursor cursor) {
        Session session = new Session();
        session.id = cursor.getLong(0);
        session.uuid = cursor.getString(1);
        session.startTime = cursor.getLong(2);
        session.lastActiveTime = cursor.getLong(3);
        session.isBackground = cursor.getInt(4) != 0;
        session.appVersion = cursor.getString(5);
        session.updateVersionCode = cursor.getInt(6);
        session.eventIndex = cursor.getLong(7);
        return session;
    }

    public void clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String table : new String[]{"event", "misc_log", "page", "session"}) {
                db.delete(table, null, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void logStats() {
        try {
            SQLiteDatabase db = getReadableDatabase();
            Logger.i(TAG, "stored: " + count(db, "session") + " sessions, " + count(db, "event") + " events, "
                    + count(db, "misc_log") + " misc logs, " + count(db, "page") + " page ends");
        } catch (Exception e) {
            Logger.w(TAG, "logStats failed", e);
        }
    }

    private static long count(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    /** The session whose last active time is now; its pages are counted into its terminate record. */
    void markSessionEnded(Session session) {
        ContentValues values = new ContentValues();
        values.put("ended", 1);
        values.put("last_active", session.lastActiveTime);
        getWritableDatabase().update("session", values, "id = ?", new String[]{String.valueOf(session.id)});
    }

    /** Foreground sessions whose launch is not yet sent. */
    List<Session> sessionsToLaunch() {
        return sessions("is_background = 0 AND launch_sent = 0");
    }

    /** Ended foreground sessions whose terminate is not yet sent. */
    List<Session> sessionsToTerminate() {
        return sessions("is_background = 0 AND ended = 1 AND terminate_sent = 0");
    }

    private List<Session> sessions(String where) {
        List<Session> sessions = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, uuid, start_time, last_active,"
                + " is_background, app_version, update_version_code, event_index FROM session WHERE " + where
                + " ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                sessions.add(readSession(cursor));
            }
        }
        return sessions;
    }

    /** The pages of a session: name and duration (s). */
    List<Object[]> pages(long sessionId) {
        List<Object[]> pages = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT name, duration FROM page WHERE session_id = ?"
                + " ORDER BY id", new String[]{String.valueOf(sessionId)})) {
            while (cursor.moveToNext()) {
                pages.add(new Object[]{cursor.getString(0), cursor.getInt(1)});
            }
        }
        return pages;
    }

    /** Up to limit stored events, oldest first, with their session's uuid as extra. */
    List<LogEvent> events(int limit, List<String> sessionUuids) {
        List<LogEvent> events = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT e.id, e.category, e.tag, e.label, e.value,"
                + " e.ext_value, e.ext_json, e.user_id, e.user_type, e.user_is_login, e.user_is_auth, e.session_id,"
                + " e.timestamp, e.event_index, s.uuid FROM event e LEFT JOIN session s ON s.id = e.session_id"
                + " ORDER BY e.id LIMIT ?", new String[]{String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                LogEvent event = new LogEvent();
                event.id = cursor.getLong(0);
                event.category = cursor.getString(1);
                event.tag = cursor.getString(2);
                event.label = cursor.getString(3);
                event.value = cursor.getLong(4);
                event.extValue = cursor.getLong(5);
                event.extJson = cursor.getString(6);
                event.userId = cursor.getLong(7);
                event.userType = cursor.getInt(8);
                event.userIsLogin = cursor.getInt(9);
                event.userIsAuth = cursor.getInt(10);
                event.sessionId = cursor.getLong(11);
                event.timestamp = cursor.getLong(12);
                event.eventIndex = cursor.getLong(13);
                events.add(event);
                sessionUuids.add(cursor.getString(14));
            }
        }
        return events;
    }

    /** Up to limit stored misc logs, oldest first: id, log type, value. */
    List<Object[]> miscLogs(int limit) {
        List<Object[]> logs = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, log_type, value FROM misc_log ORDER BY id"
                + " LIMIT ?", new String[]{String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                logs.add(new Object[]{cursor.getLong(0), cursor.getString(1), cursor.getString(2)});
            }
        }
        return logs;
    }

    /** What a batch sent: events and misc logs up to their last ids, and the sessions' records. */
    void markSent(long lastEventId, long lastMiscId, List<Session> launched, List<Session> terminated) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("event", "id <= ?", new String[]{String.valueOf(lastEventId)});
            db.delete("misc_log", "id <= ?", new String[]{String.valueOf(lastMiscId)});
            ContentValues launchSent = new ContentValues();
            launchSent.put("launch_sent", 1);
            for (Session session : launched) {
                db.update("session", launchSent, "id = ?", new String[]{String.valueOf(session.id)});
            }
            ContentValues terminateSent = new ContentValues();
            terminateSent.put("terminate_sent", 1);
            for (Session session : terminated) {
                db.update("session", terminateSent, "id = ?", new String[]{String.valueOf(session.id)});
                db.delete("page", "session_id = ?", new String[]{String.valueOf(session.id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
