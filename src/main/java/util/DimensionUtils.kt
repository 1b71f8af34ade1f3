package util

import android.content.Context
import kotlin.math.roundToInt

/**
 * The place screens' dp to pixel conversion (by the display's density, rounded).
 */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
