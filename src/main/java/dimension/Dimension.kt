package dimension

import android.content.Context
import util.DimensionUtils

/** This many dp in pixels on [context]'s screen. */
fun Int.dpToPx(context: Context): Int = DimensionUtils.dpToPx(this, context)

/** This many dp in (unrounded) pixels on [context]'s screen. */
fun Int.dpToPxFloat(context: Context): Float = this * context.resources.displayMetrics.density
