/*
 * Starts periodic network-connectivity logging in the Lorrara SDK at the configured minute
 * interval, calling NetworkConnectivity.logPeriodic on the main dispatcher; both the parameter and
 * the result are Unit.
 */
package jp.co.weltalin.android.silop.domain

import jp.co.lorrara.networkreachability.NetworkConnectivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lorrara SDK でのスマートフォン電波状況監視の開始のユースケース.
 *
 * @param intervalMinute 周期取得の間隔は分単位で設定
 */
class StartLorraraUseCase(private val intervalMinute: Int) : UseCase<Unit, Unit>() {

    companion object {
        private val TAG = "StartLorraraUseCase"
    }

    // NOTE: Main thread で取り掛かる
    override suspend fun execute(parameter: Unit) {
        withContext(Dispatchers.Main) {
            NetworkConnectivity.logPeriodic(intervalMinute)
        }
    }
}
