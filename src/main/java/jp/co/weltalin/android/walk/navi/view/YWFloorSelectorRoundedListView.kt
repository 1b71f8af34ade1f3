/*
 * Draws a list whose background and rows are clipped to a rounded rectangle covering the whole
 * canvas, with a surface color filled in before the rows. The clip path is cached and rebuilt only
 * when the canvas width or height differs from lastWidth or lastHeight.
 */
package jp.co.weltalin.android.walk.navi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ListView
import androidx.core.content.ContextCompat
import jp.co.weltalin.android.apps.transit.R

class YWFloorSelectorRoundedListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ListView(context, attrs, defStyleAttr, defStyleRes) {
    // 角丸の半径
    private val topRadius: Float =
        resources.getDimension(R.dimen.yw_item_indoor_list_radius)

    /**
     * These are four x and y radius pairs: top-left, top-right, bottom-right and bottom-left. All
     * of them use topRadius, so the bottom corners are rounded too.
     */
    private val cornerRadii = floatArrayOf(
        topRadius, topRadius,
        topRadius, topRadius,
        topRadius, topRadius,
        topRadius, topRadius,
    )

    // 背景のクリップパス
    private val clipPath = Path()

    // 前回描画時の高さ
    private var lastHeight = 0f

    // 前回描画時の幅
    private var lastWidth = 0f

    override fun dispatchDraw(canvas: Canvas) {
        // 描画サイズ全体を角丸で切り抜きの領域として指定する。
        val newHeight = canvas.height.toFloat()
        val newWidth = canvas.width.toFloat()
        // The path is rebuilt only when the canvas size changes. This avoids allocating a new
        // RectF and path on every frame.
        if (lastHeight != newHeight || lastWidth != newWidth) {
            lastHeight = newHeight
            lastWidth = newWidth
            // rewind empties the path first; without it, the old rectangle would stay in the path
            // alongside the new one.
            clipPath.rewind()

            val bounds = RectF(
                0f,
                0f,
                lastWidth,
                lastHeight,
            )

            clipPath.addRoundRect(
                bounds,
                cornerRadii,
                Path.Direction.CW
            )
        }
        // The clip must come before drawColor and super.dispatchDraw so that both the fill and the
        // rows stay inside the rounded shape.
        canvas.clipPath(clipPath)
        canvas.drawColor(
            ContextCompat.getColor(
                context,
                R.color.yw_common_surface_ui2021
            )
        )
        super.dispatchDraw(canvas)
    }
}
