/*
 * Saves each switch change as the "recommended" boolean in the private "ybrowser" preferences.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.Context
import android.widget.CompoundButton

/**
 * おすすめ表示のリスナー.
 *
 * @property context: Context
 */
class RecommendedSwitchListener(private val context: Context?) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // A null context throws here, and apply writes asynchronously.
        val edit = context!!.getSharedPreferences("ybrowser", 0).edit()
        edit.putBoolean("recommended", isChecked)
        edit.apply()
    }
}
