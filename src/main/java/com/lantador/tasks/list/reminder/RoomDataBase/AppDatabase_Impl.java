/*
 * Implements AppDatabase for Room: it creates, validates and clears category_table and hands out
 * one CategoryDao_Impl. When the database opens, RoomOpenHelper creates the table on a fresh file,
 * compares the identity hash and checks the live table against the expected columns. The
 * invalidation tracker watches category_table, so Room can tell its observers when writes change
 * it.
 */
package com.lantador.tasks.list.reminder.RoomDataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The schema of AppDatabase: version 1, one table category_table as CategoryDao_Impl binds it.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Room stores this hash and checks it on open; it is passed below as both the identity hash
     * and the legacy hash.
     */
    private static final String IDENTITY_HASH = "category_table-v1";
    private volatile CategoryDao _categoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to Delegate is the schema version and matches version = 1 on AppDatabase.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // catTaskList holds a category's tasks as TEXT. AUTOINCREMENT stops SQLite from
                // reusing the ids of deleted rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `category_table` (`catId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `catImg` INTEGER NOT NULL, `catName` TEXT NOT NULL, `catTaskList` TEXT NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `category_table`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open database for Room's base class, then starts change tracking on
                // it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
                // The 1 marks catId as the first and only primary-key column; the 0 on the other
                // columns keeps them out of the key.
                columns.put("catId", new TableInfo.Column("catId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("catImg", new TableInfo.Column("catImg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("catName", new TableInfo.Column("catName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("catTaskList", new TableInfo.Column("catTaskList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("category_table", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo existing = TableInfo.read(db, "category_table");
                // On a mismatch the message shows the expected and found tables, and the open
                // fails.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "category_table(Category).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only category_table is watched; the empty maps mean there are no shadow tables and no
        // views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "category_table");
    }

    @Override
    public void clearAllTables() {
        // Room rejects a call on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // endTransaction commits only if setTransactionSuccessful was reached, so a failed delete
        // rolls back.
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `category_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public CategoryDao categoryDao() {
        // The volatile field lets callers skip the lock once the DAO exists. The inner check keeps
        // two threads from each creating one.
        if (_categoryDao == null) {
            synchronized (this) {
                if (_categoryDao == null) {
                    _categoryDao = new CategoryDao_Impl(this);
                }
            }
        }
        return _categoryDao;
    }
}
