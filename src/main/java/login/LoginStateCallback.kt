package login

import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import kotlin.jvm.internal.Ref

/**
 * Run once by the home tab after it has checked the login state on start. While logoutFlg is
 * raised and the login user differs from the one Transit started with, the melribex notice icon,
 * which depends on the login, is loaded again.
 */
class LoginStateCallback(
    private val logoutFlg: Ref.BooleanRef,
    private val transit: Transit,
    private val wasLoginBefore: String,
) : () -> Unit {
    override fun invoke() {
        if (logoutFlg.element && wasLoginBefore != YJLoginUtil.getLoginUserId(transit)) {
            transit.loadMelribex()
        }
        logoutFlg.element = false
    }
}
