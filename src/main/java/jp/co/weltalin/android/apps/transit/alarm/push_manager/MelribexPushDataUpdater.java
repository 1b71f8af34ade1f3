/*
 * Supplies Room's update adapter for melribex push records. createQuery gives an UPDATE that
 * rewrites time, railid, melribex and displayed for the row whose time matches, and bind fills its
 * five parameters from one MelribexPushRecord.
 */
package jp.co.weltalin.android.apps.transit.alarm.push_manager;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.weltalin.android.apps.transit.api.data.MelribexData;

/**
 * Binds a MelribexPushRecord to an UPDATE that finds the row by its own time. Parameters 1 to 4 are
 * the new values and 5 is the key.
 */
public final class MelribexPushDataUpdater extends EntityDeletionOrUpdateAdapter<FrequentlyUsedMelribexPushManager.MelribexPushRecord> {
    public final MelribexPushDataDao dao;

    public MelribexPushDataUpdater(MelribexPushDataDao dao, FrequentlyUsedMelribexPushManager_PushDataBase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull FrequentlyUsedMelribexPushManager.MelribexPushRecord melribexPushRecord) {
        FrequentlyUsedMelribexPushManager.MelribexPushRecord record = melribexPushRecord;
        supportSQLiteStatement.bindLong(1, record.time);
        supportSQLiteStatement.bindString(2, record.railId);
        FrequentlyUsedMelribexPushManager.MelribexPushConverter converter = this.dao.converter;
        MelribexData melribexData = record.melribex;
        // A null melribex binds SQL NULL, which the DAO's readers reject with
        // IllegalStateException.
        String melribexString = melribexData != null ? melribexData.toJson() : null;
        if (melribexString == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, melribexString);
        }
        // displayed is stored as the integer 1 or 0, and the readers turn it back into a boolean
        // with != 0.
        supportSQLiteStatement.bindLong(4, record.displayed ? 1 : 0);
        // The key is the same time bound as parameter 1. With record.time 5000, the statement
        // becomes SET time = 5000 … WHERE time = 5000, so the row is rewritten in place and keeps
        // its time.
        supportSQLiteStatement.bindLong(5, record.time);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes instead
        // of replacing rows. A record whose time matches no row changes nothing.
        return "UPDATE OR ABORT `PushData` SET `time` = ?,`railid` = ?,`melribex` = ?,`displayed` = ? WHERE `time` = ?";
    }
}
