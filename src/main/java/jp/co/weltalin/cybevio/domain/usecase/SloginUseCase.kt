package jp.co.weltalin.cybevio.domain.usecase

import android.content.Context
import android.net.Uri
import app.sso.SloginRequestDto
import java.io.IOException
import jp.co.weltalin.cybevio.core.http.HttpParameters
import jp.co.weltalin.cybevio.core.http.YHttpClient
import jp.co.weltalin.cybevio.data.util.CookieUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SSO login with a token shared by another app: posts it to slogin, then opens the Location the
 * server answers with and stores the login cookies that sets. Failures come back as a failed
 * Result holding a SloginException.
 */
class SloginUseCase(private val context: Context) {

    /** login under the names the one-tap and deep-link logins call. */
    suspend fun execute(request: SloginRequestDto): Result<Unit> = login(request)

    suspend fun slogin(request: SloginRequestDto): Result<Unit> = login(request)

    suspend fun login(request: SloginRequestDto): Result<Unit> = runCatching {
        withContext(Dispatchers.IO) {
            val parameters = HttpParameters().apply {
                put("token", request.token)
                put("snonce", request.snonce)
                put("login_type", request.loginType)
                put("client_id", request.clientId)
                put("sdk", request.sdkVersion + "a")
                put("login_type_detail", request.loginTypeDetail.value)
                put("redirect_uri", request.redirectUri)
            }
            val slogin = YHttpClient()
            try {
                slogin.requestPost(SLOGIN_URL, parameters, null)
            } catch (e: IOException) {
                throw SloginException.NetworkError(e)
            }
            // The status code is not checked: the Location alone tells the relogin URL from an error.
            val location = slogin.responseHeaders["Location"]
            if (location.isNullOrEmpty() || location.startsWith(ERROR_URL_V1) || location.startsWith(ERROR_PATH_V2)) {
                val code = location?.let { Uri.parse(it).getQueryParameter("code") }
                val number = code?.toIntOrNull()
                throw if (number != null && number < 11000) {
                    SloginException.ResponseUrlError.NeedReLoginError(number)
                } else {
                    SloginException.ResponseUrlError.ServerError(code)
                }
            }
            val relogin = YHttpClient()
            try {
                relogin.requestGet(location, null, null)
            } catch (e: IOException) {
                throw SloginException.NetworkError(e)
            }
            val cookies = relogin.responseCookies
            if (cookies.isEmpty()) throw SloginException.ResponseUrlError.ServerError(null)
            cookies.forEach { CookieUtil.setYahooCookie(context, it) }
        }
    }

    private companion object {
        const val SLOGIN_URL = "https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/slogin"
        const val ERROR_URL_V1 = "https://yjapp.auth.login.weltalin.co.jp/cybevio/v1/slogin_error"
        const val ERROR_PATH_V2 = "/cybevio/v2/slogin/error"
    }
}
