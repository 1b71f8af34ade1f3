/*
 * Supplies Room's insert adapter for route push records. createQuery gives an INSERT OR REPLACE
 * over time, condition, start, goal and via, and bind fills the five parameters in that order from
 * one RoutePushRecord. A row that clashes with an existing one on a unique or primary key
 * constraint is deleted and replaced.
 */
package jp.co.weltalin.android.apps.transit.alarm.push_manager;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.weltalin.android.apps.transit.api.data.ConditionData;

public final class RoutePushDataInserter extends EntityInsertionAdapter<FrequentlyUsedRoutePushManager.RoutePushRecord> {
    public final RoutePushDataDao dao;

    public RoutePushDataInserter(RoutePushDataDao routePushDataDao, FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl database) {
        super(database);
        this.dao = routePushDataDao;
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull FrequentlyUsedRoutePushManager.RoutePushRecord routePushRecord) {
        FrequentlyUsedRoutePushManager.RoutePushRecord record = routePushRecord;
        supportSQLiteStatement.bindLong(1, record.time);
        FrequentlyUsedRoutePushManager.RoutePushConverter converter = this.dao.converter;
        ConditionData conditionData = record.condition;
        // condition is stored as the text ConditionData.toString() returns, and a null condition
        // binds SQL NULL.
        String conditionString = conditionData != null ? conditionData.toString() : null;
        if (conditionString == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, conditionString);
        }
        supportSQLiteStatement.bindString(3, record.start);
        supportSQLiteStatement.bindString(4, record.goal);
        supportSQLiteStatement.bindString(5, record.via);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // nullif turns a bound time of 0 into NULL, so a record with time 0 is written with a NULL
        // time, while a time such as 5000 is written unchanged.
        return "INSERT OR REPLACE INTO `PushData` (`time`,`condition`,`start`,`goal`,`via`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
