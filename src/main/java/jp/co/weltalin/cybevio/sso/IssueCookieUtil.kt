/*
 * Issues a login cookie by running slogin, with only one caller at a time. slogin logs the start
 * and takes the shared mutex. It checks that the request is native-logged-in and calls the login
 * use case only when the cookie check reports no valid cookie. The request's nullable fields
 * become login parameters only at that point, so missing fields never fail a call whose cookie is
 * already valid. Failures are logged and rethrown as IssueCookieException codes, and the mutex is
 * released in finally on every path.
 */
package jp.co.weltalin.cybevio.sso

import cookie.CookieCheck
import jp.co.weltalin.cybevio.domain.usecase.SloginException
import jp.co.weltalin.cybevio.domain.usecase.SloginUseCase
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.sync.Mutex
import logging.ErrorReporter
import app.sso.SloginRequestDto
import app.sso.ui.IssueCookieRequest

internal object IssueCookieUtil {
    // Serializes cookie issuing across callers.
    private val mutex = Mutex()

    /**
     * Each missing field throws its own IssueCookieError code, and prompt and loginTypeDetail are
     * the same fixed values for every request.
     */
    private fun IssueCookieRequest.toSloginParams(): SloginRequestDto =
        SloginRequestDto(
            idToken = idToken ?: throw IssueCookieException(IssueCookieError.INVALID_IDTOKEN_ERROR),
            snonce = snonce ?: throw IssueCookieException(IssueCookieError.INVALID_SNONCE_ERROR),
            prompt = "suggest",
            loginTypeDetail = SSOLoginTypeDetail.SWITCH_ACCOUNT,
            callbackUri = customUri ?: throw IssueCookieException(IssueCookieError.INVALID_CUSTOM_URI_SCHEME_ERROR),
            clientId = clientId ?: throw IssueCookieException(IssueCookieError.INVALID_CLIENT_ID_ERROR)
        )

    suspend fun slogin(
        request: IssueCookieRequest,
        sloginUseCase: SloginUseCase,
        cookieCheck: CookieCheck,
        logger: ErrorReporter
    ) {
        logger.log("issue", "cookie", "start", null)
        // Locking happens before the try, so the unlock in finally runs only after a lock has been
        // taken; a second caller suspends here until the first finishes.
        mutex.lock()
        try {
            try {
                if (!request.isLoginNative) throw IssueCookieException(IssueCookieError.NATIVE_LOGGED_OUT_ERROR)

                // A valid cookie needs no new slogin.
                if (!cookieCheck.isCookieValid()) {
                    sloginUseCase.login(request.toSloginParams()).getOrThrow()
                }
            } catch (e: Throwable) {
                logger.log("issue", "cookie", "failure", null)
                // IssueCookieExceptions and cancellation pass through unchanged. Any other
                // throwable maps to SYSTEM_SERVER_ERROR.
                throw when (e) {
                    is IssueCookieException, is CancellationException -> e
                    is SloginException.NetworkError -> IssueCookieException(IssueCookieError.NETWORK_ERROR)
                    is SloginException.ResponseUrlError.NeedReLoginError -> IssueCookieException(IssueCookieError.NEED_RELOGIN_ERROR)
                    else -> IssueCookieException(IssueCookieError.SYSTEM_SERVER_ERROR)
                }
            }
            logger.log("issue", "cookie", "success", null)
        } finally {
            mutex.unlock()
        }
    }
}
