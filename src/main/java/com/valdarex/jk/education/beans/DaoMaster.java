/*
 * Sets up the local greenDAO database for the LogInfo and NotificationMsg tables. The constructor
 * registers both DAO classes under the schema version, and newSession hands their configurations
 * to a DaoSession. The OpenHelper creates the tables when the database is first created.
 * DevOpenHelper instead drops and recreates them when the stored version is lower. newDevSession
 * chains the open, master and session steps into a single call.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库主入口，注册所有DAO并创建Session
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * 数据库版本号
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * 使用DevOpenHelper创建session
     * @param context context
     * @return DaoSession
     */
    public static DaoSession newDevSession(Context context, String name) {
        DevOpenHelper helper = new DevOpenHelper(context, name);
        // Opens the named database for writing and creates it on first use, so onCreate or
        // onUpgrade runs here before the session is built.
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * 创建所有表
     * @param db db
     * @param ifNotExists ifNotExists
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Called with ifNotExists false, the plain CREATE TABLE statements fail if a table already
        // exists.
        LogInfoDao.createTable(db, ifNotExists);
        NotificationMsgDao.createTable(db, ifNotExists);
    }

    /**
     * 删除所有表
     * @param db db
     * @param ifExists ifExists
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        LogInfoDao.dropTable(db, ifExists);
        NotificationMsgDao.dropTable(db, ifExists);
    }

    /**
     * DaoMaster
     * @param db db
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * 带参构造
     * @param db db
     */
    public DaoMaster(Database db) {
        // Registration must come before newSession, because DaoSession looks up each DAO class in
        // daoConfigMap and clones its entry.
        super(db, SCHEMA_VERSION);
        //注册需要的DAO对象
        registerDaoClass(LogInfoDao.class);
        registerDaoClass(NotificationMsgDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session scope caches loaded entities, so repeated loads of the same key
        // within one session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * OpenHelper
     * 创建数据库时建表
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        /**
         * OpenHelper
         * @param context context
         * @param name name
         * @param factory factory
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * OpenHelper
         * @param context context
         * @param name name
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * DevOpenHelper
     * 升级时删除所有表并重建
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // An upgrade discards all stored rows. Tables are dropped with ifExists true, then
            // onCreate builds them again empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
