/*
 * Declares the Room queries for the `wifitable` scan rows, each carrying a historyId, timestamp
 * and rssi. Reads come in blocking, LiveData and suspending forms, and inserts replace conflicting
 * rows.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import coroutines.ContinuationCallback;

import java.util.List;

import kotlin.Unit;

@Dao
public interface WifiDao {
    @Query("SELECT * FROM wifitable WHERE timestamp = :time")
    LiveData<List<WifiTable>> find2(long time);

    /**
     * Room expands :historyIds to one placeholder per list element, so the list size sets the
     * argument count.
     */
    @Query("SELECT * FROM wifitable WHERE historyId IN(:historyIds)")
    LiveData<List<WifiTable>> find(List<Long> historyIds);

    @Query("SELECT * FROM wifitable ORDER BY timestamp DESC")
    List<WifiTable> findAll();

    /**
     * Returns every row of the most recent scan, meaning all rows sharing the largest timestamp,
     * strongest rssi first; an empty table gives an empty list.
     */
    @Query("SELECT * FROM wifitable WHERE timestamp = (SELECT max(timestamp) FROM wifitable) ORDER BY rssi DESC")
    List<WifiTable> findLatestAll();

    @Query("SELECT * FROM wifitable WHERE timestamp = (SELECT max(timestamp) FROM wifitable) ORDER BY rssi DESC")
    LiveData<List<WifiTable>> findLatestAllObservable();

    @Query("SELECT * FROM wifitable WHERE historyId = :historyId")
    Object findFromHistoryId(long historyId, ContinuationCallback<? super List<WifiTable>> continuationCallback);

    @Query("SELECT * FROM wifitable WHERE historyId = :historyId")
    Object find(long historyId, ContinuationCallback<? super List<WifiTable>> continuationCallback);

    /**
     * max over an empty table is SQL NULL, so the LiveData then emits null rather than 0.
     */
    @Query("SELECT max(timestamp) FROM wifitable LIMIT 1")
    LiveData<Long> findLatestTimestampObservable();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(WifiTable wifiBox);

    /**
     * Suspending bulk insert; each element that conflicts on a unique key replaces the existing
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertAll(WifiTable[] wifiBox, ContinuationCallback<? super Unit> callback);

    @Delete
    void delete(WifiTable wifiBox);

    @Query("DELETE FROM wifitable")
    void deleteAll();
}
