/*
 * Positions an overlay image on a SkinHostActivity relative to an anchor view, then shows it and
 * removes itself, so it runs once per registration.
 */
package app.timer.ui2

import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

class ImageLayoutListener(
    val fragment: SkinHostActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.run {
            // アンカーの位置に合わせてトップマージンを設定する
            val offset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 11.0f, resources.displayMetrics
            ).toInt()
            (overlayView?.layoutParams as FrameLayout.LayoutParams).apply {
                // The margin is the anchor's top plus its parent's top, minus 11dp; for example,
                // anchor 40, parent 200 and a 33px offset at density 3 give 207.
                topMargin = (anchorView?.top ?: 0) + ((anchorView?.parent as? View)?.top ?: 0) - offset
            }.let { params ->
                // レイアウトを反映して表示する
                overlayView?.layoutParams = params
                (overlayView as? ImageView)?.visibility = View.VISIBLE
                // リスナをはずしてレイアウトの更新を終了する
                anchorView?.viewTreeObserver!!.removeOnGlobalLayoutListener(this@ImageLayoutListener)
            }
        }
    }
}
