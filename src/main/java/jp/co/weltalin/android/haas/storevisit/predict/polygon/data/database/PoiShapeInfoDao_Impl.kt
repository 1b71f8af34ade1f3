/*
 * Room data access implementation for the `PoiShapeInfoTable` table, where each row is keyed by
 * its `lat` and `lng` text pair. Each write goes through a prepared statement run inside a
 * transaction and returns a row id or a count of affected rows. Each read binds its arguments into
 * a `RoomSQLiteQuery` and hands back a raw `Cursor` that the caller must read and close. The class
 * keeps no state beyond the database and its reusable statements, so methods can be called in any
 * order.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class PoiShapeInfoDao_Impl(private val db: RoomDatabase) : PoiShapeInfoDao {

    /**
     * Uses INSERT OR REPLACE, so inserting a row whose lat/lng pair already exists replaces the
     * old row instead of failing. SQLite matches table names without regard to case, so
     * `PoiShapeInfoTable` here and `poishapeinfotable` in the other queries are the same table.
     */
    private val insertionAdapterOfPoiShapeInfoTable = object :
            EntityInsertionAdapter<PoiShapeInfoTable>(db) {
        override fun createQuery(): String =
                "INSERT OR REPLACE INTO `PoiShapeInfoTable` (`lat`,`lng`,`path`,`updateTime`,`lastModified`,`length`) VALUES (?,?,?,?,?,?)"

        // Bind positions are 1-based and must follow the column order in `createQuery`; swapping
        // two positions would store values in the wrong columns.
        override fun bind(stmt: SupportSQLiteStatement, entity: PoiShapeInfoTable) {
            stmt.bindString(1, entity.lat)
            stmt.bindString(2, entity.lng)
            stmt.bindString(3, entity.path)
            stmt.bindLong(4, entity.updateTime)
            stmt.bindString(5, entity.lastModified)
            stmt.bindLong(6, entity.length)
        }
    }

    /**
     * Each `SharedSQLiteStatement` compiles its SQL once and lends the same statement out through
     * `acquire`. Every `acquire` must be paired with `release` so later calls can reuse it.
     */
    private val preparedStmtOfUpdateLength: SharedSQLiteStatement = object :
            SharedSQLiteStatement(db) {
        override fun createQuery(): String =
                "UPDATE poishapeinfotable SET length = ? WHERE lat = ? AND lng = ?"
    }

    private val preparedStmtOfUpdateTime: SharedSQLiteStatement = object :
            SharedSQLiteStatement(db) {
        override fun createQuery(): String =
                "UPDATE poishapeinfotable SET updateTime = ? WHERE lat = ? AND lng = ?"
    }

    private val preparedStmtOfDelete: SharedSQLiteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String =
                "DELETE from poishapeinfotable WHERE lat = ? AND lng = ?"
    }

    /**
     * Has no WHERE clause, so it empties the whole table.
     */
    private val preparedStmtOfDeleteAll: SharedSQLiteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE from poishapeinfotable"
    }

    /**
     * Runs the insert in its own transaction and returns the row id that SQLite reports for the
     * written row.
     */
    override fun insert(entity: PoiShapeInfoTable): Long {
        var _result: Long? = null
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            _result = insertionAdapterOfPoiShapeInfoTable.insertAndReturnId(entity)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // The non-null assertion is reached only after `insertAndReturnId` returned. If it threw,
        // the exception leaves through the finally block first.
        return _result!!
    }

    /**
     * Returns the number of rows changed. Because lat and lng form the key, this is 0 when no row
     * matches and 1 otherwise.
     */
    override fun updateLength(lat: String, lng: String, length: Long): Int {
        var _result = 0
        db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = preparedStmtOfUpdateLength.acquire()
        var _argIndex = 1
        _stmt.bindLong(_argIndex, length)
        _argIndex = 2
        _stmt.bindString(_argIndex, lat)
        _argIndex = 3
        _stmt.bindString(_argIndex, lng)
        // `endTransaction` runs before `release`, so the statement goes back to the pool only
        // after its transaction is closed, whether or not the update threw.
        try {
            db.beginTransaction()
            try {
                _result = _stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
                return _result
            } finally {
                db.endTransaction()
            }
        } finally {
            preparedStmtOfUpdateLength.release(_stmt)
        }
    }

    override fun updateTime(
            lat: String,
            lng: String,
            updateTime: Long
    ): Int {
        var _result = 0
        db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = preparedStmtOfUpdateTime.acquire()
        var _argIndex = 1
        _stmt.bindLong(_argIndex, updateTime)
        _argIndex = 2
        _stmt.bindString(_argIndex, lat)
        _argIndex = 3
        _stmt.bindString(_argIndex, lng)
        try {
            db.beginTransaction()
            try {
                _result = _stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
                return _result
            } finally {
                db.endTransaction()
            }
        } finally {
            preparedStmtOfUpdateTime.release(_stmt)
        }
    }

    /**
     * Like `updateLength`, this returns 0 when no row has the given lat/lng pair.
     */
    override fun delete(lat: String, lng: String): Int {
        var _result = 0
        db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = preparedStmtOfDelete.acquire()
        var _argIndex = 1
        _stmt.bindString(_argIndex, lat)
        _argIndex = 2
        _stmt.bindString(_argIndex, lng)
        try {
            db.beginTransaction()
            try {
                _result = _stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
                return _result
            } finally {
                db.endTransaction()
            }
        } finally {
            preparedStmtOfDelete.release(_stmt)
        }
    }

    /**
     * Returns how many rows were removed, for example 3 if the table held three locations.
     */
    override fun deleteAll(): Int {
        var _result = 0
        db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = preparedStmtOfDeleteAll.acquire()
        try {
            db.beginTransaction()
            try {
                _result = _stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
                return _result
            } finally {
                db.endTransaction()
            }
        } finally {
            preparedStmtOfDeleteAll.release(_stmt)
        }
    }

    /**
     * The query runs outside any transaction, and the caller owns the returned cursor. The cursor
     * holds at most one row, or none when the pair is unknown.
     */
    override fun find(lat: String, lng: String): Cursor {
        val _sql: String =
                "SELECT lat, lng, path, updateTime, lastModified, length from poishapeinfotable WHERE lat = ? AND lng = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex = 1
        _statement.bindString(_argIndex, lat)
        _argIndex = 2
        _statement.bindString(_argIndex, lng)
        // Passing `null` means the query has no cancellation signal.
        val _result: Cursor = db.query(_statement, null)
        return _result
    }

    override fun findPath(lat: String, lng: String): Cursor {
        val _sql: String =
                "SELECT path, length from poishapeinfotable WHERE lat = ? AND lng = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex = 1
        _statement.bindString(_argIndex, lat)
        _argIndex = 2
        _statement.bindString(_argIndex, lng)
        val _result: Cursor = db.query(_statement, null)
        return _result
    }

    override fun findUpdateTime(lat: String, lng: String):
            Cursor {
        val _sql: String =
                "SELECT updateTime, lastModified from poishapeinfotable WHERE lat = ? AND lng = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex = 1
        _statement.bindString(_argIndex, lat)
        _argIndex = 2
        _statement.bindString(_argIndex, lng)
        val _result: Cursor = db.query(_statement, null)
        return _result
    }

    /**
     * The comparison is strict and sorted oldest first. With `before` = 1000, a row with
     * `updateTime` 999 is returned and a row with 1000 is not.
     */
    override fun findLength(before: Long): Cursor {
        val _sql: String =
                "SELECT lat, lng, length, updateTime from poishapeinfotable WHERE updateTime < ? ORDER BY updateTime"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindLong(_argIndex, before)
        val _result: Cursor = db.query(_statement, null)
        return _result
    }

    /**
     * The sum is aliased as `length`, so callers read it by that column name. Rows of 100 and 250
     * give 350. An empty table still yields one row, whose value is SQL NULL.
     */
    override fun totalSize(): Cursor {
        val _sql: String = "SELECT sum(length) length from poishapeinfotable"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _result: Cursor = db.query(_statement, null)
        return _result
    }

    /**
     * Returns every row with no ordering, so the row order is whatever SQLite produces.
     */
    override fun findAll(): Cursor {
        val _sql: String =
                "SELECT lat, lng, path, updateTime, lastModified, length from poishapeinfotable"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _result: Cursor = db.query(_statement, null)
        return _result
    }

    companion object {
        /**
         * Returns an empty list because every bound column is a plain String or Long, so no type
         * converters are needed.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
