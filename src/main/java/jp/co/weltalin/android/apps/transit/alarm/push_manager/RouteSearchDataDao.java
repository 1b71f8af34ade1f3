package jp.co.weltalin.android.apps.transit.alarm.push_manager;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO for the SearchData table (route search log). Every call blocks the calling thread.
 */
public final class RouteSearchDataDao implements FrequentlyUsedRoutePushManager.RouteSearchDao {
    public final FrequentlyUsedRoutePushManager_SearchDataBase_Impl database;
    public final EntityInsertionAdapter<FrequentlyUsedRoutePushManager.RouteSearchRecord> insertAdapter;

    public RouteSearchDataDao(@NonNull FrequentlyUsedRoutePushManager_SearchDataBase_Impl database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<FrequentlyUsedRoutePushManager.RouteSearchRecord>(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SearchData` (`time`,`start`,`goal`,`via`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull FrequentlyUsedRoutePushManager.RouteSearchRecord record) {
                statement.bindLong(1, record.timestamp);
                statement.bindString(2, record.startName);
                statement.bindString(3, record.goalName);
                statement.bindString(4, record.viaName);
            }
        };
    }

    @Override
    public final void insert(FrequentlyUsedRoutePushManager.RouteSearchRecord record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int countSince(long time, String start, String goal, String via) {
        int count = 0;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM SearchData WHERE time > ? AND start = ? AND goal = ? AND via = ?", 4);
        query.bindLong(1, time);
        query.bindString(2, start);
        query.bindString(3, goal);
        query.bindString(4, via);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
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
