package jp.co.weltalin.android.ads.feedback.inbanner

import ads.feedback.AdView

/**
 * The in-banner survey page of [owner]. Its variation follows the login state.
 */
internal class InbannerEnquetePage(val owner: AdView) {

    internal enum class Variation {
        LOGIN, // ログイン
        NON_LOGIN // 非ログイン
    }
}
