/*
 * Declares the Room queries on the `logs` table. These cover inserting log rows, deleting by ID,
 * setting the processing state of chosen rows, and trimming the table to the newest entries. Room
 * generates the SQL-bound bodies, and only trimLogs is written by hand.
 */
package jp.co.weltalin.android.yas.core;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class LogDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract List insertLogs(ArrayList<BufferLogs> logs);

    @Query("DELETE FROM logs WHERE id IN(:ids)")
    public abstract void deleteByIds(ArrayList<Long> ids);

    @Query("DELETE FROM logs WHERE id NOT IN(:ids)")
    public abstract void deleteAllExcept(List<Long> ids);

    @Query("SELECT * FROM logs WHERE process_state = :processState")
    public abstract ArrayList<BufferLogs> getByProcessState();

    @Query("SELECT id FROM logs ORDER BY created_date DESC LIMIT :count")
    public abstract ArrayList<Long> getLatestIds(long count);

    @Transaction
    public void trimLogs(long count) {
        ArrayList<Long> latestIds = getLatestIds(count);
        deleteAllExcept(latestIds);
    }

    @Query("UPDATE logs SET process_state = :processState WHERE id IN(:ids)")
    public abstract void updateProcessState(ArrayList<Long> ids, int processState);
}
