package jp.co.weltalin.android.maps.place.domain.model

/**
 * 画像カテゴリ
 */
enum class PoiEndImageCategory {
    /**
     * ALL is declared first, so it has ordinal 0 and leads values().
     */
    ALL, // すべて表示用の抽象定数
    INSIDE, // 店内
    APPEARANCE, // 外観
    COOKING, // 料理
    MENU, // メニュー
    UNKNOWN // APPEARANCE, COOKING, MENU, INSIDE 以外のカテゴリ全般
}
