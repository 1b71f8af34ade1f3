package jp.co.weltalin.android.ads.feedback.popup

/**
 * PopupLoginState
 *
 * Enum class to manage the ID login status of the user.
 *
 * ユーザーのIDログイン状態を識別する enum。
 */
internal enum class PopupLoginState {
    /** The user is logged in. ログインしている場合のステート */
    LOGIN,
    /** The user is not logged in. ログインしていない場合のステート */
    NON_LOGIN,
    /** Initial state when no login information is received. ユーザー情報が指定されなかった場合の初期状態 */
    ERROR,
    /** Initial state when the login information is received correctly. ユーザー情報が正常に受け取られたから初期状態 */
    NONE,
}
