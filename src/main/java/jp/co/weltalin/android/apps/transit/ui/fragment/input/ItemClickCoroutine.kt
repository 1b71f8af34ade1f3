/*
 * Turns a tapped station into the station sent back to the input screen. The matching history row
 * is read only when the history database is open and the station is one of the view model's
 * historyStations. Its columns then replace the station's fields. On any miss the tapped station
 * is kept, and the result is posted as a StationDataHolder on the default EventBus.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import app.model.StationDataHolder
import jp.co.weltalin.android.apps.transit.api.data.StationData
import de.greenrobot.event.EventBus

internal class ItemClickCoroutine(
    private val station: StationData,
    private val viewModel: InputHistoryViewModel,
) {
    fun run() {
        var result = station
        // The isHistoryDbInitialized check must come first, since reading an unassigned lateinit
        // historyDb throws UninitializedPropertyAccessException.
        if (viewModel.isHistoryDbInitialized && viewModel.historyStations.contains(station)) {
            val readableDatabase = viewModel.historyDb.readableDatabase
            // The elvis operator keeps the tapped station when no row matches or the query fails.
            readableDatabase?.let { result = loadStationRow(it, station.id, station.name) ?: station }
        }
        EventBus.getDefault().post(StationDataHolder().apply { station = result })
    }

    private fun loadStationRow(
        readableDatabase: SQLiteDatabase,
        id: String?,
        name: String?,
    ): StationData? {
        val columns = arrayOf(
            "station_id",
            "gid",
            "keyword",
            "navi_type",
            "input_count",
            "lon",
            "lat",
            "address",
            "updatedate"
        )
        val selection: String
        val selectionArgs: Array<String?>
        // A null or empty id matches by keyword alone; for example, id "" and name X query keyword
        // = ? with [X].
        if (TextUtils.isEmpty(id)) {
            selection = "keyword = ? "
            selectionArgs = arrayOf(name)
        } else {
            selection = "station_id = ? AND keyword = ? "
            selectionArgs = arrayOf(id, name)
        }
        // Every return path closes the readable database; an exception from the query is printed
        // and yields null.
        val query = try {
            readableDatabase.query(
                "history", columns, selection, selectionArgs, null, null, null
            )
        } catch (e: Exception) {
            e.printStackTrace()
            readableDatabase.close()
            return null
        }
        return if (query == null) {
            readableDatabase.close()
            null
        } else {
            var result: StationData? = null
            // Only the first matching row is read, by position in the columns array: 0 id, 1 gid,
            // 2 name, 3 naviType, 5 lon, 6 lat, 7 address.
            if (query.count != 0 && query.moveToFirst()) {
                result = StationData().apply {
                    this.id = query.getString(0)
                    gid = query.getString(1)
                    this.name = query.getString(2)
                    naviType = query.getInt(3)
                    lon = query.getString(5)
                    lat = query.getString(6)
                    address = query.getString(7)
                }
            }
            query.close()
            readableDatabase.close()
            result
        }
    }
}
