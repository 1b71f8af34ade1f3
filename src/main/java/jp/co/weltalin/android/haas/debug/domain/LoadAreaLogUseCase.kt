/*
 * Reads the stored area log entries from HaasAreaLogManager, converts each through
 * AreaLog.fromJson, and posts the list as Success.
 */
package jp.co.weltalin.android.haas.debug.domain

import jp.co.weltalin.android.haas.debug.util.HaasAreaLogManager
import jp.co.weltalin.android.haas.storevisit.predict.area.model.AreaLog

/**
 * エリアログデータを取得するDebugAppUseCase
 */
class LoadAreaLogUseCase : DebugAppUseCase<Unit, List<AreaLog>>() {

    /** {@inheritDoc} */
    override suspend fun execute(parameter: Unit) {
        result.postValue(DebugAppUseCaseResult.Success(
            HaasAreaLogManager.loadData().mapNotNull {
                // Entries for which fromJson returns null are dropped, so the list may be shorter
                // than the stored data.
                AreaLog.fromJson(it)
            }))
    }
}
