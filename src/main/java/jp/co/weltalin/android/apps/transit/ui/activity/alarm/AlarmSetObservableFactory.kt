package jp.co.weltalin.android.apps.transit.ui.activity.alarm

import android.os.Bundle
import rx.Observable
import rx.Subscriber

/**
 * 保存済みの有効なアラーム（過去のものは削除済み）を読み、AlarmConfirm の一覧に渡す。読めないデータは
 * エラーとして渡す。
 */
class AlarmSetObservableFactory(
    val alarmConfirm: AlarmConfirm
) : Observable.OnSubscribe<ArrayList<Bundle>> {

    override fun call(subscriber: Subscriber<in ArrayList<Bundle>>) {
        val alarms = alarmConfirm.presenter?.getValidAlarms()
        if (alarms == null) {
            subscriber.onError(IllegalStateException("alarm data"))
            return
        }
        subscriber.onNext(alarms)
        subscriber.onCompleted()
    }
}
