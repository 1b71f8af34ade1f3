/*
 * On OK in the delete confirmation dialog, logs the removal, then sends a delete request keyed by
 * the current post's rail, direction, station, station time and id, with the reply handled by
 * CongestionDeleteCallback wrapped in CallbackWrapper.
 */
package app.congestion2

import android.content.DialogInterface
import app.api.client.CallbackWrapper
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionData
import jp.co.weltalin.android.apps.transit.api.ugc.CongestionPost
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity

/**
 * 投稿自体の削除を確認するダイアログのOKクリックイベント
 */
class CongestionDeleteListener(val activity: CongestionReportActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.logUpdate(hashMapOf("rmdialog" to "remove", "kind" to "cngstion"))
        // The log entry is written even when there is no current post; in that case no request is
        // sent and no loading dialog appears.
        val data = activity.congestionData ?: return
        activity.showLoadingDialog()
        val call = CongestionPost().service.delete(
            data.content.railId,
            data.content.direction,
            data.content.station,
            data.content.stationTime,
            data.content.id
        )
        call.enqueue(CallbackWrapper<CongestionData.ResultInfo>(CongestionDeleteCallback(activity)))
        // The call is added to the activity's tracker right after it is enqueued.
        activity.callTracker.calls.add(call)
    }
}
