/*
 * Use case that stops NetworkConnectivity's periodic logging, taking and returning Unit.
 */
package jp.co.weltalin.android.silop.domain

import jp.co.lorrara.networkreachability.NetworkConnectivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StopLorraraUseCase : UseCase<Unit, Unit>() {
    companion object {
        private val TAG = "StopLorraraUseCase"
    }

    override suspend fun execute(parameter: Unit) {
        // Runs the stop on the main thread rather than on the IO dispatcher that invoke starts
        // execute on.
        withContext(Dispatchers.Main) {
            NetworkConnectivity.stopLogPeriodic()
        }
    }
}
