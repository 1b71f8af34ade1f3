/*
 * Lazy initializer that creates the NaviRepository singleton if absent and returns its appConfig.
 */
package app.navi2

import jp.co.weltalin.android.walk.navi.manager.NaviRepository

object SettingsProvider2 : Function0<Any?> {
    override fun invoke(): Any? {
        if (NaviRepository.instance == null) {
            NaviRepository.instance = NaviRepository()
        }
        return NaviRepository.instance!!.appConfig
    }
}
