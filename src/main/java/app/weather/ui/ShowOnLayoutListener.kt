package app.weather.ui

import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import kotlin.math.roundToInt

class ShowOnLayoutListener(
    val view: LinearLayout,
    val parentLayout: CheckItemsLayout,
    val layoutListener: NoOpLayoutListener
) : ViewTreeObserver.OnGlobalLayoutListener {
    // 高さを48dpに設定して表示し、レイアウトリスナーを解除する
    override fun onGlobalLayout() {
        val params = view.layoutParams
        // Converts 48dp to pixels and rounds to the nearest pixel; a density of 2.75 gives 132px.
        params.height = parentLayout.context.resources.displayMetrics.density.times(48).roundToInt()
        view.layoutParams = params
        view.visibility = View.VISIBLE
        // Removes itself (the listener given in is a no-op), so the height set here does not lay out again and again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
