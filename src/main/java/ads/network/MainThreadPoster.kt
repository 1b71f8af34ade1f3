/*
 * Wraps an ad request in a TaskRunner and makes sure that task runs on the Android main thread.
 */
package ads.network

import android.os.Handler
import android.os.Looper
import ads.feedback.TaskRunner
import java.util.concurrent.Future

/**
 * 処理をメインスレッド上で実行するクラス.
 */
internal object MainThreadPoster {

    var requestMap: HashMap<String?, Future<*>>? = HashMap()

    /**
     * リクエスト情報を受け取り、メインスレッド上で処理を実行する.
     * @param adRequestData リクエスト情報
     */
    fun runOnMainThread(adRequestData: AdRequestData) {
        val runnable = TaskRunner(adRequestData, 2)

        // When the caller is already on the main thread, the task runs at once and finishes before
        // this call returns. Otherwise it is posted to the main looper and runs later.
        if (Thread.currentThread() == adRequestData.context.mainLooper.thread) {
            runnable.run()
        } else {
            Handler(Looper.getMainLooper()).post(runnable)
        }
    }

    /** runOnMainThread under the name LoadAdCoroutine calls. */
    fun requestAd(adRequestData: AdRequestData) = runOnMainThread(adRequestData)
}
