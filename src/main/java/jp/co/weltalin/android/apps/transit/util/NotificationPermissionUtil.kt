/*
 * Checks through NotificationManagerCompat whether the app may post notifications. When it may
 * not, it shows a cancelable dialog: the positive button gets ActivityClickListener(context, 1)
 * and the negative button gets NoOpDialogClickListener.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.dialogs.CustomTitleDialogBuilder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.ActivityClickListener
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.NoOpDialogClickListener

/**
 * 通知許可に関するユーティリティ処理を提供するクラス。
 */
object NotificationPermissionUtil {
    /**
     * 通知権限がオフの場合はダイアログを表示して true を返す。
     */
    @JvmStatic
    fun checkNotificationPermission(context: Context): Boolean {
        val isNotEnabled =
            !NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (isNotEnabled) {
            // Title and cancelable are set inside apply. The button and message setters are
            // chained on the value each call returns, and show() is called on the last one.
            CustomTitleDialogBuilder(context).apply {
                setPlainTitle(
                    ResourceTimeUtils.getStringRes(
                        R.string.notification_permission_dialog_title
                    )
                )
                setCancelable(true)
            }.setPositiveButton(
                ResourceTimeUtils.getStringRes(R.string.setting_dialog_button_ok),
                ActivityClickListener(context, 1)
            ).setNegativeButton(
                ResourceTimeUtils.getStringRes(R.string.button_cancel),
                NoOpDialogClickListener()
            ).setMessage(
                ResourceTimeUtils.getStringRes(R.string.notification_permission_dialog_message)
            ).show()
        }
        // The result is true exactly when the dialog was shown. When notifications are enabled, no
        // UI appears and the result is false.
        return isNotEnabled
    }
}
