package jp.co.weltalin.android.apps.transit.db;

import jp.co.weltalin.android.apps.transit.TransitApplication;

public final class LoadLocalRouteMemoList implements rx.Observable.OnSubscribe {
    @Override
    public void call(Object o) {
        // Emits the my routes that getConditionBundles reads, then completes. There is no error path.
        rx.Observer subscriber = (rx.Subscriber) o;
        TransitApplication application = TransitApplication.Companion.getInstance();
        subscriber.onNext(new DbHelper(application).getConditionBundles());
        subscriber.onCompleted();
    }
}
