/*
 * Draws a vertical route connector: a centered top bar from the top edge down to splitY, a
 * centered bottom bar from splitY to the bottom edge, and two dots centered at splitY. Sizes and
 * colors come from styled attributes read once in init, which is skipped in the layout editor,
 * leaving every size zero so nothing is drawn. Widths and colors can be reassigned later, but
 * assigning them does not request a redraw.
 */
package jp.co.weltalin.android.walk.navi.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import jp.co.weltalin.android.apps.transit.StyleableIds

@SuppressLint("CustomViewStyleable")
class YWRouteConnectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) :
    View(context, attrs, defStyle, 0) {
    private val paint: Paint = Paint()
    var topLineWidth = 0
    var topLineColor: Int = Color.DKGRAY
    var bottomLineWidth = 0
    var bottomLineColor: Int = Color.DKGRAY
    var startDotRadius = 0
    private var startDotColor: Int = Color.DKGRAY
    var endDotRadius = 0
    private var endDotColor: Int = Color.WHITE
    private var splitY = 0

    init {
        if (!isInEditMode) {
            paint.isAntiAlias = true
            attrs?.let {
                val a = context.obtainStyledAttributes(
                    it, StyleableIds.routeConnectorView
                )
                // Each index of the routeConnectorView array feeds the field assigned on that
                // line; an absent attribute keeps the field's current default.
                topLineWidth = a.getDimensionPixelSize(
                    8, topLineWidth
                )
                topLineColor = a.getColor(
                    6, topLineColor
                )
                bottomLineWidth = a.getDimensionPixelSize(
                    7, bottomLineWidth
                )
                bottomLineColor = a.getColor(
                    5, bottomLineColor
                )
                startDotRadius = a.getDimensionPixelSize(
                    4, startDotRadius
                )
                startDotColor = a.getColor(
                    2, Color.DKGRAY
                )
                endDotRadius = a.getDimensionPixelSize(
                    3, endDotRadius
                )
                endDotColor = a.getColor(
                    1, Color.WHITE
                )
                splitY = a.getDimensionPixelSize(
                    0, splitY
                )
                // Returns the TypedArray to the system pool; it must not be read after this.
                a.recycle()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    final override fun draw(canvas: Canvas) {
        val topLineWidth = topLineWidth.toFloat()
        val splitY = splitY
        val pt = this.paint
        // The top bar also needs splitY above zero, while the bottom bar does not, so with splitY
        // 0 the bottom bar fills the full height.
        if (topLineWidth > 0 && splitY > 0) {
            // TOP
            pt.color = topLineColor
            // Bars are centered horizontally: width 40 and line width 4 give x from 18 to 22.
            canvas.drawRect(
                (width - this.topLineWidth).toFloat() / 2, 0f,
                (width + this.topLineWidth).toFloat() / 2, splitY.toFloat(),
                pt
            )
        }
        if (bottomLineWidth > 0) {
            // BOTTOM
            pt.color = bottomLineColor
            canvas.drawRect(
                (width - bottomLineWidth).toFloat() / 2, splitY.toFloat(),
                (width + bottomLineWidth).toFloat() / 2, height.toFloat(),
                pt
            )
        }
        if (startDotRadius > 0) {
            // 始点
            pt.color = startDotColor
            canvas.drawCircle(
                width / 2f, splitY.toFloat(), startDotRadius.toFloat(),
                pt
            )
        }
        // The end dot is painted after the start dot at the same center, so a smaller end radius
        // leaves the start dot visible as a ring around it.
        if (endDotRadius > 0) {
            // 終点
            pt.color = endDotColor
            canvas.drawCircle(
                width / 2f, splitY.toFloat(), endDotRadius.toFloat(),
                pt
            )
        }
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        draw(canvas)
    }
}
