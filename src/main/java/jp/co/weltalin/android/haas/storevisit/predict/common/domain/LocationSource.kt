/*
 * Names where a saved location came from; each entry carries the status to report after a
 * successful save and a prefix for a custom log type.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.domain

import jp.co.weltalin.android.haas.core.api.statelog.AppState
import jp.co.weltalin.android.haas.core.api.statelog.SaveLocationStatusType

/**
 * @property SvPoint SVポイントDBから取得した位置情報のサンプリング
 * @property HaasLocation HaasLocationで取得した位置情報のサンプリング
 * @property Unknown [SaveLocationUseCase] の呼び出し元が不明な場合
 */
enum class LocationSource(
    val type: SaveLocationStatusType,
    private val customLogType: String
) {
    SvPoint(SaveLocationStatusType.EventSavedSvPoint, "flp"),
    HaasLocation(SaveLocationStatusType.EventSavedHaasLocation, "flp"),
    ExternLocation(SaveLocationStatusType.EventSavedExternLocation, "external"),
    Unknown(SaveLocationStatusType.EventSavedUnknown, "unknown");

    /**
     * Appends a suffix for the app state to the prefix, e.g. ExternLocation in BACKGROUND gives
     * "external_bg"; UNKNOWN adds nothing, giving "external".
     */
    fun customLogType(appState: AppState): String {
        return customLogType + when (appState) {
            AppState.FOREGROUND -> "_fg"
            AppState.BACKGROUND -> "_bg"
            AppState.UNKNOWN -> ""
        }
    }
}
