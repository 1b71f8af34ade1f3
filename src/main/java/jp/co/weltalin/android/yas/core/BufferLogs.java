/*
 * Maps one row of the `logs` table to an object: the log text, its processing state and its
 * creation time in milliseconds. Only `id` is mutable, so Room can fill it in after an insert.
 */
package jp.co.weltalin.android.yas.core;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * DBに保存するログを扱います
 */
@Entity(tableName = "logs", indices = @Index(value = {"process_state"}))
public final class BufferLogs {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "log")
    public final String log;

    @ColumnInfo(name = "process_state")
    public final int processState;

    @ColumnInfo(name = "created_date")
    public final long createdDate;

    public BufferLogs(String log, int processState, long createdDate) {
        this.log = log;
        this.processState = processState;
        this.createdDate = createdDate;
    }

    @Override
    public final String toString() {
        return "id = " + id + ", log = " + log + ", mProcessState = " + processState + ", mCreatedDate = " + createdDate;
    }
}
