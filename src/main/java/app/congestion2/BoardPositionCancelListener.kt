/*
 * Logs a cancel click on the boarding-position dialog under "rmdialog" when the shared remove flag
 * is set and under "updialog" otherwise, always with kind "boardpos".
 */
package app.congestion2

import android.content.DialogInterface
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity
import kotlin.jvm.internal.Ref

/**
 * 混雑位置変更ダイアログのキャンセルクリックイベント
 */
class BoardPositionCancelListener(val remove: Ref.BooleanRef, val activity: CongestionReportActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The flag is a shared Ref, so its value at click time picks the key, not its value when
        // the listener was built.
        if (remove.element) {
            activity.logUpdate(hashMapOf("rmdialog" to "cancel", "kind" to "boardpos"))
        } else {
            activity.logUpdate(hashMapOf("updialog" to "cancel", "kind" to "boardpos"))
        }
    }
}
