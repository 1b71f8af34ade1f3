/*
 * A callback that receives login progress; AuthorizationActivity implements it. The last three
 * methods have default bodies that forward to the earlier ones, so implementers only write the
 * first five.
 */
package app.sso.ui

import jp.co.weltalin.cybevio.sso.YJLoginException

/**
 * ログインの進捗を受け取るコールバック
 */
interface LoginCallback {

    /**
     * 読み込み中であることを通知する
     */
    fun onLoadingRequested()

    /**
     * アカウントの切り替えを試みたときの結果を通知する
     */
    fun onAccountChanged(accountId: String, changed: Boolean)

    /**
     * ログインまでの一連の行程が完了したことを通知する
     */
    fun onLoginDone()

    /**
     * ログイン時にエラーが発生したことを通知する
     */
    fun onLoginError(exception : YJLoginException)

    fun onSessionChanged(loggedIn: Boolean)

    /** The token loader's names for the calls above. */
    fun onLoginFailure(exception: YJLoginException) = onLoginError(exception)

    fun onLoginSuccessWithServiceUrl(serviceUrl: String, isSignup: Boolean) = onAccountChanged(serviceUrl, isSignup)

    /**
     * isSignup is not passed on; every success reports a logged-in session.
     */
    fun onLoginSuccess(isSignup: Boolean) = onSessionChanged(true)
}
