/*
 * Runs as a posted task that places the text view on a new flex line or beside the train view,
 * based on the train view's line-break flag, and only then makes the text visible.
 */
package dialogs

import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView

class FlexLineBreakRunnable(
    private val textView: TextView,
    private val trainView: RealTimeTrainView,
) : Runnable {
    override fun run() {
        val params = textView.layoutParams as FlexboxLayout.LayoutParams
        params.isWrapBefore = trainView.shouldLineBreakRealtimeCongestion
        textView.layoutParams = params
        if (!trainView.shouldLineBreakRealtimeCongestion) {
            // Converts 4 dp to whole pixels by screen density, e.g. density 2.625 gives 10.5,
            // truncated to 10 px, used as left padding only when the text stays on the same line.
            val dp4 = (4 * trainView.context.resources.displayMetrics.density).toInt()
            textView.setPadding(dp4, textView.paddingTop, textView.paddingRight, textView.paddingBottom)
        }
        textView.visibility = View.VISIBLE
    }
}
