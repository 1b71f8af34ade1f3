/*
 * Helpers ApiErrorInterceptor uses: attaching the stored bearer token, sending through the chain,
 * refreshing the login token, and judging resultInfo.status in a parsed body.
 */
package app.api.client

import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.ResponseData
import jp.co.weltalin.android.apps.transit.exception.ApiConnectionException
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import java.io.IOException

object ApiHelper {

    const val NO_FLAGS = 0

    private val panelFactory by lazy {
        PanelFactory()
    }

    /**
     * @param result APIからの返信かつjson文字列からGsonで変換されたオブジェクト
     * @return API通信がステータスコード200系を返している対して、エラーの場合はfalse
     */
    fun <T : ResponseData?> isSuccess(result: T?): Boolean {
        // A null result, resultInfo or status counts as success; otherwise only the first digit
        // matters, so 204 gives true and 401 false.
        var status: String? = null
        if (result != null && result.resultInfo != null) {
            status = if (result.resultInfo.status != null) {
                result.resultInfo.status.toString()
            } else {
                return true
            }

            return status.substring(0, 1) == "2"
        }
        return true
    }

    @Throws(YJDNAuthException::class)
    fun refreshAuthToken() {
        val loginManager = YJLoginManager.getInstance()
        val app = TransitApplication.ApplicationHolder.get()
        try {
            loginManager.u(app)
        } catch (e: RefreshTokenException) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("OK: Handled exception", e))
            if (loginManager.isAccessTokenExpired(app) || e.needsLogin()) {
                throw YJDNAuthException(e)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @Throws(IOException::class)
    fun proceedRequest(
        chain: RealInterceptorChain,
        builder: Request.Builder
    ): Response {
        val response: Response
        // Connection failures are wrapped in ApiConnectionException so that, once the IOException
        // is unwrapped, callers can tell them from API errors.
        try {
            response = chain.proceed(builder.build())
        } catch (e: IOException) {
            throw IOException(ApiConnectionException(e))
        }
        return response
    }

    /**
     * header replaces any earlier Authorization, so a second call after a refresh sends the new
     * token; without a stored token nothing changes.
     */
    fun addAuthHeader(builder: Request.Builder) {
        val tokenInfo = YJLoginUtil.getTokenInfo(TransitApplication.ApplicationHolder.get())
        if (tokenInfo != null) {
            builder.header("Authorization", "Bearer " + tokenInfo.accessToken)
        }
    }
}
