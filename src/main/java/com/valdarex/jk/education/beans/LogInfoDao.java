/*
 * Maps LogInfo objects to the LOG_INFO SQLite table for greenDAO. createTable and dropTable manage
 * the schema, bindValues writes an entity into a prepared statement, and readEntity and readKey
 * rebuild objects from cursor rows. All of them share one fixed column order of id, hasLogin and
 * logInfo, so Properties ordinals, bind positions and cursor offsets must change together. After
 * an insert, greenDAO hands the new row id back through updateKeyAfterInsert, which stores it on
 * the entity.
 */
package com.valdarex.jk.education.beans;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * <dl>
 * <dd>描述:日志数据访问类</dd>
 *
 */
public class LogInfoDao extends AbstractDao<LogInfo, Long> {

    public static final String TABLENAME = "LOG_INFO";

    /**
     * Properties of entity LogInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 here is bind position 1 and cursor column offset + 0, and the true flag marks
         * id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property HasLogin = new Property(1, int.class, "hasLogin", false, "HAS_LOGIN");
        public final static Property LogInfo = new Property(2, String.class, "logInfo", false, "LOG_INFO");
    };


    public LogInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public LogInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "LOG_INFO" (...),
        // so a repeated call leaves the existing table in place instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_INFO\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HAS_LOGIN\" INTEGER NOT NULL ," + // 1: hasLogin
                "\"LOG_INFO\" TEXT);"); // 2: logInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogInfo entity) {
        // The statement is reused between entities, so old values are cleared first. Any position
        // left unbound then goes in as NULL, which lets a null id take an AUTOINCREMENT value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHasLogin());
 
        String logInfo = entity.getLogInfo();
        if (logInfo != null) {
            stmt.bindString(3, logInfo);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHasLogin());
 
        String logInfo = entity.getLogInfo();
        if (logInfo != null) {
            stmt.bindString(3, logInfo);
        }
    }

    @Override
    public Long getKey(LogInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogInfo entity) {
        // Dereferences entity directly, so callers must pass a non-null one. A null id means the
        // row has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public LogInfo readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so the same code works when the entity's columns
        // follow other columns in a joined row. The isNull checks keep SQL NULL as Java null,
        // while hasLogin is NOT NULL and is read as stored.
        LogInfo entity = new LogInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // hasLogin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // logInfo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LogInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHasLogin(cursor.getInt(offset + 1));
        entity.setLogInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LogInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
