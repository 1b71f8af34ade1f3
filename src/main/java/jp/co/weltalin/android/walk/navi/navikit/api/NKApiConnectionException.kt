/*
 * Signals a failed API call; code is set only by the errorCode constructor and is otherwise 0.
 */
package jp.co.weltalin.android.walk.navi.navikit.api

/**
 * APIの通信に失敗したときの例外
 */
class NKApiConnectionException : Exception {
    constructor(cause: Exception) : super(cause)

    constructor(errorCode: Int, message: String) : super(message) {
        this.code = errorCode
    }

    var code: Int = 0
        private set
}
