package v9

import android.app.Activity
import android.content.Context
import app.navigation.ActivityResolver

/** The place module's activity look-ups. */
object ActivityUtil {
    /** The activity behind [context]; null when there is none. */
    fun findActivity(context: Context): Activity? = ActivityResolver.findActivity(context)

    /** Whether [activity] is still alive (neither finishing nor destroyed). */
    fun isActivityValid(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
