/*
 * Room data-access implementation for Stat rows, built on the RoomDatabase passed to the
 * constructor. The constructor prepares an insertion adapter that binds the seven Stat fields,
 * plus two shared statements for clearing rows. Their SQL text, like that of every query below,
 * comes from DecryptionUtil.decrypt. Each instance method calls Room's
 * assertNotSuspendingTransaction before touching the database. Every write runs in its own
 * beginTransaction/endTransaction pair, so a failure rolls it back. Reads map cursor columns onto
 * new Stat objects, and cursors and acquired queries are released in finally blocks.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatDao_Impl implements StatDao {
    private final RoomDatabase database;
    /**
     * Binds a Stat into the insert SQL from its createQuery; used by insert and insertAll.
     */
    private final EntityInsertionAdapter<Stat> insertionAdapterOfStat;
    /**
     * The two shared statements are compiled through acquire and handed back by release, so
     * repeated clearAll and clearOld calls can reuse them.
     */
    private final SharedSQLiteStatement preparedStmtOfClearAll;
    private final SharedSQLiteStatement preparedStmtOfClearOld;

    public StatDao_Impl(RoomDatabase database) {
        this.database = database;
        insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Stat stat) {
                // Positions 1 to 7 must follow the column order of the insert SQL. Nullable
                // strings get bindNull, and booleans are stored as 1 or 0, so uploadEnable true
                // binds 1 at position 6.
                statement.bindLong(1, stat.id);
                String sessionId = stat.sessionId;
                if (sessionId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, sessionId);
                }
                String eventName = stat.eventName;
                if (eventName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, eventName);
                }
                String content = stat.content;
                if (content == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, content);
                }
                statement.bindLong(5, stat.statCacheTime);
                statement.bindLong(6, (long) (stat.uploadEnable ? 1 : 0));
                statement.bindLong(7, (long) (stat.uploadSuccess ? 1 : 0));
            }

            @Override
            public String createQuery() {
                // Supplies the insert SQL text the adapter compiles.
                return DecryptionUtil.decrypt(new byte[]{}, new byte[]{});
            }
        };
        preparedStmtOfClearAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                DecryptionUtil.decrypt(new byte[]{}, new byte[]{});
                return DecryptionUtil.decrypt(new byte[]{}, new byte[]{});
            }
        };
        preparedStmtOfClearOld = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                DecryptionUtil.decrypt(new byte[]{},
                        new byte[]{});
                return DecryptionUtil.decrypt(new byte[]{},
                        new byte[]{});
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // Stat needs no Room type converters, so the list is empty.
        return Collections.emptyList();
    }

    //获取总数
    @Override
    public int count() {
        DecryptionUtil.decrypt(new byte[]{},
                new byte[]{});
        String sql = DecryptionUtil.decrypt(new byte[]{},
                new byte[]{});
        int defaultCount = 0;
        // The argument count is 0 because this query binds no parameters.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Reads column 0 of the first row; an empty result gives defaultCount, 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : defaultCount;
        } finally {
            // Both steps run even when reading throws, so the cursor is closed and the query goes
            // back to Room's pool.
            cursor.close();
            query.release();
        }
    }

    //删除集合
    @Override
    public void deleteByIdList(List<String> ids) {
        database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append(DecryptionUtil.decrypt(new byte[]{},
                new byte[]{}));
        // appendPlaceholders writes one ? per id, comma separated. With three ids the list reads
        // ?,?,? and the loop below binds positions 1 to 3. A null list throws at ids.size().
        StringUtil.appendPlaceholders(builder, ids.size());
        int index = 1;
        String sql = builder.append(DecryptionUtil.decrypt(new byte[]{}, new byte[]{}))
                .toString();
        // A fresh statement is compiled per call because the SQL text changes with the number of
        // ids.
        SupportSQLiteStatement statement = database.compileStatement(sql);
        for (String id : ids) {
            // Null ids bind SQL NULL instead of throwing.
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, id);
            }
            index++;
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    //获取所有
    @Override
    public List<Stat> getAll() {
        DecryptionUtil.decrypt(new byte[]{},
                new byte[]{});
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(DecryptionUtil.decrypt(new byte[]{}, new byte[]{}), 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<Stat> result;
        try {
            // Column indices are resolved once before the loop; getColumnIndexOrThrow throws if
            // the result lacks a named column.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    DecryptionUtil.decrypt(new byte[]{}, new byte[]{}));
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    DecryptionUtil.decrypt(new byte[]{},
                    new byte[]{}));
            int eventNameIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    DecryptionUtil.decrypt(new byte[]{},
                    new byte[]{}));
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    DecryptionUtil.decrypt(new byte[]{},
                    new byte[]{}));
            int statCacheTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    DecryptionUtil.decrypt(new byte[]{},
                    new byte[]{}));
            int uploadEnableIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    DecryptionUtil.decrypt(new byte[]{},
                    new byte[]{}));
            int uploadSuccessIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    DecryptionUtil.decrypt(new byte[]{},
                    new byte[]{}));
            // Presized to the cursor's row count.
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Stat stat = new Stat();
                stat.id = cursor.getInt(idIndex);
                if (cursor.isNull(sessionIdIndex)) {
                    stat.sessionId = null;
                } else {
                    stat.sessionId = cursor.getString(sessionIdIndex);
                }
                if (cursor.isNull(eventNameIndex)) {
                    stat.eventName = null;
                } else {
                    stat.eventName = cursor.getString(eventNameIndex);
                }
                if (cursor.isNull(contentIndex)) {
                    stat.content = null;
                } else {
                    stat.content = cursor.getString(contentIndex);
                }
                stat.statCacheTime = cursor.getLong(statCacheTimeIndex);
                // Booleans come back as integers, so any nonzero value reads as true.
                stat.uploadEnable = cursor.getInt(uploadEnableIndex) != 0;
                stat.uploadSuccess = cursor.getInt(uploadSuccessIndex) != 0;
                result.add(stat);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // An empty table gives an empty list, never null.
        return result;
    }

    @Override
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement goes back even when the delete fails.
        SupportSQLiteStatement statement = preparedStmtOfClearAll.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            preparedStmtOfClearAll.release(statement);
        }
    }

    //插入单条
    @Override
    public void insert(Stat stat) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the compiled insert with the Stat bound through bind above.
            insertionAdapterOfStat.insert(stat);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<Stat> stats) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list goes in one transaction, so a failure on any row leaves none of it
            // inserted.
            insertionAdapterOfStat.insert(stats);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByIds(List<String> ids) {
        database.assertNotSuspendingTransaction();
        // Same placeholder building and null-aware binding as deleteByIdList, with SQL from its
        // own decrypt calls.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append(DecryptionUtil.decrypt(new byte[]{},
                new byte[]{}));
        StringUtil.appendPlaceholders(builder, ids.size());
        int index = 1;
        String sql = builder.append(DecryptionUtil.decrypt(new byte[]{}, new byte[]{}))
                .toString();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        for (String id : ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, id);
            }
            index++;
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearOld() {
        database.assertNotSuspendingTransaction();
        // Same acquire, transaction and release order as clearAll, on the second shared statement.
        SupportSQLiteStatement statement = preparedStmtOfClearOld.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            preparedStmtOfClearOld.release(statement);
        }
    }
}
