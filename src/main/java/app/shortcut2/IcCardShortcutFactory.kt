/*
 * Builds a home-screen shortcut that opens IcCardReaderActivity with an extra marking the launch
 * as coming from a shortcut. createIcCardShortcut picks the ShortcutManagerCompat path when the
 * version check passes and the launcher supports pinning, and otherwise builds a legacy
 * INSTALL_SHORTCUT broadcast intent. The pin argument decides whether the shortcut is requested or
 * broadcast at once, or only returned as an Intent. Failures show a snackbar instead of
 * propagating.
 */
package app.shortcut2

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.IcCardReaderActivity
import jp.co.weltalin.android.apps.transit.util.ShortcutIdGenerator
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ShortcutType
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil

/**
 * 交通系ICカードの読み取りショートカットを作成する
 */
class IcCardShortcutFactory(private val context: Context) {

    /**
     * Returns null when pinning on the modern path or when building the legacy intent throws;
     * otherwise it returns the shortcut result intent or the legacy intent.
     */
    fun createIcCardShortcut(pin: Boolean): Intent? {
        var result: Intent? = null

        val shortcutIntent = Intent(Intent.ACTION_VIEW).apply {
            setClassName(context, IcCardReaderActivity::class.java.name)
            // NEW_TASK allows the launch from outside an existing task, and CLEAR_TOP clears any
            // activities sitting above an existing reader instance.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("ic_card_is_shortcut_key", true)
        }
        // Both checks must pass to use ShortcutManagerCompat; if either fails, the code falls back
        // to the legacy broadcast intent.
        if (DateUtils.isAfter8_0() && ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            // ピン留めに対応している場合
            val shortcutId = ShortcutIdGenerator().createShortcutId(ShortcutType.IC_CARD_READER)

            val shortcutInfo = ShortcutInfoCompat.Builder(context, shortcutId).apply {
                setLongLabel(context.getString(R.string.ic_card_shortcut_title))
                setShortLabel(context.getString(R.string.ic_card_shortcut_title))
                setIcon(
                    IconCompat.createWithResource(
                        context,
                        R.drawable.ic_iccard_shortcut
                    )
                )
                setIntent(shortcutIntent)
            }.build()
            if (pin) {
                try {
                    // With a null callback, no notice arrives when the launcher confirms the pin;
                    // only a thrown exception leads to the failure snackbar.
                    ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
                } catch (e: Exception) {
                    SnackbarUtil.show(
                        context,
                        R.string.ic_card_shortcut_create_failed,
                        SnackbarUtil.SnackBarLength.Long
                    )
                }
            } else {
                // When not pinning, the caller receives an intent describing the shortcut instead
                // of a pin request being made.
                result = ShortcutManagerCompat.createShortcutResultIntent(context, shortcutInfo)
            }
        } else {
            try {
                val shortcut = Intent().apply {
                    putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
                    putExtra(
                        Intent.EXTRA_SHORTCUT_NAME,
                        context.getString(R.string.ic_card_shortcut_title)
                    )
                    putExtra(
                        Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_iccard_shortcut)
                    )
                    action = "com.android.launcher.action.INSTALL_SHORTCUT"
                }
                if (pin) {
                    // The broadcast and the success snackbar happen only when pinning, and the
                    // snackbar follows the send without any confirmation from a launcher.
                    context.sendBroadcast(shortcut)
                    SnackbarUtil.show(
                        context,
                        R.string.ic_card_shortcut_created,
                        SnackbarUtil.SnackBarLength.Long
                    )
                }
                // The legacy intent is returned whether or not it was broadcast.
                result = shortcut
            } catch (e: Exception) {
                SnackbarUtil.show(
                    context,
                    R.string.ic_card_shortcut_create_failed,
                    SnackbarUtil.SnackBarLength.Long
                )
            }
        }
        return result
    }


}
