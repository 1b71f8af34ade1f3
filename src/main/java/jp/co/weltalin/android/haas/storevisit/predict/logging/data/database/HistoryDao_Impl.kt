/*
 * Stores and reads history rows and their WiFi, GPS and sensor child rows through a RoomDatabase.
 * Rows are written with an insert-or-replace adapter, marked with a send time over a createTime
 * range, read one at a time or all at once, and deleted by age, by sent state or all together. The
 * main read path is findUnsentPointData: it selects unsent rows, collects their historyIds, loads
 * the child rows for those ids with batched IN queries, and pairs each history row with its three
 * lists. The prepared statements are fields shared across calls, so each use acquires a statement,
 * binds it, runs it inside a transaction and then releases it.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import android.net.wifi.ScanResult
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.android.gms.location.LocationResult
import java.util.concurrent.Callable
import jp.co.weltalin.android.haas.core.api.statelog.AppState
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.LocalPointData

@Suppress("UNCHECKED_CAST")
internal class HistoryDao_Impl(
    private val __db: RoomDatabase,
) : HistoryDao {

    /**
     * OR REPLACE means a row whose key conflicts with an existing row replaces that row instead of
     * failing. nullif(?, 0) stores a historyId of 0 as NULL, which lets SQLite choose the key when
     * that column is an integer primary key.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<HistoryTable>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `HistoryTable` (`historyId`,`uuid`,`timelineId`,`createTime`,`sendTime`) VALUES (nullif(?, 0),?,?,?,?)"

        // Bind indexes follow the column list in createQuery: 1 historyId, 2 uuid, 3 timelineId, 4
        // createTime, 5 sendTime. The nullable timelineId and sendTime bind SQL NULL when they are
        // null.
        override fun bind(statement: SupportSQLiteStatement, entity: HistoryTable) {
            statement.bindLong(1, entity.historyId)
            statement.bindString(2, entity.uuid)
            if (entity.timelineId == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, entity.timelineId)
            }
            statement.bindLong(4, entity.createTime)
            if (entity.sendTime == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, entity.sendTime)
            }
        }
    }

    /**
     * Both bounds are inclusive. Rows that already have a sendTime in the range are overwritten
     * too, because the WHERE clause does not test sendTime.
     */
    private val updateSendTimeStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "UPDATE historytable SET sendTime = ? WHERE createTime >= ? AND createTime <= ?"
    }

    private val deleteAllStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM historytable"
    }

    /**
     * Removes every row that has been stamped by updateSendTime, whatever its createTime is.
     */
    private val deleteSentDataStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM historytable WHERE sendTime IS NOT NULL"
    }

    /**
     * Inclusive cutoff. With to = 500, rows created at 500 and at any earlier time are deleted.
     */
    private val deleteDataStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM historytable WHERE createTime <= ?"
    }

    /**
     * Returns an empty list because the class does its only enum conversion itself, in
     * __AppState_stringToEnum.
     */
    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }

    /**
     * Returns the single row with this historyId. Only the first row of the cursor is read. If no
     * row matches, error() throws IllegalStateException, so callers that may pass an unknown id
     * must catch it. The cancellation signal lets the query stop when the calling coroutine is
     * cancelled.
     */
    override suspend fun find(historyId: Long): HistoryTable {
        val sql =
            "SELECT * FROM historytable WHERE historyId = ? ORDER BY createTime DESC"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, historyId)

        val cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(
            __db,
            false,
            cancellationSignal,
            Callable {
                val cursor = query(__db, statement, false, null)
                try {
                    // Column indexes are looked up by name, so the result does not depend on the
                    // table's column order. A missing column throws instead of reading the wrong
                    // data.
                    val _cursorIndexOfHistoryId =
                        getColumnIndexOrThrow(cursor, "historyId")
                    val _cursorIndexOfUuid = getColumnIndexOrThrow(cursor, "uuid")
                    val _cursorIndexOfTimelineId =
                        getColumnIndexOrThrow(cursor, "timelineId")
                    val _cursorIndexOfCreateTime =
                        getColumnIndexOrThrow(cursor, "createTime")
                    val _cursorIndexOfSendTime =
                        getColumnIndexOrThrow(cursor, "sendTime")
                    val _result: HistoryTable
                    // An empty cursor falls to the else branch. No default HistoryTable is ever
                    // returned.
                    if (cursor.moveToFirst()) {
                        _result = HistoryTable(
                            historyId = cursor.getLong(_cursorIndexOfHistoryId),
                            uuid = cursor.getString(_cursorIndexOfUuid),
                            timelineId =
                            if (cursor.isNull(_cursorIndexOfTimelineId)) {
                                null
                            } else {
                                cursor.getLong(_cursorIndexOfTimelineId)
                            },
                            createTime = cursor.getLong(_cursorIndexOfCreateTime),
                            sendTime =
                            if (cursor.isNull(_cursorIndexOfSendTime)) {
                                null
                            } else {
                                cursor.getLong(_cursorIndexOfSendTime)
                            },
                        )
                    } else {
                        error("The query result was empty, but expected a single row to return a NON-NULL object of type <jp.co.weltalin.android.haas.storevisit.predict.logging.`data`.database.HistoryTable>.")
                    }
                    return@Callable _result
                } finally {
                    // The cursor is closed and the query is released in finally, so both happen
                    // even when error() throws above.
                    cursor.close()
                    statement.release()
                }
            },
        )
    }

    /**
     * Deletes all history rows with createTime <= to. It does not say how many rows were removed.
     * The write runs in an explicit transaction, and the statement is handed back in the outer
     * finally.
     */
    override suspend fun deleteData(to: Long): Unit = CoroutinesRoom.execute(
        __db,
        true,
        Callable {
            val _stmt = deleteDataStatement.acquire()
            var _argIndex = 1
            // Binding happens before the try block because the statement has just been acquired
            // and has only this one argument.
            _stmt.bindLong(_argIndex, to)
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                // Releasing the shared statement lets the next call reuse it. Without the release,
                // later calls would compile a new statement each time.
                deleteDataStatement.release(_stmt)
            }
        },
    )

    /**
     * Deletes every row whose sendTime is set, so a normal cycle is: updateSendTime marks rows,
     * then this call removes them.
     */
    override suspend fun deleteSentData(): Unit = CoroutinesRoom.execute(
        __db,
        true,
        Callable {
            val _stmt = deleteSentDataStatement.acquire()
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                deleteSentDataStatement.release(_stmt)
            }
        },
    )

    /**
     * This method blocks the calling thread and has no suspend wrapper.
     * assertNotSuspendingTransaction makes Room fail fast if this blocking call is made inside a
     * suspending transaction, where it could deadlock.
     */
    override fun deleteAll() {
        __db.assertNotSuspendingTransaction()
        val _stmt = deleteAllStatement.acquire()
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            deleteAllStatement.release(_stmt)
        }
    }

    /**
     * Returns the rowid from insertAndReturnId. When an existing historyId is passed, the old row
     * is replaced and that key comes back. A historyId of 0 gets a newly chosen key.
     */
    override suspend fun insert(entity: HistoryTable): Long = CoroutinesRoom.execute(
        __db,
        true,
        Callable {
            __db.beginTransaction()
            try {
                val _result = insertionAdapter.insertAndReturnId(entity)
                __db.setTransactionSuccessful()
                return@Callable _result
            } finally {
                __db.endTransaction()
            }
        },
    )

    /**
     * Returns the number of rows changed. Example: with rows created at 100, 150 and 250,
     * updateSendTime(100, 200, t) sets sendTime = t on the first two rows and returns 2.
     */
    override suspend fun updateSendTime(from: Long, to: Long, sendTime: Long): Int =
        CoroutinesRoom.execute(
            __db,
            true,
            Callable {
                val _stmt = updateSendTimeStatement.acquire()
                var _argIndex = 1
                // The argument order follows the SQL text: index 1 is the new sendTime, and
                // indexes 2 and 3 are the lower and upper createTime bounds.
                _stmt.bindLong(_argIndex, sendTime)
                _argIndex = 2
                _stmt.bindLong(_argIndex, from)
                _argIndex = 3
                _stmt.bindLong(_argIndex, to)
                try {
                    __db.beginTransaction()
                    try {
                        val _result = _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                        return@Callable _result
                    } finally {
                        __db.endTransaction()
                    }
                } finally {
                    updateSendTimeStatement.release(_stmt)
                }
            },
        )

    /**
     * Returns unsent rows with from <= createTime <= to, oldest first. Each row comes with its
     * GPS, WiFi and sensor lists. The read runs inside one transaction, so the history query and
     * the three child queries see the same data. A row with no child rows gets empty lists, not
     * null.
     */
    override suspend fun findUnsentPointData(
        from: Long,
        to: Long,
    ): List<LocalPointData> {
        val _sql =
            "SELECT * FROM historytable WHERE sendTime IS NULL AND createTime >= ? AND createTime <= ? ORDER BY createTime"
        val _statement = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex = 1
        _statement.bindLong(_argIndex, from)
        _argIndex = 2
        _statement.bindLong(_argIndex, to)
        // The query is bound before execute, and ownership of _statement passes to the Callable,
        // which releases it in its finally block.
        val cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(
            __db,
            true,
            cancellationSignal,
            Callable {
                __db.beginTransaction()
                try {
                    val _cursor = query(__db, _statement, true, null)
                    try {
                        val _cursorIndexOfHistoryId = getColumnIndexOrThrow(_cursor, "historyId")
                        val _cursorIndexOfUuid = getColumnIndexOrThrow(_cursor, "uuid")
                        val _cursorIndexOfTimelineId = getColumnIndexOrThrow(_cursor, "timelineId")
                        val _cursorIndexOfCreateTime = getColumnIndexOrThrow(_cursor, "createTime")
                        val _cursorIndexOfSendTime = getColumnIndexOrThrow(_cursor, "sendTime")
                        // The three maps are keyed by historyId. Every key is first given an empty
                        // list, which is what guarantees a non-null list per row later on.
                        val _collectionWifiTable: LongSparseArray<ArrayList<WifiTable>> = LongSparseArray()
                        val _collectionGpsTable: LongSparseArray<ArrayList<GpsTable>> = LongSparseArray()
                        val _collectionSensorTable: LongSparseArray<ArrayList<SensorTable>> = LongSparseArray()
                        // First pass: only collects keys. A historyId seen twice keeps its single
                        // list because of the containsKey checks.
                        while (_cursor.moveToNext()) {
                            val _tmpKey: Long = _cursor.getLong(_cursorIndexOfHistoryId)
                            if (!_collectionWifiTable.containsKey(_tmpKey)) {
                                _collectionWifiTable.put(_tmpKey, ArrayList())
                            }
                            val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfHistoryId)
                            if (!_collectionGpsTable.containsKey(_tmpKey_1)) {
                                _collectionGpsTable.put(_tmpKey_1, ArrayList())
                            }
                            val _tmpKey_2: Long = _cursor.getLong(_cursorIndexOfHistoryId)
                            if (!_collectionSensorTable.containsKey(_tmpKey_2)) {
                                _collectionSensorTable.put(_tmpKey_2, ArrayList())
                            }
                        }
                        // Rewinds to before the first row so that the second loop's moveToNext
                        // starts again at row 0.
                        _cursor.moveToPosition(-1)
                        // Each fetch fills the lists inside its map in place. These three calls
                        // must run after the key pass and before the build pass.
                        fetchRelationshipWifiTable(_collectionWifiTable)
                        fetchRelationshipGpsTable(_collectionGpsTable)
                        fetchRelationshipSensorTable(_collectionSensorTable)
                        // The result is sized to the cursor's row count because each history row
                        // produces exactly one LocalPointData.
                        val _result: MutableList<LocalPointData> = ArrayList(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _tmpHistory: HistoryTable
                            _tmpHistory = HistoryTable(
                                historyId = _cursor.getLong(_cursorIndexOfHistoryId),
                                uuid = _cursor.getString(_cursorIndexOfUuid),
                                timelineId =
                                if (_cursor.isNull(_cursorIndexOfTimelineId)) {
                                    null
                                } else {
                                    _cursor.getLong(_cursorIndexOfTimelineId)
                                },
                                createTime = _cursor.getLong(_cursorIndexOfCreateTime),
                                sendTime =
                                if (_cursor.isNull(_cursorIndexOfSendTime)) {
                                    null
                                } else {
                                    _cursor.getLong(_cursorIndexOfSendTime)
                                },
                            )
                            val _tmpWifiList: List<WifiTable>
                            val _key: Long = _cursor.getLong(_cursorIndexOfHistoryId)
                            // This cannot throw for keys read from the same cursor, because the
                            // first pass put a list for each one. error() only guards against a
                            // missing key.
                            _tmpWifiList = _collectionWifiTable.get(_key) ?: error("Required value was null.")
                            val _tmpGpsList: List<GpsTable>
                            val _key_1: Long = _cursor.getLong(_cursorIndexOfHistoryId)
                            _tmpGpsList = _collectionGpsTable.get(_key_1) ?: error("Required value was null.")
                            val _tmpSensorList: List<SensorTable>
                            val _key_2: Long = _cursor.getLong(_cursorIndexOfHistoryId)
                            _tmpSensorList =
                                _collectionSensorTable.get(_key_2) ?: error("Required value was null.")
                            // Rows are appended in cursor order, so the list keeps the ORDER BY
                            // createTime from the SQL.
                            _result.add(
                                LocalPointData(
                                    history = _tmpHistory,
                                    gps = _tmpGpsList,
                                    wifi = _tmpWifiList,
                                    sensor = _tmpSensorList,
                                ),
                            )
                        }
                        // The transaction is marked successful only after every row is built. Any
                        // exception, for example from an unknown appState string, ends the
                        // transaction without that mark.
                        __db.setTransactionSuccessful()
                        return@Callable _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                } finally {
                    __db.endTransaction()
                }
            },
        )
    }

    /**
     * Returns the smallest createTime among rows with a NULL sendTime. It returns null when there
     * are no unsent rows, and also when the selected createTime itself is SQL NULL.
     */
    override suspend fun findOldestUnsentHistoryTime(): Long? {
        val _sql =
            "SELECT createTime FROM historytable WHERE sendTime IS NULL ORDER BY createTime ASC LIMIT 1"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        val cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(
            __db,
            false,
            cancellationSignal,
            Callable {
                val _cursor = query(__db, _statement, false, null)
                try {
                    val _result: Long?
                    if (_cursor.moveToFirst()) {
                        // Index 0 is used because the SELECT asks for only the createTime column.
                        val _tmp: Long? = if (_cursor.isNull(0)) null else _cursor.getLong(0)
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return@Callable _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            },
        )
    }

    /**
     * This method blocks the caller and returns every row, newest first. An empty table gives an
     * empty list.
     */
    override fun findAll(): List<HistoryTable> {
        val _sql = "SELECT * FROM historytable ORDER BY createTime DESC"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // The suspending-transaction check runs before the query, so a misuse fails before any
        // cursor is opened.
        __db.assertNotSuspendingTransaction()
        val _cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfHistoryId = getColumnIndexOrThrow(_cursor, "historyId")
            val _cursorIndexOfUuid = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfTimelineId = getColumnIndexOrThrow(_cursor, "timelineId")
            val _cursorIndexOfCreateTime = getColumnIndexOrThrow(_cursor, "createTime")
            val _cursorIndexOfSendTime = getColumnIndexOrThrow(_cursor, "sendTime")
            val _result: MutableList<HistoryTable> = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: HistoryTable
                _item = HistoryTable(
                    historyId = _cursor.getLong(_cursorIndexOfHistoryId),
                    uuid = _cursor.getString(_cursorIndexOfUuid),
                    timelineId =
                    if (_cursor.isNull(_cursorIndexOfTimelineId)) {
                        null
                    } else {
                        _cursor.getLong(_cursorIndexOfTimelineId)
                    },
                    createTime = _cursor.getLong(_cursorIndexOfCreateTime),
                    sendTime =
                    if (_cursor.isNull(_cursorIndexOfSendTime)) {
                        null
                    } else {
                        _cursor.getLong(_cursorIndexOfSendTime)
                    },
                )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Runs the interface's default deleteDataInTransaction inside __db.withTransaction, so all of
     * its steps commit or roll back together. sdkDatabase is passed through unchanged.
     */
    override suspend fun deleteDataInTransaction(sdkDatabase: SdkDatabase, to: Long): Unit =
        __db.withTransaction {
            super@HistoryDao_Impl.deleteDataInTransaction(sdkDatabase, to)
        }

    /**
     * Same wrapping as deleteDataInTransaction: the interface's default body runs in one
     * suspending transaction on __db.
     */
    override suspend fun deleteSentDataInTransaction(sdkDatabase: SdkDatabase): Unit =
        __db.withTransaction {
            super@HistoryDao_Impl.deleteSentDataInTransaction(sdkDatabase)
        }

    /**
     * The Long returned by the interface's default body inside the transaction is passed back
     * as-is. The nullable wifi, gps, sensor and appState arguments reach it unchanged.
     */
    override suspend fun insertHistoryAndSensorInTransaction(
        sdkDatabase: SdkDatabase,
        wifi: List<ScanResult>?,
        gps: LocationResult?,
        sensor: SerializeSensorData?,
        createTime: Long,
        appState: AppState?,
    ): Long = __db.withTransaction {
        super@HistoryDao_Impl.insertHistoryAndSensorInTransaction(
            sdkDatabase,
            wifi,
            gps,
            sensor,
            createTime,
            appState,
        )
    }

    /**
     * Fills each list in _map with the WifiTable rows whose historyId equals that list's key. Keys
     * with no matching rows keep an empty list. An empty map returns without touching the
     * database.
     */
    private fun fetchRelationshipWifiTable(_map: LongSparseArray<ArrayList<WifiTable>>) {
        if (_map.isEmpty()) {
            return
        }
        // When there are more keys than RoomDatabase.MAX_BIND_PARAMETER_CNT, one IN list would
        // exceed the bind limit. recursiveFetchLongSparseArray then splits the keys and calls this
        // method again for each smaller chunk.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            recursiveFetchLongSparseArray(_map, true) { fetchRelationshipWifiTable(it) }
            return
        }
        val _stringBuilder = newStringBuilder()
        _stringBuilder.append(
            "SELECT `historyId`,`ssid`,`bssid`,`rssi`,`frequency`,`timestamp` FROM `WifiTable` WHERE `historyId` IN (",
        )
        val _inputSize = _map.size()
        // Writes one "?" per key. With three keys the SQL ends in IN (?,?,?).
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        // One bind argument per key, so _argCount always equals _inputSize.
        val _argCount = 0 + _inputSize
        val _stmt = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex = 1
        // Keys are bound in the map's index order, starting at bind index 1, which matches the
        // placeholders one to one.
        for (i in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        val _cursor = query(__db, _stmt, false, null)
        try {
            // _cursor is closed in finally block
            val itemKeyIndex = getColumnIndex(_cursor, "historyId")
            // If the cursor has no historyId column, no row can be matched to a key, so the lists
            // stay empty.
            if (itemKeyIndex == -1) {
                return
            }
            // These fixed indexes follow the column order of the SELECT above. Changing that
            // column list means renumbering them.
            val _cursorIndexOfHistoryId = 0
            val _cursorIndexOfSsid = 1
            val _cursorIndexOfBssid = 2
            val _cursorIndexOfRssi = 3
            val _cursorIndexOfFrequency = 4
            val _cursorIndexOfTimestamp = 5
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(itemKeyIndex)
                // A child row whose historyId is not a key in _map is skipped.
                val _tmpRelation: ArrayList<WifiTable>? = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: WifiTable
                    _item_1 = WifiTable(
                        historyId = _cursor.getLong(_cursorIndexOfHistoryId),
                        ssid = _cursor.getString(_cursorIndexOfSsid),
                        bssid = _cursor.getString(_cursorIndexOfBssid),
                        rssi = _cursor.getInt(_cursorIndexOfRssi),
                        frequency = _cursor.getInt(_cursorIndexOfFrequency),
                        timestamp = _cursor.getLong(_cursorIndexOfTimestamp),
                    )
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Same batching and fill-in-place pattern as the WiFi fetch, applied to GpsTable rows keyed by
     * historyId.
     */
    private fun fetchRelationshipGpsTable(_map: LongSparseArray<ArrayList<GpsTable>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            recursiveFetchLongSparseArray(_map, true) { fetchRelationshipGpsTable(it) }
            return
        }
        val _stringBuilder = newStringBuilder()
        _stringBuilder.append(
            "SELECT `historyId`,`lat`,`lng`,`altitude`,`bearing`,`speed`,`accuracy`,`horizontalAccuracy`,`timestamp`,`appState` FROM `GpsTable` WHERE `historyId` IN (",
        )
        val _inputSize = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        // As in the WiFi fetch, the bind argument count is exactly the number of keys in this
        // batch.
        val _argCount = 0 + _inputSize
        val _stmt = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex = 1
        for (i in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        val _cursor = query(__db, _stmt, false, null)
        try {
            // _cursor is closed in finally block
            val itemKeyIndex = getColumnIndex(_cursor, "historyId")
            if (itemKeyIndex == -1) {
                return
            }
            // Indexes 0 to 9 follow the SELECT's column order, with appState last at 9.
            val _cursorIndexOfHistoryId = 0
            val _cursorIndexOfLat = 1
            val _cursorIndexOfLng = 2
            val _cursorIndexOfAltitude = 3
            val _cursorIndexOfBearing = 4
            val _cursorIndexOfSpeed = 5
            val _cursorIndexOfAccuracy = 6
            val _cursorIndexOfHorizontalAccuracy = 7
            val _cursorIndexOfTimestamp = 8
            val _cursorIndexOfAppState = 9
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(itemKeyIndex)
                val _tmpRelation: ArrayList<GpsTable>? = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: GpsTable
                    // appState is stored as text and turned back into the enum here. An unknown
                    // string throws and ends the whole findUnsentPointData read.
                    _item_1 = GpsTable(
                        historyId = _cursor.getLong(_cursorIndexOfHistoryId),
                        lat = _cursor.getDouble(_cursorIndexOfLat),
                        lng = _cursor.getDouble(_cursorIndexOfLng),
                        altitude = _cursor.getDouble(_cursorIndexOfAltitude),
                        bearing = _cursor.getFloat(_cursorIndexOfBearing),
                        speed = _cursor.getFloat(_cursorIndexOfSpeed),
                        accuracy = _cursor.getFloat(_cursorIndexOfAccuracy),
                        horizontalAccuracy =
                        _cursor.getFloat(_cursorIndexOfHorizontalAccuracy),
                        timestamp = _cursor.getLong(_cursorIndexOfTimestamp),
                        appState =
                        __AppState_stringToEnum(
                            _cursor.getString(
                                _cursorIndexOfAppState,
                            ),
                        ),
                    )
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Same batching and fill-in-place pattern, applied to SensorTable rows. The readings are
     * nullable columns.
     */
    private fun fetchRelationshipSensorTable(_map: LongSparseArray<ArrayList<SensorTable>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            recursiveFetchLongSparseArray(_map, true) {
                fetchRelationshipSensorTable(it)
            }
            return
        }
        val _stringBuilder = newStringBuilder()
        _stringBuilder.append(
            "SELECT `historyId`,`pressure`,`accelerometerX`,`accelerometerY`,`accelerometerZ`,`magneticX`,`magneticY`,`magneticZ`,`timestamp` FROM `SensorTable` WHERE `historyId` IN (",
        )
        val _inputSize = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _argCount = 0 + _inputSize
        val _stmt = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex = 1
        for (i in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        val _cursor = query(__db, _stmt, false, null)
        try {
            // _cursor is closed in finally block
            val itemKeyIndex = getColumnIndex(_cursor, "historyId")
            if (itemKeyIndex == -1) {
                return
            }
            // Indexes 0 to 8 follow the SELECT's column order, from historyId through timestamp.
            val _cursorIndexOfHistoryId = 0
            val _cursorIndexOfPressure = 1
            val _cursorIndexOfAccelerometerX = 2
            val _cursorIndexOfAccelerometerY = 3
            val _cursorIndexOfAccelerometerZ = 4
            val _cursorIndexOfMagneticX = 5
            val _cursorIndexOfMagneticY = 6
            val _cursorIndexOfMagneticZ = 7
            val _cursorIndexOfTimestamp = 8
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(itemKeyIndex)
                val _tmpRelation: ArrayList<SensorTable>? = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: SensorTable
                    // Each reading is checked with isNull first, because getFloat on SQL NULL
                    // would return 0 instead of null.
                    _item_1 = SensorTable(
                        historyId = _cursor.getLong(_cursorIndexOfHistoryId),
                        pressure =
                        if (_cursor.isNull(_cursorIndexOfPressure)) {
                            null
                        } else {
                            _cursor.getFloat(_cursorIndexOfPressure)
                        },
                        accelerometerX =
                        if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
                            null
                        } else {
                            _cursor.getFloat(_cursorIndexOfAccelerometerX)
                        },
                        accelerometerY =
                        if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
                            null
                        } else {
                            _cursor.getFloat(_cursorIndexOfAccelerometerY)
                        },
                        accelerometerZ =
                        if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
                            null
                        } else {
                            _cursor.getFloat(_cursorIndexOfAccelerometerZ)
                        },
                        magneticX =
                        if (_cursor.isNull(_cursorIndexOfMagneticX)) {
                            null
                        } else {
                            _cursor.getFloat(_cursorIndexOfMagneticX)
                        },
                        magneticY =
                        if (_cursor.isNull(_cursorIndexOfMagneticY)) {
                            null
                        } else {
                            _cursor.getFloat(_cursorIndexOfMagneticY)
                        },
                        magneticZ =
                        if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
                            null
                        } else {
                            _cursor.getFloat(_cursorIndexOfMagneticZ)
                        },
                        timestamp = _cursor.getLong(_cursorIndexOfTimestamp),
                    )
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Maps the stored text to AppState by exact, case-sensitive name. For example, "FOREGROUND"
     * gives AppState.FOREGROUND, while "foreground" or an empty string throws
     * IllegalArgumentException.
     */
    private fun __AppState_stringToEnum(value: String): AppState = when (value) {
        "UNKNOWN" -> AppState.UNKNOWN
        "BACKGROUND" -> AppState.BACKGROUND
        "FOREGROUND" -> AppState.FOREGROUND
        else ->
            throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }
}
