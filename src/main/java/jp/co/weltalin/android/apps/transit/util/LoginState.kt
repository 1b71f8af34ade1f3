/*
 * Two-state login status, logged in or logged out, as singleton objects.
 */
package jp.co.weltalin.android.apps.transit.util

sealed class LoginState {
    data object LoggedIn : LoginState()
    data object LoggedOut : LoginState()
}
