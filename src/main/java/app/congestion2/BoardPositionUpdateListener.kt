/*
 * On OK in the boarding-position dialog, posts the captured level and position through the
 * activity, then logs the click as "rmdialog"/"remove" or "updialog"/"update" depending on the
 * shared remove flag, with kind "boardpos".
 */
package app.congestion2

import android.content.DialogInterface
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionLevel
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionPosition
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity
import kotlin.jvm.internal.Ref

/**
 * 混雑位置変更ダイアログのOKクリックイベント
 */
class BoardPositionUpdateListener(
    val activity: CongestionReportActivity,
    val level: CongestionLevel,
    val position: CongestionPosition,
    val remove: Ref.BooleanRef
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The post goes out in both branches and before logging; the flag decides only which log
        // entry is written, not what is posted.
        activity.postCongestion(level, position)
        if (remove.element) {
            activity.logUpdate(hashMapOf("rmdialog" to "remove", "kind" to "boardpos"))
        } else {
            activity.logUpdate(hashMapOf("updialog" to "update", "kind" to "boardpos"))
        }
    }
}
