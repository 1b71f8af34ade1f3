package jp.co.weltalin.android.apps.transit.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.exception.MaxOverException;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;

/**
 * Saves a search condition as a my route and emits true. With 20 routes saved it emits a
 * MaxOverException, unless isStartOverwrite is set: then the first route is overwritten.
 */
public final class MyRouteSaveAction implements rx.Observable.OnSubscribe {
    public final ConditionData condition;
    public final boolean isStartOverwrite;

    public MyRouteSaveAction(ConditionData condition, boolean isStartOverwrite) {
        this.condition = condition;
        this.isStartOverwrite = isStartOverwrite;
    }

    @Override
    public void call(Object o) {
        rx.Observer subscriber = (rx.Subscriber) o;
        DbHelper db = new DbHelper(TransitApplication.Companion.getApplication());
        ArrayList<Bundle> routes = db.getConditionBundles();
        if (routes.size() >= Integer.parseInt("20")) {
            if (!this.isStartOverwrite) {
                subscriber.onError(new MaxOverException("Max numbers of my route are already saved."));
                return;
            }
            db.updateMyRoute(routes.get(0).getString("id"), this.condition);
        } else {
            SQLiteDatabase sql = db.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put("condition", GsonProvider.gson.toJson(this.condition));
                sql.insert("myroute", null, values);
            } finally {
                sql.close();
            }
            EventBus.getDefault().post(new DbHelper.UpdateEvent(3));
        }
        subscriber.onNext(Boolean.TRUE);
        subscriber.onCompleted();
    }
}
