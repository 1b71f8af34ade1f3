/*
 * Builds a new CustomLogger2 for the given context and view each time it is invoked, exposed as a
 * plain function type.
 */
package jp.co.weltalin.android.walk.navi.view

import android.content.Context
import jp.co.weltalin.android.walk.navi.ult.CustomLogger2 as CustomLoggerManager

class CustomLoggerManagerFactory(
    private val context: Context,
    private val view: YWNaviView
) : () -> CustomLoggerManager {
    override fun invoke(): CustomLoggerManager {
        return CustomLoggerManager(context, view)
    }
}
