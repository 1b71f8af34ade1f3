package balloon

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R

/**
 * A hint balloon shown once: [show] makes the view visible unless the preference named by
 * [prefKeyRes] says it was seen, and records that it was. With [hideOnTap], a tap hides it.
 */
class BalloonHelper(
    private val balloon: View,
    @StringRes private val prefKeyRes: Int,
    private val hideOnTap: Boolean,
) {
    fun show() {
        val context = balloon.context
        val preferences = context.getSharedPreferences(
            context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE
        )
        val key = context.getString(prefKeyRes)
        if (preferences.getBoolean(key, false)) {
            balloon.visibility = View.GONE
            return
        }
        balloon.visibility = View.VISIBLE
        if (hideOnTap) {
            balloon.setOnClickListener { it.visibility = View.GONE }
        }
        preferences.edit().putBoolean(key, true).apply()
    }
}
