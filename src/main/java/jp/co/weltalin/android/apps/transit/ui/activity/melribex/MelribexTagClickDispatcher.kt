package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.view.KeyEvent
import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import voice.ui.view.SettingsView

/**
 * Kind 0 needs a MelribexRailList target and a MelribexData tag; any other kind needs a
 * SettingsView, which reports back through its own listener.
 */
class MelribexTagClickDispatcher(
    val target: KeyEvent.Callback,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The clicked view's tag is the data itself
            0 -> (target as MelribexRailList).onMelribexClick(
                view.tag as MelribexData
            )

            else -> {
                val settings = target as SettingsView
                settings.backListener.onBackButtonClick(settings)
            }
        }
    }
}
