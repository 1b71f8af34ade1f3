/*
 * Reads and writes push records in the PushData table of one Room database, mapping each row's
 * time, railid, melribex and displayed columns to a MelribexPushRecord. Writes go through the
 * insert adapter or a pooled prepared statement inside a transaction. Reads acquire a pooled
 * RoomSQLiteQuery, run it through DBUtil.query, and in a finally block close the cursor before
 * releasing the query. The melribex column holds JSON that Gson turns back into MelribexData on
 * read. The constructor builds the adapters and statements that the methods rely on.
 */
package jp.co.weltalin.android.apps.transit.alarm.push_manager;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import alarm.frequentlyused.MarkAllPushDataDisplayedStatement;
import alarm.frequentlyused.MarkPushDataDisplayedByRailIdStatement;

/**
 * Room DAO for the PushData table of the melribex push database. Every call blocks and runs on the
 * caller's thread.
 */
public final class MelribexPushDataDao implements FrequentlyUsedMelribexPushManager.MelribexPushDao {
    public final FrequentlyUsedMelribexPushManager.MelribexPushConverter converter = new FrequentlyUsedMelribexPushManager.MelribexPushConverter();
    public final FrequentlyUsedMelribexPushManager_PushDataBase_Impl database;
    /**
     * Builds the INSERT OR REPLACE and binds a record's four columns; insert wraps each call in a
     * transaction.
     */
    public final MelribexPushDataInserter insertAdapter;
    /**
     * Pooled prepared statement with the rail id as its one parameter; deleteByRailId acquires it
     * and releases it on each call.
     */
    public final MarkPushDataDisplayedByRailIdStatement deleteByRailIdStatement;

    public MelribexPushDataDao(@NonNull FrequentlyUsedMelribexPushManager_PushDataBase_Impl database) {
        this.database = database;
        // The inserter reaches this DAO's converter field through the reference passed here; field
        // initialisers run before the constructor body, so converter is already set.
        this.insertAdapter = new MelribexPushDataInserter(this, database);
        new MelribexPushDataUpdater(this, database);
        new MarkAllPushDataDisplayedStatement(database);
        this.deleteByRailIdStatement = new MarkPushDataDisplayedByRailIdStatement(database);
    }

    @Override
    public final void insert(FrequentlyUsedMelribexPushManager.MelribexPushRecord record) {
        // Room's guard against blocking calls from inside a suspending transaction; it runs before
        // this method opens its own transaction.
        this.database.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only when the insert returns normally; otherwise
        // endTransaction in the finally rolls the insert back and the exception propagates.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ArrayList getAllUndisplayed() {
        MelribexData melribexData;
        // Takes at most two rows with displayed = 0, newest time first. With undisplayed times 30,
        // 20 and 10, the list holds the records for 30 and 20. No arguments are bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PushData WHERE displayed = 0 ORDER BY time DESC LIMIT 2", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are found by name, so the result does not depend on the column order of
            // SELECT *. A missing column throws before any row is read.
            int timeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int railIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "railid");
            int melribexColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "melribex");
            int displayedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayed");
            // Sized to the row count, which the LIMIT keeps at two or fewer. An empty table gives
            // an empty list rather than null.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long time = cursor.getLong(timeColumnIndex);
                String railId = cursor.getString(railIdColumnIndex);
                String melribexString;
                if (cursor.isNull(melribexColumnIndex)) {
                    melribexString = null;
                } else {
                    melribexString = cursor.getString(melribexColumnIndex);
                }
                if (melribexString == null) {
                    melribexData = null;
                } else {
                    melribexData = GsonProvider.gson.fromJson(melribexString, MelribexData.class);
                }
                // A row whose melribex is NULL or decodes to null is not skipped; that one row
                // fails the whole call.
                if (melribexData == null) {
                    throw new IllegalStateException("Expected NON-NULL 'jp.co.weltalin.android.apps.transit.api.data.MelribexData', but it was NULL.");
                }
                // Because the query filters on displayed = 0, the displayed flag built here is
                // false for every record returned.
                list.add(new FrequentlyUsedMelribexPushManager.MelribexPushRecord(time, railId, melribexData, cursor.getInt(displayedColumnIndex) != 0));
            }
            return list;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, and both steps run
            // even when parsing throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final FrequentlyUsedMelribexPushManager.MelribexPushRecord findByTime(long time) {
        FrequentlyUsedMelribexPushManager.MelribexPushRecord pushRecord;
        MelribexData melribexData;
        // Binds time as the only parameter. LIMIT 1 keeps at most one row even if several share
        // that time.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PushData WHERE time = ? LIMIT 1", 1);
        query.bindLong(1, time);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int timeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int railIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "railid");
            int melribexColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "melribex");
            int displayedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayed");
            // An empty result gives null rather than an exception. A found row whose melribex is
            // NULL, or JSON that Gson turns into null, throws IllegalStateException.
            if (cursor.moveToFirst()) {
                long rowTime = cursor.getLong(timeColumnIndex);
                String railId = cursor.getString(railIdColumnIndex);
                String melribexString = cursor.isNull(melribexColumnIndex) ? null : cursor.getString(melribexColumnIndex);
                if (melribexString == null) {
                    melribexData = null;
                } else {
                    melribexData = GsonProvider.gson.fromJson(melribexString, MelribexData.class);
                }
                if (melribexData == null) {
                    throw new IllegalStateException("Expected NON-NULL 'jp.co.weltalin.android.apps.transit.api.data.MelribexData', but it was NULL.");
                }
                pushRecord = new FrequentlyUsedMelribexPushManager.MelribexPushRecord(rowTime, railId, melribexData, cursor.getInt(displayedColumnIndex) != 0);
            } else {
                pushRecord = null;
            }
            return pushRecord;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void deleteByRailId(String railId) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is bound with railId and run in its own transaction, then handed
        // back in the outer finally even when the update throws.
        SupportSQLiteStatement acquire = this.deleteByRailIdStatement.acquire();
        acquire.bindString(1, railId);
        try {
            this.database.beginTransaction();
            try {
                // No row count reaches the caller, so a rail id that matches no rows is not an
                // error.
                acquire.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByRailIdStatement.release(acquire);
        }
    }

    @Override
    public final int countByRailId(String railId) {
        int count = 0;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PushData WHERE railid = ?", 1);
        query.bindString(1, railId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // COUNT(*) yields one row; 0 is returned only if the cursor is empty.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            return count;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
