/*
 * Returns an access token for a logged-in account, reusing the stored one when it is still valid
 * and otherwise refreshing and saving it. A saved error is rethrown first, and login-required
 * failures are saved there, so later calls keep failing while it stays set.
 */
package app.auth2

import android.content.Context
import android.util.Log
import androidx.annotation.WorkerThread
import app.ad.size.ScreenWidthProvider
import app.location.parcel.LocationJobRunner
import app.sso.ui.SsoTokenChecker
import ci.RefreshTokenRequest
import ci.Token2
import java.util.Date
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException
import cybevio.storage.DataStorage

object AccessTokenRefresher {
    /**
     * Locks on the object, so concurrent callers never run two refreshes at once.
     */
    @Synchronized
    @WorkerThread
    fun getAccessToken(context: Context, dataManager: DataStorage, screenWidthProvider: ScreenWidthProvider?, clientId: String, yid: String, cachedAccessToken: String?): String? {
        try {
            var isExpired = true
            val lastException = dataManager.lastError
            if (lastException != null) {
                throw lastException
            }

            val yidList = dataManager.loadLoginYidList(context)
            // If there is no login list, or yid is not in it, the method returns null without
            // refreshing.
            if (yidList == null || !yidList.contains(yid)) {
                return null
            }

            val token = dataManager.loadAccessTokenForYid(context, yid) ?: return null
            val currentTime = LocationJobRunner.currentTimeSeconds()
            // A token that expires within the next hour is treated as expired.
            if (token.expiration - (currentTime + 3600).toLong() >= 0L) {
                Log.i("w", "AccessToken is not expired.")
                isExpired = false
            } else {
                Log.i("w", "AccessToken is expired.")
            }
            // A valid token equal to cachedAccessToken is not handed back; it is refreshed
            // instead.
            if (!isExpired && token.accessToken != cachedAccessToken) {
                return token.accessToken
            }

            val refreshTokenRequest = RefreshTokenRequest(token.refreshToken, clientId)
            refreshTokenRequest.requestRefreshToken()

            val idToken = refreshTokenRequest.tokenExpiry
            val refreshToken = refreshTokenRequest.token
            if (SsoTokenChecker.isIdTokenExpired(context, idToken)) {
                throw RefreshTokenException("expired_idToken", "IdToken is expired.")
            }

            val expirationTime = refreshToken.expiration
            // Store the absolute expiry in seconds, one minute early.
            val savedExp = (Date().time / 1000L + expirationTime - 60L).toLong()
            dataManager.saveAccessToken(context, yid, Token2(refreshToken.accessToken, savedExp))
            return refreshToken.accessToken
        } catch (th: Exception) {
            if (th !is RefreshTokenException) {
                // Other exceptions become system_error; a null message gives the text null.
                throw RefreshTokenException("system_error", th.message + ".")
            } else if (th.needsLogin()) {
                // Once saved here, it is rethrown at the top of each later call.
                dataManager.lastError = th
            }
            throw th
        }
    }
}
