/*
 * Deletes the stored area log data through HaasAreaLogManager, then posts Success(Unit); an
 * exception from clearData becomes Error in invoke.
 */
package jp.co.weltalin.android.haas.debug.domain

import jp.co.weltalin.android.haas.debug.util.HaasAreaLogManager

/**
 * エリアログデータを削除するDebugAppUseCase
 */
class ClearAreaLogUseCase : DebugAppUseCase<Unit, Unit>() {

    /** {@inheritDoc} */
    override suspend fun execute(parameter: Unit) {
        HaasAreaLogManager.clearData()
        result.postValue(DebugAppUseCaseResult.Success(Unit))
    }
}
