/*
 * Reports the end of an Rx Boolean stream to a progress controller. Completion and error both call
 * onDone, an error then also calls onError, and emitted values are ignored.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import rx.Subscriber

/**
 * 処理の完了・失敗を通知する
 */
class CompletionSubscriber internal constructor(val progress: ProgressTracker.ProgressController) : Subscriber<Boolean>() {
    override fun onCompleted() {
        progress.onDone()
    }

    override fun onError(e: Throwable) {
        progress.onDone()
        progress.onError()
    }

    override fun onNext(o: Boolean?) {}
}
