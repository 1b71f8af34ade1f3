/*
 * Sends one beacon off the calling thread, preferring the shared BackgroundExecutor and falling
 * back to a fresh thread when the executor is not running or rejects the task.
 */
package http

import ad.sdk.core.BackgroundExecutor
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.BeaconRequestRunnable
import java.util.concurrent.RejectedExecutionException

internal object BeaconSender {
    // ビーコンを別スレッドで送信する
    fun send(beaconRequestData: BeaconRequestData) {
        val runnable = BeaconRequestRunnable(beaconRequestData, 1)
        if (BackgroundExecutor.isRunning()) {
            // スレッドが使えなくなったら、補足して処理を変えます
            try {
                BackgroundExecutor.submit(runnable)
            } catch (e: RejectedExecutionException) {
                Thread(runnable).start()
            }
        } else {
            Thread(runnable).start()
        }
    }
}
