package ads.network

import java.net.URL

/**
 * １つのリクエストに対する処理結果を通知するインタフェース.
 */
internal interface AdListener {
    /**
     * URLのロード実行時に呼ばれる.
     *
     * @param loadUrl ロードするURL
     * @param userAgent UserAgent
     */
    fun onUrlLoaded(loadUrl: URL, userAgent: String)

    /**
     * レスポンスの取得状態を通知する.
     *
     * @param adResponseData レスポンスデータ
     */
    fun onAdReceived(adResponseData: AdResponseData)

    /**
     * エラーコードを通知する.
     *
     * @param errorCode エラーコード
     */
    fun onErrorCode(errorCode: Int)

    /**
     * 完了を通知する.
     */
    fun onComplete()
}
