/*
 * Use case that triggers a single NetworkConnectivity.logOnce call, taking and returning Unit.
 */
package jp.co.weltalin.android.silop.domain

import jp.co.lorrara.networkreachability.NetworkConnectivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartOneTimeLorraraUseCase : UseCase<Unit, Unit>() {
    companion object {
        private val TAG = "StartOneTimeLorraraUseCase"
    }

    override suspend fun execute(parameter: Unit) {
        // Moves off the IO dispatcher that UseCase.invoke runs execute on, so this call happens on
        // the main thread.
        withContext(Dispatchers.Main) {
            NetworkConnectivity.logOnce()
        }
    }
}
