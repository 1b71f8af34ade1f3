package cookie

import android.content.Context
import jp.co.weltalin.cybevio.sso.YTcookieChecker

/**
 * Whether the login cookies (Y and T) are already held, so that issuing them again can be skipped.
 */
class CookieCheck(private val context: Context) {
    fun isCookieValid(): Boolean = YTcookieChecker.hasYTcookie(context)
}
