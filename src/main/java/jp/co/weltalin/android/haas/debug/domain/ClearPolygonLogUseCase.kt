/*
 * Deletes the stored polygon log data through HaasPolygonLogManager, then posts Success(Unit); an
 * exception from clearData becomes Error through the base invoke.
 */
package jp.co.weltalin.android.haas.debug.domain

import jp.co.weltalin.android.haas.debug.util.HaasPolygonLogManager

/**
 * ポリゴンログデータを削除するDebugAppUseCase
 */
class ClearPolygonLogUseCase : DebugAppUseCase<Unit, Unit>() {

    /** {@inheritDoc} */
    override suspend fun execute(parameter: Unit) {
        HaasPolygonLogManager.clearData()
        result.postValue(DebugAppUseCaseResult.Success(Unit))
    }
}
