/*
 * Posts login parameters and returns the redirect location, and sends a GET with a given cookie to
 * collect the cookies the response sets. Both calls run on the IO dispatcher and turn any thrown
 * exception into a failed Result. Each reads response headers or cookies from the shared
 * httpClient right after its request, so the value read depends on that request.
 */
package jp.co.weltalin.cybevio.data.repository

import app.http.HttpClient
import java.net.HttpCookie
import jp.co.weltalin.cybevio.core.http.HttpHeaders
import jp.co.weltalin.cybevio.core.http.HttpParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sso.SloginRequestDto

internal class SloginRepositoryImpl(
    val httpClient: HttpClient
) {

    val sloginUrl = "https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/slogin"

    /**
     * Succeeds with the Location header value; an exception from posting or reading the header
     * yields a failure Result.
     */
    suspend fun login(request: SloginRequestDto): kotlin.Result<String> {
        return kotlin.runCatching {
            withContext(Dispatchers.IO) {
                val parameters = HttpParameters().apply {
                    put("token", request.token)
                    put("snonce", request.snonce)
                    put("login_type", request.loginType)
                    put("client_id", request.clientId)
                    // Fixed SDK version string sent with each login call.
                    put("sdk", "7.3.0a")
                    put("login_type_detail", request.loginTypeDetail.value)
                    put("redirect_uri", request.redirectUri)
                }
                // The response body is ignored; only headers read from the client afterward are
                // used.
                httpClient.post(sloginUrl, parameters, null)
                // Location ヘッダーを返す
                httpClient.responseHeaders.getValue("Location")
            }
        }
    }

    suspend fun fetchCookie(
        url: String,
        cookie: String
    ): kotlin.Result<List<HttpCookie>?> {
        return kotlin.runCatching {
            withContext(Dispatchers.IO) {
                val headers = HttpHeaders().apply {
                    addCookie(cookie)
                }
                // The response body is discarded; the result is the client's cookie list after
                // this GET, which may be null.
                httpClient.get(url, null, headers)
                httpClient.cookies
            }
        }
    }
}
