/*
 * Saves one search, its condition and its result, to the plain search_history table and keeps that
 * table at no more than 20 rows by dropping the oldest. It then refreshes DbHelper's cache and
 * emits the new row id. The steps run in a fixed order: insert in its own transaction, count,
 * trim, refresh, emit. Failures are only printed and are never passed to onError.
 */
package jp.co.weltalin.android.apps.transit.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class InsertSearchHistory implements rx.Observable.OnSubscribe {
    public final ConditionData conditionData;
    public final NaviData naviData;

    public InsertSearchHistory(ConditionData conditionData, NaviData naviData) {
        this.conditionData = conditionData;
        this.naviData = naviData;
    }

    @Override
    public void call(Object o) {
        rx.Observer subscriber = (rx.Subscriber) o;
        TransitApplication application = TransitApplication.Companion.getInstance();
        DbHelper db = new DbHelper(application);
        ConditionData conditionData = this.conditionData;
        NaviData naviData = this.naviData;
        String updateDate = ResourceTimeUtils.getCurrentDateTime();
        SQLiteDatabase writable = db.getWritableDatabase();
        Cursor cursor = null;
        // Stays -1 when the insert throws, so a failed save reaches subscribers as -1.
        long ret = -1L;
        try {
            writable.beginTransaction();
            ContentValues record = new ContentValues();
            record.put("condition", conditionData.toString());
            record.put("navi_data", naviData.toString());
            record.put("updatedate", updateDate);
            ret = writable.insert("search_history", null, record);
            writable.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, so an exception rolls
            // the insert back.
            writable.endTransaction();
            writable.close();
        }
        // 20件を超える履歴が登録されていたら古い履歴を削除
        if (db.countRows("search_history") > Integer.parseInt("20")) {
            String[] id = new String[1];
            SQLiteDatabase readable = db.getReadableDatabase();
            try {
                // Sorting by the updatedate text ascending with a limit of 1 picks the earliest
                // saved entry.
                cursor = readable.query("search_history",
                        new String[] { "id" }, null, null,
                        null, null, "updatedate asc", "1");
                cursor.moveToFirst();
                id[0] = cursor.getString(0);
                cursor.close();
                readable.close();
                SQLiteDatabase delwritable = db.getWritableDatabase();
                delwritable.delete("search_history", "id = ?", id);
                delwritable.close();
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                readable.close();
                e.printStackTrace();
            }
        }
        db.refreshCache(2);
        subscriber.onNext(ret);
        subscriber.onCompleted();
    }
}
