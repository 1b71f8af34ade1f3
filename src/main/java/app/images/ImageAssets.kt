package app.images

import android.graphics.Bitmap
import android.graphics.Color

/**
 * The information-icon images of a native ad, for light ([firstBitmap]) and dark ([secondBitmap])
 * mode: plain placeholders, one solid square each, dark on light mode and light on dark mode.
 */
class ImageAssets {
    val firstBitmap: Bitmap = solid(Color.DKGRAY)
    val secondBitmap: Bitmap = solid(Color.LTGRAY)

    private fun solid(color: Int): Bitmap =
        Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private companion object {
        const val ICON_SIZE = 16
    }
}
