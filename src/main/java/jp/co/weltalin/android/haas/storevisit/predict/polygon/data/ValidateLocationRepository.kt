/*
 * Classifies a GPS fix before prediction. Checks run in a fixed order: accuracy, then speed, then
 * myspot proximity, and the first match wins, so a fix that is both inaccurate and fast reports
 * InvalidAccuracy. The class keeps no state.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot
import jp.co.weltalin.android.haas.storevisit.predict.polygon.util.CoordinateUtil

internal class ValidateLocationRepository {

    /**
     * マイスポットの確認
     *
     * @param location 判定対象の座標
     * @return true: 対象の座標がマイスポットの範囲内にある、false: 対象の座標がマイスポットの範囲内にない
     */
    private fun isLocatedInMyspot(location: GpsData, myspotList: List<Myspot>): Boolean {
        if (myspotList.isEmpty()) {
            return false
        }
        return myspotList.any {
            // A fix counts as inside when its distance is at most the spot's own threshold,
            // boundary included.
            CoordinateUtil.distanceBetween(
                location.lat, location.lng, it.lat, it.lng
            ) <= it.threshold
        }
    }

    /**
     * 取得したGPS位置情報の検証
     *
     * @param location 取得したGPS位置情報
     * @param myspotList マイスポットリスト
     * @return Myspot: マイスポットエリア内である、FastMovement: 予測不可能な速度で移動していると判断できる、InvalidAccuracy: 精度が低い、Available: GPS位置情報が有効
     */
    fun validate(location: GpsData, myspotList: List<Myspot>): ValidateResult {

        // Inclusive range: accuracy 30.0 passes, 30.1 or any negative value is rejected.
        if (location.accuracy !in MIN_ACCURACY..MAX_ACCURACY) {
            return ValidateResult.InvalidAccuracy
        }

        // Elvis binds tighter than >=, so the sum is compared as a whole; a null speed counts as 0
        // and is never fast, while a null speedAccuracy adds 0. E.g. 5.5 + 1.0 = 6.5 ≥ 6.33 gives
        // FastMovement.
        if (location.speed?.plus(location.speedAccuracy ?: 0F) ?: 0F >= FAST_MOVEMENT_THRESHOLD) {
            return ValidateResult.FastMovement
        }

        if (isLocatedInMyspot(location, myspotList)) {
            return ValidateResult.Myspot
        }

        return ValidateResult.Available
    }

    sealed class ValidateResult {
        data object Available : ValidateResult()
        data object Myspot : ValidateResult()
        data object InvalidAccuracy : ValidateResult()
        data object FastMovement : ValidateResult()
    }

    companion object {
        // GPS位置情報の精度
        private const val MIN_ACCURACY = 0.0
        private const val MAX_ACCURACY = 30.0

        // 予測不能な速度であると判断する閾値
        private const val FAST_MOVEMENT_THRESHOLD = 6.33
    }
}
