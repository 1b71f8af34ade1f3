/*
 * Emits a copy of the search history and loads it from DbHelper only when the shared static cache
 * is empty.
 */
package jp.co.weltalin.android.apps.transit.db;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.TransitApplication;

public final class LoadSearchHistory implements rx.Observable.OnSubscribe {
    @Override
    public void call(Object o) {
        rx.Observer subscriber = (rx.Subscriber) o;
        TransitApplication application = TransitApplication.Companion.getInstance();
        DbHelper db = new DbHelper(application);
        ArrayList list;
        // An empty cache counts as not loaded, so an empty history goes to the database on every
        // call.
        if (DbHelper.historyCache.size() > 0) {
            list = new ArrayList<>(DbHelper.historyCache);
        } else {
            DbHelper.historyCache = db.getHistory();
            list = new ArrayList<>(DbHelper.historyCache);
        }
        subscriber.onNext(list);
        subscriber.onCompleted();
    }
}
