package jp.co.weltalin.android.yvp.connection

import androidx.annotation.VisibleForTesting

/**
 * 通信回線の種類
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
enum class BandWidthType(val rawValue: Int) {
    /**
     * モバイル回線
     */
    MOBILE(1),

    /**
     * Wi-Fi回線
     */
    WIFI(2)
}
