/*
 * Forwards a tap on a timetable station row to the adapter's trainListener, passing the row's data
 * and the value held in ref.
 */
package app.transit.list

import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.ui.adapter.TimetableTopStationAdapter
import kotlin.jvm.internal.Ref

/**
 * 時刻表の駅項目のクリックをアダプタのリスナへ渡す
 */
class TimeTableStationClickListener(
        val adapter: TimetableTopStationAdapter,
        val data: TimeTableData,
        val ref: Ref.ObjectRef<Any>
) : View.OnClickListener {

    override fun onClick(v: View) {
        // ref.element is read at tap time rather than when the listener is built, so any value
        // stored into the ref afterwards is the one passed.
        adapter.trainListener(data, ref.element)
    }
}
