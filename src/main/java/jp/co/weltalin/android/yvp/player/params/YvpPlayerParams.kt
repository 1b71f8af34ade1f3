package jp.co.weltalin.android.yvp.player.params

import java.io.Serializable

/**
 * 動画再生する際のパラメータを保持します。
 *
 * @property accessToken アクセストークン
 * @property maxBitrate 最大ビットレート
 * @property bufferingMillis バッファリング時間
 * @property serviceKey サービスキー
 * @property screenName 計測用スクリーンネーム
 * @property eiCookie 検索EIクッキー
 * @property isPrepare プリペア設定状態
 * @property videoViewType 使用するViewの種類
 */
open class YvpPlayerParams(
    val eiCookie: String?,
    val accessToken: String?,
    val serviceKey: String,
    val screenName: String?,
    val isPrepare: Boolean,
    maxBitrate: Int? = null,
    bufferingMillis: Int? = null,
    val videoViewType: YvpVideoViewType = YvpVideoViewType.VIDEO_VIEW_AUTOMATICALLY
) : Serializable {
    /**
     * Raw inputs are kept so the getters apply the defaults on each read.
     */
    private val maxBitrateImpl: Int? = maxBitrate
    private val bufferingMillisImpl: Int? = bufferingMillis

    val maxBitrate: Int
        // 0以上の整数のみ許容をする。0なら指定なしとして運用
        get() {
            // Null, zero or negative all mean no cap, for example maxBitrate = 0 yields
            // 2147483647.
            return if ((maxBitrateImpl != null) && (maxBitrateImpl > 0))
                maxBitrateImpl else Int.MAX_VALUE
        }

    // 0以上の整数のみ許容をする。0なら指定なしとして運用
    val bufferingMillis: Int
        get() {
            // Null, zero or negative fall back to 50000 ms; for example, -1 yields 50000.
            return if ((bufferingMillisImpl != null) && (bufferingMillisImpl > 0))
                bufferingMillisImpl else 50000
        }

    /**
     * YvpPlayerから利用するViewの設定項目を定義します。
     */
    enum class YvpVideoViewType(val value: Int) {
        /**
         *  YvpSurfaceView or YvpTextureViewを自動的に選択します。
         */
        VIDEO_VIEW_AUTOMATICALLY(0),

        /**
         * YvpSurfaceViewを指定する
         */
        VIDEO_VIEW_SURFACE(1),

        /**
         * YvpTextureViewを指定する
         */
        VIDEO_VIEW_TEXTURE(2)
    }

    private companion object {
        /**
         * Changing this breaks deserialization of instances serialized earlier.
         */
        private const val serialVersionUID: Long = -2114686428744948743L
    }
}
