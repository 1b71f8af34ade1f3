package v9

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity behind a context, and whether an activity can still show windows. */
object ActivityUtil {
    fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

    fun isActivityValid(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
