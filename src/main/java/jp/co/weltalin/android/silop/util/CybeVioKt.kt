/*
 * Wraps YJLoginManager for token and login checks, and every function is marked for worker
 * threads. When the access token has expired, a refresh is tried first, before the token is loaded
 * or the result is decided.
 */
@file:JvmName("CybeVioKt")

package jp.co.weltalin.android.silop.util

import android.content.Context
import androidx.annotation.WorkerThread
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException

@WorkerThread
@Suppress("ReturnCount")
internal fun getAccessToken(context: Context): String? {
    val manager = YJLoginManager.getInstance()
    if (manager.isAccessTokenExpired(context)) {
        try {
            manager.refreshAccessToken(context)
        } catch (e: RefreshTokenException) {
            // Only a refresh failure that needs login returns null. Any other
            // RefreshTokenException falls through to loadAccessToken.
            if (e.needsLogin()) {
                return null
            }
        }
    }
    return YJLoginManager.loadAccessToken(context)
}

@WorkerThread
@JvmName("getAccessTokenOf")
internal fun Context.getAccessToken(): String? = getAccessToken(this)

@WorkerThread
internal fun isLoggedIn(context: Context): Boolean {
    return try {
        YJLoginManager.checkLoggedIn(context)
    } catch (e: Exception) {
        false
    }
}

@Suppress("ReturnCount")
@WorkerThread
internal fun isRefreshTokenExpired(context: Context): Boolean {
    // This check also refreshes an expired access token as a side effect. It returns true only
    // when that refresh demands login, and false in every other case, including a refresh failure
    // that does not need login.
    val manager = YJLoginManager.getInstance()
    if (manager.isAccessTokenExpired(context)) {
        try {
            manager.refreshAccessToken(context)
        } catch (e: RefreshTokenException) {
            if (e.needsLogin()) {
                return true
            }
        }
    }
    return false
}
