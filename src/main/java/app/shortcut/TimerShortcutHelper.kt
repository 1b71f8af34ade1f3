/*
 * Builds a home-screen shortcut that opens CountdownActivity, either asking the launcher to pin it
 * or returning an intent that describes it. buildShortcutIntent first builds the launch intent. It
 * then uses ShortcutManagerCompat when DateUtils.isOreoOrLater() holds and pinning is supported,
 * and otherwise an INSTALL_SHORTCUT broadcast. Failures show a snackbar on activity instead of
 * throwing.
 */
package app.shortcut

import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.timer.CountdownActivity
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ShortcutIdGenerator
import jp.co.weltalin.android.apps.transit.util.ShortcutType
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil

class TimerShortcutHelper(val activity: BaseToolbarActivity) {
    /**
     * Returns null when pinning through ShortcutManagerCompat or when the legacy path throws;
     * otherwise returns an intent describing the shortcut.
     */
    fun buildShortcutIntent(pinShortcut: Boolean): Intent? =
        Intent(Intent.ACTION_VIEW).apply {
            setClassName(activity, CountdownActivity::class.java.name)
            // NEW_TASK lets the shortcut start the activity from outside an existing task;
            // CLEAR_TOP clears activities above an existing CountdownActivity.
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(
                activity.getString(R.string.key_is_shortcut),
                true
            ) // ショートカットからの起動であることを伝える
        }.let { intent: Intent? ->
            if (DateUtils.isOreoOrLater() && ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
                val id = ShortcutIdGenerator().createShortcutId(ShortcutType.TIMER)
                // intent!! cannot fail, since the apply block always yields an Intent; the icon
                // bitmap is decoded from the application context's resources.
                val shortcutInfo =
                    ShortcutInfoCompat.Builder(activity, id)
                        .setLongLabel(activity.getString(R.string.menu_timer))
                        .setShortLabel(activity.getString(R.string.menu_timer))
                        .setIcon(
                            IconCompat.createWithBitmap(
                                BitmapFactory.decodeResource(
                                    TransitApplication.getContext().resources,
                                    R.drawable.icn_timer_sc
                                )
                            )
                        )
                        .setIntent(intent!!)
                        .build()
                // When pinning, the launcher handles the request, so nothing is returned;
                // otherwise createShortcutResultIntent builds an intent the caller can hand back.
                if (pinShortcut) {
                    try {
                        ShortcutManagerCompat.requestPinShortcut(activity, shortcutInfo, null)
                    } catch (e: Exception) {
                        SnackbarUtil.SnackbarHelper.show(activity, R.string.timer_shortcut_create_failed, SnackbarUtil.SnackBarLength.Long)
                    }
                    null
                } else {
                    ShortcutManagerCompat.createShortcutResultIntent(activity, shortcutInfo)
                }
            } else {
                try {
                    val shortcutIntent =
                        Intent().apply {
                            putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
                            putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.menu_timer))
                            putExtra(
                                Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                Intent.ShortcutIconResource.fromContext(activity, R.drawable.icn_timer_sc)
                            )
                            action = "com.android.launcher.action.INSTALL_SHORTCUT"
                        }
                    // With pinShortcut false the intent is only returned, with no broadcast and no
                    // snackbar; the success snackbar shows once sendBroadcast returns, without any
                    // launcher confirmation.
                    if (pinShortcut) {
                        activity.sendBroadcast(shortcutIntent)
                        SnackbarUtil.SnackbarHelper.show(activity, R.string.timer_shortcut_created, SnackbarUtil.SnackBarLength.Long)
                    }
                    shortcutIntent
                } catch (e: Exception) {
                    SnackbarUtil.SnackbarHelper.show(activity, R.string.timer_shortcut_create_failed, SnackbarUtil.SnackBarLength.Long)
                    null
                }
            }
        }
}
