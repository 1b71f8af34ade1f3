/*
 * Gathers the data for the route history screen from several stores: alarm lists, locally saved
 * route memos and, for a logged-in user, cloud memos converted into search-result bundles. It also
 * counts saved routes with a cap of 20, and reads one search-history row by id into a Bundle. Each
 * database helper is built from the application context, and read failures are logged and turned
 * into null results instead of being thrown.
 */
package jp.co.weltalin.android.apps.transit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.CloudRouteMemoData;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.util.ConditionUtil;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.common.security.YSecureException;

import org.json.JSONObject;

public final class SearchHistoryHelper {

    /**
     * 保存ドキュメント一覧と件数、アラームデータを取得。
     */
    public static Object[] getSearchHistory() {

        // If AlarmDatabase throws YSecureException, alarmData stays null, so the third element of
        // the returned array can be null.
        Pair<List<String>, List<String>> alarmData;
        try {
            AlarmDatabase db = new AlarmDatabase(TransitApplication.Companion.getApplication());
            alarmData = db.getAlarmLists();
        } catch (YSecureException e) {
            e.printStackTrace();
            alarmData = null;
        }

        ArrayList<Bundle> saveFileData;
        // 保存ドキュメント
        // メモキャッシュを利用する
        RouteMemoDatabase db = new RouteMemoDatabase(TransitApplication.Companion.getApplication());
        // The static sLocalNoticeCache is filled from getLocalMemos on first use and reused on
        // later calls. A copy is taken so that adding cloud items never alters the shared cache.
        ArrayList<Bundle> localSaveFileData = (RouteMemoDatabase.sLocalNoticeCache != null) // キャッシュ利用
                ? new ArrayList<>(RouteMemoDatabase.sLocalNoticeCache)
                : new ArrayList<>(RouteMemoDatabase.sLocalNoticeCache = db.getLocalMemos());
        if (!YJLoginUtil.isLoggedIn()) {
            saveFileData = localSaveFileData;
        } else {
            ArrayList<Bundle> cloudSaveFileData =
                    new RouteMemoDatabase(TransitApplication.Companion.getApplication()).getCloudMemos();
            ArrayList<Bundle> groupedSaveFileData = new ArrayList<>();
            // Cloud memos whose memo_data cannot be read come back null and are dropped, and cloud
            // items are placed before the local ones.
            for (Bundle bundle : cloudSaveFileData) {
                bundle = convertMemoBundle(bundle);
                if (bundle != null) {
                    groupedSaveFileData.add(bundle);
                }
            }
            groupedSaveFileData.addAll(localSaveFileData);
            saveFileData = groupedSaveFileData;
        }

        // Callers read the array by position: index 0 is the combined memo list, index 1 counts
        // local memos only (cloud items excluded) and index 2 is the alarm pair or null.
        return new Object[] {saveFileData, localSaveFileData.size(), alarmData};
    }

    /**
     * マイ経路の件数を取得する（最大20件）。
     */
    public static int getMyRouteCount() {
        // Caps the myroute row count: 35 rows gives 20, 7 rows gives 7.
        return Math.min(
                new DbHelper(TransitApplication.Companion.getApplication())
                        .countRows("myroute"),
                Integer.parseInt("20"));
    }

    /**
     * 指定のレコードに対応する履歴Bundleを取得する。
     */
    public static Bundle getSearchHistoryItem(String id) {
        String selection = "id = ?";
        String[] selectionArgs = {String.valueOf(id)};

        SQLiteDatabase db = new DbHelper(TransitApplication.Companion.getApplication()).getReadableDatabase();

        String[] columns = {
                "id",
                "condition",
                "navi_data",
                "updatedate"
        };

        Cursor cursor;
        try {
            // The query is limited to 20 rows, but only the first matching row is read below.
            cursor = db.query(
                    "search_history",
                    columns, selection, selectionArgs,
                    null, null, null,
                    "20"
            );
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        // When the query throws, the database is still closed before returning null.
        if (cursor == null) {
            db.close();
            return null;
        }

        Bundle bundle = null;
        // If no row matches, or reading the row throws IllegalStateException, null is returned;
        // the cursor and database are closed in both cases.
        if (cursor.moveToFirst()) {
            try {
                bundle = DbHelper.readSearchHistoryRow(cursor);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        db.close();
        return bundle;
    }

    /**
     * メモBundleを検索結果経路に対応するBundleに変換。
     */
    public static Bundle convertMemoBundle(Bundle memoBundle) {
        CloudRouteMemoData cloudRouteMemoData = (CloudRouteMemoData) DateUtils
                .readCachedObject(memoBundle.getByteArray("memo_data"));
        // A null here tells the caller to skip this memo.
        if (cloudRouteMemoData == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", memoBundle.getString("id"));
        bundle.putString("memo_id", cloudRouteMemoData.getMemoId());
        bundle.putBoolean("is_synced", memoBundle.getBoolean("is_synced"));
        String memoInfo = cloudRouteMemoData.getMemoInfo();
        // memoInfo is parsed twice: Gson maps it to NaviData and org.json pulls out its Condition
        // object. If either step fails, the error is logged and the bundle is still returned,
        // possibly without the results or conditions entries.
        try {
            JSONObject naviJson = new JSONObject(memoInfo);
            NaviData naviData = GsonProvider.gson.fromJson(memoInfo, NaviData.class);
            bundle.putSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_results), naviData);
            ConditionData conditionData = ConditionUtil.parseCondition(naviJson.getJSONObject("Condition"));
            bundle.putSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions), conditionData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }
}
