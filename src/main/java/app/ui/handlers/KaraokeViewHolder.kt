/*
 * Looks up one karaoke row's hint line and check mark once, when it is built, so later updates
 * reuse these views.
 */
package app.ui.handlers

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.R

class KaraokeViewHolder(val view: View) {
    val hintLine: LinearLayout = view.findViewById(R.id.voice_ui_karaoke_hintline_linearlayout)
    val checkmark: ImageView = view.findViewById(R.id.voice_ui_karaoke_checkmark)
}
