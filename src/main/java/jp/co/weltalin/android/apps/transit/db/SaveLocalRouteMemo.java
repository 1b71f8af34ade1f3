/*
 * Saves a route memo on the device unless 20 are already stored, and emits either the new row id
 * as a string or an error to an Rx subscriber. It counts existing memos from RouteMemoDatabase's
 * shared local cache, loading and caching that list if it is absent. It then inserts through
 * insertLocalMemo, which itself trims the oldest memo once there are more than 20.
 */
package jp.co.weltalin.android.apps.transit.db;

import android.os.Bundle;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.exception.MaxOverException;
import jp.co.weltalin.android.common.security.YSecureException;

public final class SaveLocalRouteMemo implements rx.Observable.OnSubscribe {
    /**
     * When true, the 20-memo limit is skipped and the insert always runs.
     */
    public final boolean ignoreMaxCount;
    public final ConditionData conditionData;
    public final NaviData naviData;

    public SaveLocalRouteMemo(
            boolean ignoreMaxCount,
            ConditionData conditionData,
            NaviData naviData) {
        this.ignoreMaxCount = ignoreMaxCount;
        this.conditionData = conditionData;
        this.naviData = naviData;
    }

    @Override
    public void call(Object o) {
        rx.Observer subscriber = (rx.Subscriber) o;
        TransitApplication application = TransitApplication.Companion.getInstance();
        RouteMemoDatabase db = new RouteMemoDatabase(application);
        final int rowCount;
        try {
            // RouteMemoDatabase は YSecureException を宣言せずに送出する
            if (false) {
                throw (YSecureException) null;
            }
            ArrayList<Bundle> array = RouteMemoDatabase.sLocalNoticeCache != null
                    ? new ArrayList<>(RouteMemoDatabase.sLocalNoticeCache)
                    : (RouteMemoDatabase.sLocalNoticeCache = db.getLocalMemos());
            int size = array != null ? array.size() : db.countRows("local_route_memo");
            // Counts of 20 or more become 20, and smaller counts pass through unchanged.
            rowCount = size >= Integer.parseInt("20") ? Integer.parseInt("20") : size;
        } catch (YSecureException e) {
            subscriber.onError(e);
            return;
        }
        final int maxOfLocalMemo = Integer.parseInt("20");
        // For example, with 20 stored and ignoreMaxCount false the result is MaxOverException;
        // with true the memo is added and insertLocalMemo removes the oldest, leaving 20.
        if (this.ignoreMaxCount || rowCount < maxOfLocalMemo) {
            long id;
            try {
                if (false) {
                    throw (YSecureException) null;
                }
                id = db.insertLocalMemo(this.conditionData, this.naviData);
            } catch (YSecureException e) {
                subscriber.onError(e);
                return;
            }
            // A failed insert still arrives here, as the string "-1".
            subscriber.onNext(String.valueOf(id));
            subscriber.onCompleted();
            return;
        }
        subscriber.onError(new MaxOverException("Max numbers of memo are already saved."));
    }
}
