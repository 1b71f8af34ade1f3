package jp.co.weltalin.android.yjvoice2.recognizer.config

/**
 * YJ Voice Recognizer の処理タイプ定義
 */
enum class RecognizeDomain {
    /**
     * Constants carry no string value, so any mapping relies on name or ordinal; reordering
     * changes ordinals.
     */
    VoiceSearch,            // 汎用音声検索
    Dialogue,               // 汎用対話
    Carnavi,                // カーナビ
    CarnaviSearch,          // カーナビ検索
    CarnaviVui,             // カーナビVUI
    CarnaviVuiConfirm,      // カーナビ(VUI要確認)
    Map,                    // 地図
    Auction,                // オークション
    Shopping,               // ショッピング
    Transit                 // 乗換案内
}
