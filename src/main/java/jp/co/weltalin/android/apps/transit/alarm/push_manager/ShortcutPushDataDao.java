package jp.co.weltalin.android.apps.transit.alarm.push_manager;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;

/**
 * Room DAO for the shortcut PushData table. Every call blocks the calling thread.
 */
public final class ShortcutPushDataDao implements FrequentlyUsedRoutePushManager.PushDataDao {
    public final FrequentlyUsedRoutePushManager.RoutePushConverter converter = new FrequentlyUsedRoutePushManager.RoutePushConverter();
    public final FrequentlyUsedRoutePushManager_PushDataBaseShortcut_Impl database;
    public final ShortcutPushDataInserter insertAdapter;

    public ShortcutPushDataDao(@NonNull FrequentlyUsedRoutePushManager_PushDataBaseShortcut_Impl database) {
        this.database = database;
        this.insertAdapter = new ShortcutPushDataInserter(this, database);
        new ShortcutPushDataUpdater(this, database);
    }

    @Override
    public final FrequentlyUsedRoutePushManager.RoutePushRecord findByTime(long time) {
        FrequentlyUsedRoutePushManager.RoutePushRecord pushRecord;
        ConditionData conditionData;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PushData WHERE time = ? LIMIT 1", 1);
        query.bindLong(1, time);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int timeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int conditionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "condition");
            int startColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start");
            int goalColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "goal");
            int viaColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "via");
            if (cursor.moveToFirst()) {
                long rowTime = cursor.getLong(timeColumnIndex);
                String conditionString = cursor.isNull(conditionColumnIndex) ? null : cursor.getString(conditionColumnIndex);
                if (conditionString == null) {
                    conditionData = null;
                } else {
                    conditionData = GsonProvider.gson.fromJson(conditionString, ConditionData.class);
                }
                // A NULL condition, or one that decodes to null, throws instead of returning a
                // partial record. start, goal and via are returned as stored.
                if (conditionData == null) {
                    throw new IllegalStateException("Expected NON-NULL 'jp.co.weltalin.android.apps.transit.api.data.ConditionData', but it was NULL.");
                }
                pushRecord = new FrequentlyUsedRoutePushManager.RoutePushRecord(rowTime, conditionData, cursor.getString(startColumnIndex), cursor.getString(goalColumnIndex), cursor.getString(viaColumnIndex));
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
    public final int countByRoute(String start, String goal, String via) {
        int count = 0;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PushData WHERE start = ? AND goal = ? AND via = ?", 3);
        query.bindString(1, start);
        query.bindString(2, goal);
        query.bindString(3, via);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // COUNT(*) always yields one row, which holds 0 when nothing matches.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            return count;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void insert(FrequentlyUsedRoutePushManager.RoutePushRecord record) {
        // The transaction rolls back unless setTransactionSuccessful is reached, so a failed
        // insert leaves no row.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
