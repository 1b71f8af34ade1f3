package app.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityResolver {
    /**
     * The activity behind the context, unwrapping ContextWrappers; null when there is none.
     */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }

    /**
     * Like findActivity, for callers that always hold an activity's context.
     */
    @JvmStatic
    fun resolveActivity(context: Context): Activity =
        findActivity(context) ?: throw IllegalArgumentException("no activity in $context")
}
