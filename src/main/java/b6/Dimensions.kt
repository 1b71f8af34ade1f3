package b6

import android.content.Context
import util.DimensionUtils

/** [dp] in pixels of [context]'s display. */
fun dpToPx(dp: Int, context: Context): Int = DimensionUtils.dpToPx(dp, context)
