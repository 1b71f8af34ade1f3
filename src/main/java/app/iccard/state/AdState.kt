package app.iccard.state

import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.ad.YdaAdDesignCode

/**
 * 広告状態
 */
sealed class AdState {
    /** エラー */
    data object ErrorState : AdState()

    /** ロード中 */
    data object LoadingState : AdState()

    /**
     * 成功
     * @property adData 広告データ
     */
    data class SuccessState(val adData: NativeAdData) : AdState() {
        /** 広告デザインコード */
        val adDesignCode: YdaAdDesignCode = YdaAdDesignCode.fromCode(adData.designCode)
    }
}
