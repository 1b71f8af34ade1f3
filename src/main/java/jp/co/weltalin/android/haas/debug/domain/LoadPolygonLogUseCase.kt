/*
 * Reads the stored polygon log entries from HaasPolygonLogManager, converts each through
 * PolygonLog.fromJson, and posts the resulting list as Success.
 */
package jp.co.weltalin.android.haas.debug.domain

import jp.co.weltalin.android.haas.debug.util.HaasPolygonLogManager
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PolygonLog

/**
 * ポリゴンログデータを取得するDebugAppUseCase
 */
class LoadPolygonLogUseCase : DebugAppUseCase<Unit, List<PolygonLog>>() {

    /** {@inheritDoc} */
    override suspend fun execute(parameter: Unit) {
        result.postValue(DebugAppUseCaseResult.Success(
            HaasPolygonLogManager.loadData().mapNotNull {
                // Entries for which fromJson returns null are dropped, so the posted list may be
                // shorter.
                PolygonLog.fromJson(it)
            }))
    }
}
