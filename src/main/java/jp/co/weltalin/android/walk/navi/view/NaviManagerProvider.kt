/*
 * Returns the app configuration of the shared NaviRepository and creates the repository on the
 * first call.
 */
package jp.co.weltalin.android.walk.navi.view

import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import navi.NaviConfigures as NaviManager

object NaviManagerProvider : () -> NaviManager {
    override fun invoke(): NaviManager {
        NaviRepository.instance = NaviRepository.instance ?: NaviRepository()
        return NaviRepository.instance!!.appConfig
    }
}
