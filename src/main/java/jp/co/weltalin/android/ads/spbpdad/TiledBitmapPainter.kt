/*
 * Paints a bitmap repeated in both directions across the area it is drawn into. It does this by
 * filling the whole draw size with a native Paint whose BitmapShader tiles the bitmap.
 */
package jp.co.weltalin.android.ads.spbpdad

import android.graphics.Bitmap
import android.graphics.BitmapShader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toAndroidRectF

/**
 * Repeat BitmapImage Painter class.
 */
class TiledBitmapPainter(private val bitmap: Bitmap) : Painter() {
    /**
     * The intrinsic size is the bitmap's pixel size, for example 1x1 for tiledPainter's pixel, but
     * onDraw still fills the full draw size.
     */
    override val intrinsicSize: Size = Size(bitmap.width.toFloat(), bitmap.height.toFloat())
    override fun DrawScope.onDraw() {
        val canvas = drawContext.canvas
        val paint = android.graphics.Paint().apply {
            shader = BitmapShader(
                bitmap,
                android.graphics.Shader.TileMode.REPEAT,
                android.graphics.Shader.TileMode.REPEAT
            )
        }
        val rect = size.toRect().toAndroidRectF()
        // The platform canvas is used because the Paint and BitmapShader are android.graphics
        // types.
        canvas.nativeCanvas.drawRect(rect, paint)
    }
}
