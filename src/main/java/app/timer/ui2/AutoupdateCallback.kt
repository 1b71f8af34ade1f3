/*
 * Reacts to the timetable auto-update result on a SkinHostActivity. Both outcomes first dismiss
 * any progress dialog. Success reloads the skin list from skinRoot into skinItems. Failure shows
 * an error dialog offering retry or manual setup, unless the host is inactive.
 */
package app.timer.ui2

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.timer.TimetableAutoupdateService
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.dialogs.CustomTitleDialogBuilder

/**
 * 自動更新のコールバック処理をカプセル化して呼び起こす
 *
 * @param host コールバック処理を実行するフラグメント
 */
class AutoupdateCallback(
    val host: SkinHostActivity
) : TimetableAutoupdateService.UpdateListener {
    override fun onFailure() {
        host.run {
            progressDialog?.dismiss()
            if (!DateUtils.isInactive(this@AutoupdateCallback.host)) {
                // Retry passes type 0 to ActionDialogListener, and the manual button hands the
                // same host to OpenSettingsListener; both listeners act on that host after the
                // dialog closes.
                val d = CustomTitleDialogBuilder(activity)
                d.apply {
                    setMessageView(ResourceTimeUtils.getStringRes(R.string.err_msg_cant_countdown))
                    setPlainTitle(ResourceTimeUtils.getStringRes(R.string.error_dialog_title))
                    // リトライ
                    setPositiveButton(
                        ResourceTimeUtils.getStringRes(R.string.label_retry),
                        ActionDialogListener(this@AutoupdateCallback.host, 0)
                    )
                    // 手動
                    setNegativeButton(
                        ResourceTimeUtils.getStringRes(R.string.label_manual),
                        OpenSettingsListener(this@AutoupdateCallback.host)
                    )
                }.show()
            }
        }
    }

    override fun onSuccess() {
        host.run {
            progressDialog?.dismiss()
            SkinHostActivity.loadSkinList(skinRoot, skinItems)
        }
    }
}
