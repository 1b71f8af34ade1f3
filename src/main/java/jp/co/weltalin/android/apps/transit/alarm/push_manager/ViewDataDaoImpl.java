/*
 * Stores time and rail id pairs in the ViewData table of its own Room database and counts how many
 * exist for a rail id after a given time. insert and deleteByTime each run inside a transaction,
 * the delete through a pooled prepared statement bound with a time. countByRailIdAfterTime runs a
 * COUNT query and releases it after closing the cursor.
 */
package jp.co.weltalin.android.apps.transit.alarm.push_manager;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import alarm.frequentlyused.DeleteOldViewDataStatement;

public final class ViewDataDaoImpl implements FrequentlyUsedMelribexPushManager.ViewDataDao {
    public final FrequentlyUsedMelribexPushManager_ViewDataBase_Impl database;
    public final ViewDataInserter insertAdapter;
    public final DeleteOldViewDataStatement deleteByTimeStatement;

    public ViewDataDaoImpl(@NonNull FrequentlyUsedMelribexPushManager_ViewDataBase_Impl database) {
        this.database = database;
        this.insertAdapter = new ViewDataInserter(database);
        this.deleteByTimeStatement = new DeleteOldViewDataStatement(database);
    }

    @Override
    public final void deleteByTime(long time) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is bound with time as its one parameter and handed back in the
        // outer finally even when the delete throws.
        SupportSQLiteStatement acquire = this.deleteByTimeStatement.acquire();
        acquire.bindLong(1, time);
        try {
            this.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByTimeStatement.release(acquire);
        }
    }

    @Override
    public final void insert(FrequentlyUsedMelribexPushManager.ViewDataRecord record) {
        this.database.assertNotSuspendingTransaction();
        // Commits only if the insert returns normally; otherwise endTransaction in the finally
        // rolls it back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int countByRailIdAfterTime(long time, String railId) {
        int count = 0;
        // time > ? is strict: with time 100, a row at 100 is not counted but one at 101 is.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ViewData WHERE railid = ? AND time > ?", 2);
        query.bindString(1, railId);
        query.bindLong(2, time);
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
