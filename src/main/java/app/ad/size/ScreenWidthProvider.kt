/*
 * Computes a display height for two image ad designs by scaling their standard aspect ratio to the
 * current screen width. Each instance is also a DataProvider whose provide() result is chosen by
 * its type.
 */
package app.ad.size

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import ads.model.NativeAdData
import com.google.android.gms.internal.measurement.ae_2
import com.google.android.gms.internal.measurement.be_2
import com.google.android.gms.internal.measurement.ob_2
import util.math.MathUtils2

class ScreenWidthProvider(private val type: Int) : DataProvider {
    companion object {
        fun NativeAdData.scaledWidth(
            context: Context,
        ): Int? {
            if (this.designCode !in listOf("ydn_image_001", "randf_image_001")) return null
            // Height over width, so a 600 by 300 standard image gives 0.5 and, on a
            // 1080-pixel-wide screen, a result of 540; a zero standard width makes this infinite
            // or NaN.
            val ratio = this.imageStandardHeight.toDouble() / this.imageStandardWidth.toDouble()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Before API 30 the deprecated Display.getSize gives the width; from R on, the window
            // metrics bounds give it.
            val screenWidth = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION")
                Point().also { wm.defaultDisplay.getSize(it) }.x
            } else {
                wm.currentWindowMetrics.bounds.width()
            }
            return MathUtils2.roundToInt(ratio * screenWidth)
        }

        val ZERO = ScreenWidthProvider(0)
        val ONE = ScreenWidthProvider(1)
    }

    /**
     * Type 0 returns zze() from ob_2.b.get(); any other type returns zzb() of the be_2 cast.
     */
    override fun provide(): Any? = when (type) {
        0 -> {
            ConfigRegistry.registered
            ob_2.b.get().zze()
        }
        else -> {
            ConfigRegistry.registered
            (ae_2.b.a.a as be_2).zzb()
        }
    }

}
