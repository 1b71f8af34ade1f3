package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ads.measurement.ScreenLogger
import app.databinding.EdgeDetailBinding

/**
 * The detail block of one ridden edge in the route detail: its binding and the tap logging its
 * links share.
 */
class EdgeDetailView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {
    var binding: EdgeDetailBinding? = null

    var customLogger: ScreenLogger? = null

    /**
     * Logs a tap on link [key] of this edge; [index] is the link's position.
     */
    fun logClick(index: Int, key: String) {
        customLogger?.logClick("linesr", key, index.toString())
    }
}
