package jp.co.weltalin.android.voice.ui.welletix

/**
 * カラオケヒントのサービス.
 */
enum class KaraokeService {
    /**
     * ウェブ.
     */
    WEB,
    /**
     * 乗換案内.
     */
    TRANSIT,
    /**
     * 地図.
     */
    MAP,
    /**
     * ショッピング.
     */
    SHOPPING,
    /**
     * オークション.
     */
    AUCTION,
    /**
     * 知恵袋.
     */
    CHIEBUKURO,
    /**
     * リアルタイム.
     */
    REALTIME,
    /**
     * 画像検索.
     */
    IMAGESEARCH,
    /**
     * 未指定.
     */
    UNKNOWN
}
