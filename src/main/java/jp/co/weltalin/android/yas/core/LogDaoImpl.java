/*
 * Implements LogDao over the logs table (id, log, process_state, created_date) on the generated
 * Room database. Inserts go through LogInsertionAdapter. Reads use pooled RoomSQLiteQuery objects
 * that are released after the cursor closes. Updates and deletes build an IN list with one
 * placeholder per id, compile it, then execute it inside a transaction. trimLogs runs the
 * inherited LogDao logic inside one transaction, so its steps commit or roll back together.
 */
package jp.co.weltalin.android.yas.core;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LogDaoImpl extends LogDao {
    public final BufferDatabase_Impl __db;
    public final LogInsertionAdapter __insertionAdapterOfLogs;

    public LogDaoImpl(@NonNull BufferDatabase_Impl database) {
        this.__db = database;
        this.__insertionAdapterOfLogs = new LogInsertionAdapter(database);
        new DeleteByProcessStateStatement(database);
    }

    @Override
    public final List<Long> insertLogs(ArrayList<BufferLogs> arrayList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfLogs.insertAndReturnIdsList(arrayList);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final ArrayList getByProcessState() {
        // acquire takes the query from Room's shared pool, which is why release in the finally
        // block is required to return it.
        RoomSQLiteQuery mEmptyArgument = RoomSQLiteQuery.acquire("SELECT * FROM logs WHERE process_state = ?", 1);
        mEmptyArgument.bindLong(1, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, mEmptyArgument, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "log");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "process_state");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "created_date");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                BufferLogs bufferLogs = new BufferLogs(string, query.getInt(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4));
                bufferLogs.id = query.getLong(columnIndexOrThrow);
                arrayList.add(bufferLogs);
            }
            return arrayList;
        } finally {
            query.close();
            mEmptyArgument.release();
        }
    }

    @Override
    public final ArrayList getLatestIds(long j) {
        RoomSQLiteQuery mEmptyArgument = RoomSQLiteQuery.acquire("SELECT id FROM logs ORDER BY created_date DESC LIMIT ?", 1);
        mEmptyArgument.bindLong(1, j);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, mEmptyArgument, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.isNull(0) ? null : Long.valueOf(query.getLong(0)));
            }
            return arrayList;
        } finally {
            query.close();
            mEmptyArgument.release();
        }
    }

    @Override
    public final void updateProcessState(ArrayList<Long> arrayList, int i) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("UPDATE logs SET process_state = ");
        newStringBuilder.append("?");
        newStringBuilder.append(" WHERE id IN(");
        // appendPlaceholders writes comma-separated question marks, one per bind slot filled
        // below.
        StringUtil.appendPlaceholders(newStringBuilder, arrayList == null ? 1 : arrayList.size());
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        compileStatement.bindLong(1, (long) i);
        int bindIndex = 2;
        if (arrayList == null) {
            compileStatement.bindNull(2);
        } else {
            for (Long id : arrayList) {
                if (id == null) {
                    compileStatement.bindNull(bindIndex);
                } else {
                    compileStatement.bindLong(bindIndex, id.longValue());
                }
                bindIndex++;
            }
        }
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void trimLogs(long j) {
        // The transaction covers every statement the inherited trimLogs runs.
        this.__db.beginTransaction();
        try {
            super.trimLogs(j);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void deleteByIds(ArrayList<Long> arrayList) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM logs WHERE id IN(");
        StringUtil.appendPlaceholders(newStringBuilder, arrayList == null ? 1 : arrayList.size());
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        int i = 1;
        if (arrayList == null) {
            compileStatement.bindNull(1);
        } else {
            for (Long id : arrayList) {
                if (id == null) {
                    compileStatement.bindNull(i);
                } else {
                    compileStatement.bindLong(i, id.longValue());
                }
                i++;
            }
        }
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void deleteAllExcept(List<Long> list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM logs WHERE id NOT IN(");
        StringUtil.appendPlaceholders(newStringBuilder, list == null ? 1 : list.size());
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        int i = 1;
        if (list == null) {
            compileStatement.bindNull(1);
        } else {
            for (Long id : list) {
                if (id == null) {
                    compileStatement.bindNull(i);
                } else {
                    compileStatement.bindLong(i, id.longValue());
                }
                i++;
            }
        }
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
