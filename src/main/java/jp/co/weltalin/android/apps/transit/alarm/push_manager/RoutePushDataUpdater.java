/*
 * Supplies Room's update adapter for route push records. bind fills six parameters from one
 * RoutePushRecord, and createQuery rewrites time, condition, start, goal and via of the row whose
 * time equals the record's own. Parameters 1 to 5 are the new values and must follow the SET list;
 * parameter 6 is the key.
 */
package jp.co.weltalin.android.apps.transit.alarm.push_manager;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.weltalin.android.apps.transit.api.data.ConditionData;

public final class RoutePushDataUpdater extends EntityDeletionOrUpdateAdapter<FrequentlyUsedRoutePushManager.RoutePushRecord> {
    public final RoutePushDataDao dao;

    public RoutePushDataUpdater(RoutePushDataDao routePushDataDao, FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl database) {
        super(database);
        this.dao = routePushDataDao;
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull FrequentlyUsedRoutePushManager.RoutePushRecord routePushRecord) {
        FrequentlyUsedRoutePushManager.RoutePushRecord record = routePushRecord;
        supportSQLiteStatement.bindLong(1, record.time);
        FrequentlyUsedRoutePushManager.RoutePushConverter converter = this.dao.converter;
        ConditionData conditionData = record.condition;
        // condition is written as its toString() text, or as SQL NULL when absent, the same way
        // the inserter writes it.
        String conditionString = conditionData != null ? conditionData.toString() : null;
        if (conditionString == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, conditionString);
        }
        supportSQLiteStatement.bindString(3, record.start);
        supportSQLiteStatement.bindString(4, record.goal);
        supportSQLiteStatement.bindString(5, record.via);
        // The key is the same time bound as parameter 1. With time 5000 the row at 5000 is
        // rewritten in place and never moves to another time.
        supportSQLiteStatement.bindLong(6, record.time);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // OR ABORT fails this statement on a constraint violation instead of replacing rows. No
        // matching time means nothing changes.
        return "UPDATE OR ABORT `PushData` SET `time` = ?,`condition` = ?,`start` = ?,`goal` = ?,`via` = ? WHERE `time` = ?";
    }
}
