package androidx.work.impl.utils

import androidx.work.impl.WorkDatabase

import java.util.UUID

import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.setting.HistoryEditActivity


class StationDataHandler(val activity: Any, val callback: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (callback) {
            // Only 0 runs the database call with activity as the UUID; any other value handles a
            // station tap.
            // The work-status query by id; the served WorkManager runs it in its own code and never
            // hands this callback out.
            0 -> throw UnsupportedOperationException()
            else -> {
                val stationData = p1 as StationData
                (activity as HistoryEditActivity).viewModel.onItemClick(stationData)
                Unit
            }
        }
    }
}
