/*
 * Deletes one locally saved route memo by id from the encrypted route memo store, rebuilds the
 * shared memo caches and reports success to an Rx subscriber.
 */
package jp.co.weltalin.android.apps.transit.db;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.common.security.YSecureException;

import net.sqlcipher.database.SQLiteDatabase;

public final class DeleteLocalRouteMemo implements rx.Observable.OnSubscribe {
    public final String id;

    public DeleteLocalRouteMemo(String id) {
        this.id = id;
    }

    @Override
    public void call(Object o) {
        rx.Observer subscriber = (rx.Subscriber) o;
        final TransitApplication application = TransitApplication.Companion.getInstance();
        final RouteMemoDatabase db = new RouteMemoDatabase(application);
        try {
            // RouteMemoDatabase は YSecureException を宣言せずに送出する
            if (false) {
                // Java rejects a catch of a checked exception that the try block cannot throw, so
                // this unreachable throw is what lets the catch below compile.
                throw (YSecureException) null;
            }
            final String[] arg = { this.id };
            final SQLiteDatabase writable = db.openWritableDatabase();
            // An id that matches no row deletes nothing, and the call still ends in onNext(TRUE).
            writable.delete("local_route_memo", "id = ?", arg);
            writable.close();
            // Passing true reloads both static caches and posts a sticky DataChangedEvent, so
            // listeners see the removal.
            db.refreshCache(true);
        } catch (YSecureException e) {
            subscriber.onError(e);
            return;
        }
        subscriber.onNext(Boolean.TRUE);
        subscriber.onCompleted();
    }
}
