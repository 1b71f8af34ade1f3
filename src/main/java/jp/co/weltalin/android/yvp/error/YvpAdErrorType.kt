package jp.co.weltalin.android.yvp.error

/**
 * 広告再生エラーの種類
 *
 */
enum class YvpAdErrorType(val code: Int) {
    /**
     * 広告再生エラー
     */
    AD_ERROR(16201),
}
