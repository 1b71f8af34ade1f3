/*
 * A closed set of authentication outcomes; only the WebView login variant carries data, its
 * service URL.
 */
package jp.co.weltalin.android.apps.transit.util

sealed class AuthState {
    data object Idle : AuthState()
    data object LoginCompleted : AuthState()
    data class LoginCompletedForWebView(val serviceUrl: String) : AuthState()
    data object LogoutCompleted : AuthState()
}
