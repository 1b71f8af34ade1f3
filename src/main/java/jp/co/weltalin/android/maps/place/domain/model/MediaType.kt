package jp.co.weltalin.android.maps.place.domain.model

/**
 * メディアの種類
 */
enum class MediaType {
    /**
     * 画像
     */
    image,

    /**
     * 動画
     */
    video,

    /**
     * 不明
     */
    _UNKNOWN
}
