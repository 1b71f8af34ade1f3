package jp.co.weltalin.android.apps.transit.db;

import jp.co.weltalin.android.apps.transit.TransitApplication;

public final class LoadLocalRouteMemoList implements nl.a_2.a_3 {
    @Override
    public void call(Object o) {
        // Emits whatever getLocalRouteMemos returns, then completes. There is no error path.
        nl.b_2 subscriber = (nl.f) o;
        TransitApplication application = TransitApplication.Companion.getInstance();
        subscriber.onNext(new DbHelper(application).getLocalRouteMemos());
        subscriber.onCompleted();
    }
}
