package jp.co.weltalin.android.walk.navi.entity

/**
 * エラー情報
 */
enum class YWErrorType {
    /** 権限エラー */
    PERMISSION,
    /** 経路未選択エラー */
    NO_ROUTE,
    /** 異常経路エラー */
    CAN_NOT_START_NAVIGATION,
    /** 違うフロアルート選択エラー */
    DIFFERENT_FLOOR,
    /** 精度エラー */
    BAD_ACCURACY,
    /** ネットワークエラー */
    NETWORK_ERROR,
    /** タイムアウトエラー */
    LOCATION_REQUEST_TIMEOUT
}
