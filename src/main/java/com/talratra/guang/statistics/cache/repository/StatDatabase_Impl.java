/*
 * Concrete StatDatabase. createOpenHelper supplies the SQLite helper whose callback creates, opens
 * and upgrades table_stat_event. createInvalidationTracker watches that table. statDao lazily
 * builds one shared StatDao_Impl, and clearAllTables empties the table inside a transaction.
 */
package com.talratra.guang.statistics.cache.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.StatDao;
import unnamed.StatDao_Impl;

/**
 * {@link StatDatabase} 的实现（Room.databaseBuilder 按名字找到它），表 table_stat_event，DAO 为 {@link StatDao_Impl}
 */
public final class StatDatabase_Impl extends StatDatabase {
    /**
     * volatile so that the double-checked lazy set-up in statDao publishes a fully built DAO to
     * other threads.
     */
    private volatile StatDao statDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 1 is the schema version; the helper compares it with the version stored in the database
        // file to decide whether to call onUpgrade.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Column types follow Stat: the long and both booleans become INTEGER NOT NULL,
                // and the strings are nullable TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `table_stat_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + " `session_id` TEXT, `event_name` TEXT, `content` TEXT, `stat_cache_time` INTEGER NOT NULL,"
                        + " `is_upload` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL)");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened database for RoomDatabase and starts invalidation tracking
                // before any queries run.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                // Any version change drops the table, so every cached event is lost before the
                // table is recreated.
                db.execSQL("DROP TABLE IF EXISTS `table_stat_event`");
                onCreate(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "table_stat_event");
    }

    @Override
    public void clearAllTables() {
        // Room rejects main-thread calls here unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // The delete runs in a transaction; endTransaction in finally commits only if
        // setTransactionSuccessful was reached, and otherwise rolls back.
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `table_stat_event`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public StatDao statDao() {
        // Double-checked locking: the unlocked check skips the lock once the DAO exists, and the
        // locked check stops two threads from creating two DAOs.
        if (statDao == null) {
            synchronized (this) {
                if (statDao == null) {
                    statDao = new StatDao_Impl(this);
                }
            }
        }
        return statDao;
    }
}
