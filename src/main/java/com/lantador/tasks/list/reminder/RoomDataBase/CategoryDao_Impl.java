/*
 * Implements CategoryDao on a RoomDatabase. Writes go through an insertion adapter, an update
 * adapter and a shared delete statement, all of which bind a Category's four columns with the task
 * list serialized to JSON by TaskListConverter. Reads map cursor rows back into Category objects
 * in the same column order. Suspending methods hand a Callable to CoroutinesRoom.execute, and each
 * write wraps its statement in a begin, mark-successful, end transaction so that an exception
 * rolls it back. Every acquired query or statement is released in a finally block.
 */
package com.lantador.tasks.list.reminder.RoomDataBase;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class CategoryDao_Impl implements CategoryDao {
    /**
     * Builds and binds the INSERT OR REPLACE statement used by insertCategory.
     */
    private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;
    private final RoomDatabase __db;
    /**
     * Binds a category for the UPDATE statement used by updateCategory.
     */
    private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

    /**
     * One converter instance, shared by every adapter and reader, turns task lists to and from
     * JSON.
     */
    private final TaskListConverter __taskListConverter = new TaskListConverter();
    /**
     * Deletes the category row whose catId is bound at index 1; it is reused across calls through
     * acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTasksForCategory;

    public CategoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, Category entity) {
                // Bind indexes 1 to 4 follow the column order in createQuery, so reordering either
                // side would store values in the wrong columns.
                statement.bindLong(1, entity.getCatId());
                statement.bindLong(2, entity.getCatImg());
                statement.bindString(3, entity.getCatName());
                // The task list is stored as JSON text, for example an empty list becomes "[]".
                statement.bindString(4, CategoryDao_Impl.this.__taskListConverter.fromTaskList(entity.getCatTaskList()));
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // a catId of 0 is stored as NULL so SQLite assigns a new id
                return "INSERT OR REPLACE INTO `category_table` (`catId`,`catImg`,`catName`,`catTaskList`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, Category entity) {
                // Indexes 1 to 4 fill the SET clause and index 5 fills the WHERE clause, so a
                // category with catId 7 binds 7 twice and its id is rewritten unchanged.
                statement.bindLong(1, entity.getCatId());
                statement.bindLong(2, entity.getCatImg());
                statement.bindString(3, entity.getCatName());
                statement.bindString(4, CategoryDao_Impl.this.__taskListConverter.fromTaskList(entity.getCatTaskList()));
                statement.bindLong(5, entity.getCatId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR ABORT makes a constraint violation abort the statement; a catId with no
                // matching row updates nothing and raises no error.
                return "UPDATE OR ABORT `category_table` SET `catId` = ?,`catImg` = ?,`catName` = ?,`catTaskList` = ? WHERE `catId` = ?";
            }
        };
        this.__preparedStmtOfDeleteTasksForCategory = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM category_table WHERE catId = ?";
            }
        };
    }

    /**
     * Empty because the converter is created directly in this class rather than supplied by the
     * database.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.lantador.tasks.list.reminder.RoomDataBase.CategoryDao
    public Object insertCategory(final Category category, Continuation continuation) {
        // The true flag tells CoroutinesRoom the work runs inside a transaction.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override // java.util.concurrent.Callable
            public Long call() throws Exception {
                CategoryDao_Impl.this.__db.beginTransaction();
                try {
                    // Returns the row id: for catId 0 it is the id SQLite assigned, otherwise the
                    // given catId, whose old row is replaced.
                    long insertAndReturnId = CategoryDao_Impl.this.__insertionAdapterOfCategory.insertAndReturnId(category);
                    // Marking success before endTransaction is what commits; if insertAndReturnId
                    // throws, this line is skipped and endTransaction rolls back.
                    CategoryDao_Impl.this.__db.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    CategoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.lantador.tasks.list.reminder.RoomDataBase.CategoryDao
    public Object updateCategory(final Category category, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                CategoryDao_Impl.this.__db.beginTransaction();
                try {
                    // The count of changed rows is discarded, so callers cannot tell whether any
                    // row matched.
                    CategoryDao_Impl.this.__updateAdapterOfCategory.handle(category);
                    CategoryDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CategoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.lantador.tasks.list.reminder.RoomDataBase.CategoryDao
    public Object deleteCategoryById(final int categoryId, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The shared compiled statement is borrowed here and returned in the outer
                // finally, even if the transaction throws.
                SupportSQLiteStatement supportSQLiteStatementAcquire = CategoryDao_Impl.this.__preparedStmtOfDeleteTasksForCategory.acquire();
                supportSQLiteStatementAcquire.bindLong(1, categoryId);
                try {
                    CategoryDao_Impl.this.__db.beginTransaction();
                    try {
                        // The deleted-row count is ignored; deleting a missing id succeeds
                        // silently.
                        supportSQLiteStatementAcquire.executeUpdateDelete();
                        CategoryDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        CategoryDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    CategoryDao_Impl.this.__preparedStmtOfDeleteTasksForCategory.release(supportSQLiteStatementAcquire);
                }
            }
        }, continuation);
    }

    @Override // com.lantador.tasks.list.reminder.RoomDataBase.CategoryDao
    public Object getCategoryById(int categoryId, Continuation continuation) {
        // The query is acquired and bound on the calling thread, but released only inside the
        // callable's finally, after it has run.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM category_table WHERE catId = ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, categoryId);
        // False means no transaction; the cancellation signal lets a cancelled coroutine abort the
        // running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Category>() {
            @Override // java.util.concurrent.Callable
            public Category call() throws Exception {
                Cursor cursorQuery = DBUtil.query(CategoryDao_Impl.this.__db, roomSQLiteQueryAcquire, false, null);
                try {
                    // Each lookup throws if the column is missing, so a schema mismatch fails here
                    // rather than reading wrong columns.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "catId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "catImg");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "catName");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "catTaskList");
                    Category category = null;
                    // With no matching row the cursor is empty and null is returned.
                    if (cursorQuery.moveToFirst()) {
                        category = new Category(cursorQuery.getInt(columnIndexOrThrow), cursorQuery.getInt(columnIndexOrThrow2), cursorQuery.getString(columnIndexOrThrow3), CategoryDao_Impl.this.__taskListConverter.toTaskList(cursorQuery.getString(columnIndexOrThrow4)));
                    }
                    return category;
                } finally {
                    cursorQuery.close();
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }

    @Override // com.lantador.tasks.list.reminder.RoomDataBase.CategoryDao
    public LiveData<List<Category>> getAllCategories() {
        // Zero bind arguments, since this query has no parameters.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM category_table", 0);
        // The table array lists the tables whose changes make the LiveData re-run call; false
        // means the query runs without a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"category_table"}, false, new Callable<List<Category>>() {
            // the query is reused on every refresh, so it is only released with the callable
            public void finalize() {
                roomSQLiteQueryAcquire.release();
            }

            @Override // java.util.concurrent.Callable
            public List<Category> call() throws Exception {
                Cursor cursorQuery = DBUtil.query(CategoryDao_Impl.this.__db, roomSQLiteQueryAcquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "catId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "catImg");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "catName");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "catTaskList");
                    // Pre-sized to the row count to avoid growth while rows are added.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    // moveToNext starts before the first row, so each row is visited once and an
                    // empty table gives an empty list, never null.
                    while (cursorQuery.moveToNext()) {
                        arrayList.add(new Category(cursorQuery.getInt(columnIndexOrThrow), cursorQuery.getInt(columnIndexOrThrow2), cursorQuery.getString(columnIndexOrThrow3), CategoryDao_Impl.this.__taskListConverter.toTaskList(cursorQuery.getString(columnIndexOrThrow4))));
                    }
                    return arrayList;
                } finally {
                    cursorQuery.close();
                }
            }
        });
    }

    @Override // com.lantador.tasks.list.reminder.RoomDataBase.CategoryDao
    public Object getCategoryByName(String categoryName, Continuation continuation) {
        // Matches catName exactly, bound as a string.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM category_table WHERE catName = ?", 1);
        roomSQLiteQueryAcquire.bindString(1, categoryName);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Category>() {
            @Override // java.util.concurrent.Callable
            public Category call() throws Exception {
                Cursor cursorQuery = DBUtil.query(CategoryDao_Impl.this.__db, roomSQLiteQueryAcquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "catId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "catImg");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "catName");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "catTaskList");
                    Category category = null;
                    // Without an ORDER BY, which row comes first when names repeat is not fixed by
                    // the query.
                    if (cursorQuery.moveToFirst()) {
                        category = new Category(cursorQuery.getInt(columnIndexOrThrow), cursorQuery.getInt(columnIndexOrThrow2), cursorQuery.getString(columnIndexOrThrow3), CategoryDao_Impl.this.__taskListConverter.toTaskList(cursorQuery.getString(columnIndexOrThrow4)));
                    }
                    return category;
                } finally {
                    cursorQuery.close();
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }
}
