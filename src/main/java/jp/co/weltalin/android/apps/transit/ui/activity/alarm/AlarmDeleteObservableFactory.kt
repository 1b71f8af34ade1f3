package jp.co.weltalin.android.apps.transit.ui.activity.alarm

import rx.Observable
import rx.Subscriber

/**
 * AlarmConfirm でチェックしたアラーム(作成時に読む)を取り消して削除し、終わったら true を渡す。
 */
class AlarmDeleteObservableFactory(
    val alarmConfirm: AlarmConfirm
) : Observable.OnSubscribe<Boolean> {

    private val items = alarmConfirm.container?.getCheckItems() ?: ArrayList()

    override fun call(subscriber: Subscriber<in Boolean>) {
        try {
            alarmConfirm.presenter?.cancelAlarms(items)
        } catch (e: Exception) {
            subscriber.onError(e)
            return
        }
        subscriber.onNext(true)
        subscriber.onCompleted()
    }
}
