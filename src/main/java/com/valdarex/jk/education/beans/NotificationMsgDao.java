/*
 * Maps NotificationMsg objects to the NOTIFICATION_MSG SQLite table for greenDAO. createTable and
 * dropTable manage the schema, and the two bindValues methods write the eleven fields into a
 * prepared statement, one for the Android statement and one for greenDAO's wrapper. readEntity and
 * readKey rebuild objects and keys from a cursor. All of them share one fixed column order from id
 * to isRead, so a new field needs a matching Property ordinal, table column, bind position and
 * cursor offset. Dates are stored as epoch milliseconds and the read flag as 1 or 0, with SQL NULL
 * kept as Java null in both directions.
 */
package com.valdarex.jk.education.beans;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * <dl>
 * <dd>描述:通知消息数据访问类</dd>
 *
 */
public class NotificationMsgDao extends AbstractDao<NotificationMsg, Long> {

    public static final String TABLENAME = "NOTIFICATION_MSG";

    /**
     * Properties of entity NotificationMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal N is bind position N + 1 and cursor column offset + N. Only Id is flagged
         * as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CreateId = new Property(1, long.class, "createId", false, "CREATE_ID");
        public final static Property NoticeCategory = new Property(2, int.class, "noticeCategory", false, "NOTICE_CATEGORY");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(4, String.class, "summary", false, "SUMMARY");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property NoticeImg = new Property(6, String.class, "noticeImg", false, "NOTICE_IMG");
        public final static Property TitleImg = new Property(7, String.class, "titleImg", false, "TITLE_IMG");
        /**
         * Declared as Date even though the column holds an integer; bindValues and readEntity do
         * the conversion.
         */
        public final static Property CreateTime = new Property(8, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property NoticeTypeName = new Property(9, String.class, "noticeTypeName", false, "NOTICE_TYPE_NAME");
        public final static Property IsRead = new Property(10, Boolean.class, "isRead", false, "IS_READ");
    }


    public NotificationMsgDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public NotificationMsgDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so repeated setup calls leave an existing table in place.
        // With false, creating a table that already exists raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_MSG\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CREATE_ID\" INTEGER NOT NULL ," + // 1: createId
                "\"NOTICE_CATEGORY\" INTEGER NOT NULL ," + // 2: noticeCategory
                "\"TITLE\" TEXT," + // 3: title
                "\"SUMMARY\" TEXT," + // 4: summary
                "\"CONTENT\" TEXT," + // 5: content
                "\"NOTICE_IMG\" TEXT," + // 6: noticeImg
                "\"TITLE_IMG\" TEXT," + // 7: titleImg
                "\"CREATE_TIME\" INTEGER," + // 8: createTime
                "\"NOTICE_TYPE_NAME\" TEXT," + // 9: noticeTypeName
                "\"IS_READ\" INTEGER);"); // 10: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error, while true makes the
        // call a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationMsg entity) {
        // greenDAO reuses the statement and a null field simply skips its bind, so clearing first
        // ensures that skipped slots go in as NULL rather than the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so the AUTOINCREMENT key supplies one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateId());
        // Both primitives are always bound because their columns are NOT NULL.
        stmt.bindLong(3, entity.getNoticeCategory());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(5, summary);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String noticeImg = entity.getNoticeImg();
        if (noticeImg != null) {
            stmt.bindString(7, noticeImg);
        }
 
        String titleImg = entity.getTitleImg();
        if (titleImg != null) {
            stmt.bindString(8, titleImg);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as epoch milliseconds; for example, a Date 1000 ms past the epoch becomes
            // 1000, and readEntity turns it back with new Date(long).
            stmt.bindLong(9, createTime.getTime());
        }
 
        String noticeTypeName = entity.getNoticeTypeName();
        if (noticeTypeName != null) {
            stmt.bindString(10, noticeTypeName);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true is stored as 1 and false as 0, while null leaves the column NULL so the unknown
            // state survives a round trip.
            stmt.bindLong(11, isRead ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationMsg entity) {
        // Does the same bindings as the SQLiteStatement overload above. A change to one must be
        // made to the other, or rows written through the two paths will differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateId());
        stmt.bindLong(3, entity.getNoticeCategory());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(5, summary);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String noticeImg = entity.getNoticeImg();
        if (noticeImg != null) {
            stmt.bindString(7, noticeImg);
        }
 
        String titleImg = entity.getTitleImg();
        if (titleImg != null) {
            stmt.bindString(8, titleImg);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime.getTime());
        }
 
        String noticeTypeName = entity.getNoticeTypeName();
        if (noticeTypeName != null) {
            stmt.bindString(10, noticeTypeName);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(11, isRead ? 1L: 0L);
        }
    }

    @Override
    public Long getKey(NotificationMsg entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationMsg entity) {
        // Needs a non-null entity. A null id means the message has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public NotificationMsg readEntity(Cursor cursor, int offset) {
        // Reads columns starting at offset, so the entity can follow other columns in a joined
        // row. Nullable columns are checked with isNull first, and isRead becomes true for any
        // nonzero value, so a stored 1 reads as true and 0 as false.
        NotificationMsg entity = new NotificationMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // createId
            cursor.getInt(offset + 2), // noticeCategory
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // summary
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // noticeImg
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // titleImg
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // noticeTypeName
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // isRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotificationMsg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateId(cursor.getLong(offset + 1));
        // setNoticeCategory may overwrite noticeTypeName from its table, but the setNoticeTypeName
        // call below then replaces it with the stored column value, null included. The stored
        // value is therefore what remains, as long as this order is kept.
        entity.setNoticeCategory(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSummary(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNoticeImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitleImg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setNoticeTypeName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsRead(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotificationMsg entity, long rowId) {
        // greenDAO passes the row id that SQLite assigned on insert, and storing it keeps the
        // object's id in step with its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and returns null for a NULL id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
