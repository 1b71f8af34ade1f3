/*
 * Reads the search history array through SearchHistoryHelper and emits it once to an Rx
 * subscriber, turning a YSecureException into onError.
 */
package jp.co.weltalin.android.apps.transit.db;

import jp.co.weltalin.android.common.security.YSecureException;

public final class LoadObjectArray implements rx.Observable.OnSubscribe {
    @Override
    public void call(Object o) {
        rx.Observer subscriber = (rx.Subscriber) o;
        final Object[] ret;
        try {
            // SearchHistoryHelper は YSecureException を宣言せずに送出する
            if (false) {
                // This dead throw only exists so that the catch of the checked YSecureException is
                // legal.
                throw (YSecureException) null;
            }
            ret = SearchHistoryHelper.getSearchHistory();
        } catch (YSecureException e) {
            subscriber.onError(e);
            return;
        }
        subscriber.onNext(ret);
        subscriber.onCompleted();
    }
}
