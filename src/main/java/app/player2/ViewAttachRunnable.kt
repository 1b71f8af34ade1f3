/*
 * Runs one of two actions chosen by kind. Kind 0 re-attaches a map view in the player's layout,
 * and any other kind hands a settings provider to Crashlytics core.
 */
package app.player2

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import jp.co.weltalin.android.ymlv.YMLVPlayerActivity
import app.mapview.BaseMapView

private class ViewAttachRunnable(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as YMLVPlayerActivity
                payload as BaseMapView
                // Nothing happens if the activity is finishing or has no playerLayout.
                if (!target.isFinishing) target.playerLayout?.apply {
                    // 同じレイアウトへ付け直して最前面に表示する
                    removeView(payload)
                    addView(payload)
                }
            }
            else -> {
                target as CrashlyticsCore
                payload as SettingsProvider

                // Passes both casts straight to CrashlyticsCore.f.
                CrashlyticsCore.f(target, payload)
            }
        }
    }
}
