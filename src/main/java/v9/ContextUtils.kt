package v9

import android.app.Activity
import android.content.Context

/** Helpers of the place pages' contexts. */
object ContextUtils {

    /** Whether [context] is there and, if an activity, not finishing. */
    fun isValid(context: Context?): Boolean = context != null && (context as? Activity)?.isFinishing != true
}
