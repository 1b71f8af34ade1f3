package jp.co.weltalin.android.apps.transit.alarm.push_manager;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.weltalin.android.apps.transit.api.data.MelribexData;

/**
 * Binds a MelribexPushRecord to Room's insert for the PushData table. The parameter numbers in bind
 * must follow the column order in createQuery.
 */
public final class MelribexPushDataInserter extends EntityInsertionAdapter<FrequentlyUsedMelribexPushManager.MelribexPushRecord> {
    public final MelribexPushDataDao dao;

    public MelribexPushDataInserter(MelribexPushDataDao melribexPushDataDao, FrequentlyUsedMelribexPushManager_PushDataBase_Impl melribexPushDataBase_Impl) {
        super(melribexPushDataBase_Impl);
        this.dao = melribexPushDataDao;
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull FrequentlyUsedMelribexPushManager.MelribexPushRecord melribexPushRecord) {
        FrequentlyUsedMelribexPushManager.MelribexPushRecord record = melribexPushRecord;
        supportSQLiteStatement.bindLong(1, record.time);
        supportSQLiteStatement.bindString(2, record.railId);
        FrequentlyUsedMelribexPushManager.MelribexPushConverter converter = this.dao.converter;
        MelribexData melribexData = record.melribex;
        // A null melribex is written as SQL NULL, and the readers in MelribexPushDataDao throw
        // IllegalStateException on such a row.
        String melribexString = melribexData != null ? melribexData.toJson() : null;
        if (melribexString == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, melribexString);
        }
        // displayed is stored as 1 or 0, and readers treat any nonzero value as true.
        supportSQLiteStatement.bindLong(4, record.displayed ? 1L : 0L);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // nullif stores a time of 0 as NULL. OR REPLACE replaces a row that clashes on a unique
        // key instead of failing.
        return "INSERT OR REPLACE INTO `PushData` (`time`,`railid`,`melribex`,`displayed`) VALUES (nullif(?, 0),?,?,?)";
    }
}
