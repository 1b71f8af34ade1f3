/*
 * Deletes every station checked in the history view model, then tells the screen the deletion is
 * done. On spot pages each station goes through deleteSpotSearch. Otherwise its rows are removed
 * from the history table and from the history set store. Finally the view model reloads, and an
 * IntentResultHolder with RESULT_OK is posted on the default EventBus.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import android.content.Context
import app.model.IntentResultHolder
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.db.HistoryDatabase
import jp.co.weltalin.android.apps.transit.db.deleteHistorySet
import jp.co.weltalin.android.apps.transit.db.deleteSpotSearch
import kotlinx.coroutines.runBlocking
import de.greenrobot.event.EventBus

internal class DeleteHistoryCoroutine(
    private val viewModel: InputHistoryViewModel,
    private val context: Context,
) {
    fun run() {
        for (stationData in viewModel.selectedStations) {
            if (viewModel.isSpotOnly) {
                // runBlocking holds the calling thread until the suspend delete returns, so the
                // reload below sees the removal.
                runBlocking { deleteSpotSearch(stationData) }
            } else {
                deleteHistoryStation(stationData, viewModel.historyDb)
            }
        }
        // Must come after the loop: reload clears selectedStations, the list being iterated.
        viewModel.reload(context)
        EventBus.getDefault().post(IntentResultHolder().apply {
            resultCode = android.app.Activity.RESULT_OK
        })
    }

    private fun deleteHistoryStation(stationData: StationData, db: HistoryDatabase) {
        val whereArgs = arrayOf(stationData.name)
        val writableDatabase = db.writableDatabase
        // Matches on keyword only, so every history row with this station name goes, whatever its
        // station_id.
        writableDatabase.delete("history", "keyword = ?", whereArgs)
        writableDatabase.close()
        runBlocking { deleteHistorySet(stationData) }
    }
}
