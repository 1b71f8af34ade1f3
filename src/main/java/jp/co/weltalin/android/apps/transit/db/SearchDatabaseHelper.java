/*
 * Moves saved route searches, route memos and alarm records between tables and storage formats
 * during upgrades, and offers recovery helpers for databases that cannot be read. Older rows hold
 * blobs that are decoded by first trying a cached-object read and, when that yields null,
 * unmarshalling them as a parcelled Bundle. The load methods return Bundles that the insert
 * methods turn back into string rows. migrateSearchResults chains loadSearchRecords and
 * insertMemoRecord, deleting each source row only after its copy lands. Every method is static and
 * works on the handle it is given, except tableExists and showSearchRecordList, which open their
 * own.
 */
package jp.co.weltalin.android.apps.transit.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import app.dialogs.CustomTitleDialogBuilder;
import dialogs.CrashDataDialog;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.navi.NaviResultConverter;
import jp.co.weltalin.android.common.security.YSecureException;
import app.transit.list.MemoHistoryAdapter;
import app.transit.list.SearchResultAdapter;

/**
 * Holds only static helpers, and no state is kept between calls.
 */
public final class SearchDatabaseHelper {

    // Copies the route memos of the plain database into the encrypted one, then drops the plain tables.
    @Nullable
    public static net.sqlcipher.database.SQLiteDatabase migrateToEncryptedDb(@NonNull SQLiteDatabase db2, @NonNull RouteMemoDatabase routeMemoDatabase, @NonNull String password) throws Exception {
        ArrayList<Bundle> localMemoList = new ArrayList<>();
        String[] localColumns = {"id", "condition", "navi_data", "updatedate"};
        Cursor cursor = null;
        try {
            // Reads at most the 20 newest local memos. A failed query leaves the cursor null, so
            // this part is skipped and the local list stays empty.
            cursor = db2.query("local_route_memo", localColumns, null, null, null, null, "updatedate desc", "20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Bundle item = new Bundle();
                item.putString("id", cursor.getString(cursor.getColumnIndex("id")));
                Gson gson = GsonProvider.gson;
                // The condition and navi_data columns hold JSON text, which Gson turns back into
                // objects here.
                ConditionData conditions = gson.fromJson(cursor.getString(cursor.getColumnIndex("condition")), ConditionData.class);
                item.putSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions), conditions);
                item.putSerializable("navi_data", gson.fromJson(cursor.getString(cursor.getColumnIndex("navi_data")), NaviData.class));
                item.putString("updatedate", cursor.getString(cursor.getColumnIndex("updatedate")));
                localMemoList.add(item);
            }
            cursor.close();
        }
        // The encrypted database is opened lazily on the first row, so with no local or cloud rows
        // the method returns null without opening it.
        net.sqlcipher.database.SQLiteDatabase encryptedDb = null;
        for (Bundle item : localMemoList) {
            if (encryptedDb == null) {
                encryptedDb = routeMemoDatabase.getWritableDatabase(password);
            }
            ConditionData conditions = (ConditionData) item.getSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions));
            item.putSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions), conditions);
            NaviData naviData = (NaviData) item.getSerializable("navi_data");
            String updateDate = item.getString(ResourceTimeUtils.getStringRes(R.string.key_updatedate));
            ContentValues record = new ContentValues();
            if (conditions == null) {
                record.put("condition", "");
            } else {
                record.put("condition", conditions.toString());
            }
            if (naviData == null) {
                record.put("navi_data", "");
            } else {
                record.put("navi_data", naviData.toString());
            }
            record.put("updatedate", updateDate);
            // A failed insert throws before the drop statements below run, so the plain tables
            // keep their rows.
            if (encryptedDb.insert("local_route_memo", null, record) == -1) {
                throw new Exception("Failed to add local route memo to encrypted db");
            }
        }
        ArrayList<Bundle> cloudMemoList = new ArrayList<>();
        String[] cloudColumns = {"id", "memo_data"};
        Cursor cloudCursor = null;
        try {
            // Up to 50 cloud rows are read with no ordering. Indices 0 and 1 follow cloudColumns,
            // and only memo_data is copied across.
            cloudCursor = db2.query("cloud_search_results", cloudColumns, null, null, null, null, null, "50");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cloudCursor != null) {
            while (cloudCursor.moveToNext()) {
                Bundle item = new Bundle();
                item.putString("id", cloudCursor.getString(0));
                item.putByteArray("memo_data", cloudCursor.getBlob(1));
                cloudMemoList.add(item);
            }
            cloudCursor.close();
        }
        for (Bundle item : cloudMemoList) {
            if (encryptedDb == null) {
                encryptedDb = routeMemoDatabase.getWritableDatabase(password);
            }
            ContentValues record = new ContentValues();
            record.put("memo_data", item.getByteArray("memo_data"));
            if (encryptedDb.insert("cloud_search_results", null, record) == -1) {
                throw new Exception("Failed to add cloud route memo to encrypted db");
            }
        }
        // Reaching this point means every copy succeeded. The plain tables are dropped even when
        // they were empty or their query failed.
        db2.execSQL("DROP TABLE IF EXISTS local_route_memo;");
        db2.execSQL("DROP TABLE IF EXISTS cloud_search_results;");
        return encryptedDb;
    }

    /**
     * Returns up to 20 rows of tableName, newest updatedate first, as Bundles keyed by resource
     * strings. A failed query gives an empty list.
     */
    public static ArrayList<Bundle> loadSearchRecords(@NonNull SQLiteDatabase db2, @NonNull Context context, @NonNull String tableName) {
        String[] columns;
        ArrayList<Bundle> searchResultList = new ArrayList<>();
        Cursor cursor = null;
        // Only local_route_memo uses navi_data, and any other name is read with result and
        // referdate. The reads below rely on index order: 0 id, 1 condition, 2 navi_data or
        // result, 3 updatedate.
        if (tableName.equals("local_route_memo")) {
            columns = new String[]{"id", "condition", "navi_data", "updatedate"};
        } else {
            columns = new String[]{"id", "condition", "result", "updatedate", "referdate"};
        }
        try {
            cursor = db2.query(tableName, columns, null, null, null, null, "updatedate desc", "20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            return searchResultList;
        }
        while (cursor.moveToNext()) {
            Bundle item = new Bundle();
            item.putString("id", cursor.getString(0));
            try {
                // Each blob is first tried as a cached object. When that yields null it is treated
                // as a parcelled Bundle and rebuilt from it.
                Object conditions = DateUtils.readCachedObject(cursor.getBlob(1));
                if (conditions == null) {
                    Bundle conditionBundle = unmarshallBundle(cursor.getBlob(1));
                    conditions = DateUtils.restoreConditions(context, conditionBundle);
                }
                item.putSerializable(context.getString(R.string.key_search_conditions), (Serializable) conditions);
                Object naviData = DateUtils.readCachedObject(cursor.getBlob(2));
                if (naviData == null) {
                    Bundle bundle = unmarshallBundle(cursor.getBlob(2));
                    naviData = DateUtils.restoreNaviResults(context, bundle);
                }
                // Results loaded here are flagged as memos.
                if (naviData instanceof NaviSearchData) {
                    ((NaviSearchData) naviData).bMemo = true;
                }
                item.putSerializable(context.getString(R.string.key_search_results), (Serializable) naviData);
                // Every record loaded here is marked as not synced.
                item.putBoolean("is_synced", false);
                item.putString(context.getString(R.string.key_updatedate), cursor.getString(3));
            } catch (Exception e2) {
                e2.printStackTrace();
                continue;
            }
            searchResultList.add(item);
        }
        cursor.close();
        return searchResultList;
    }

    /**
     * Stores a Bundle from loadSearchRecords as a row of tableName, with conditions and converted
     * route data saved as their toString text, or empty when missing. On a successful insert, the
     * source row with the same id is deleted: from search_result when writing local_route_memo,
     * and from search_result_history otherwise.
     */
    public static void insertMemoRecord(@NonNull SQLiteDatabase db2, @NonNull String tableName, @NonNull Bundle item) {
        ConditionData conditions = (ConditionData) item.getSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions));
        NaviSearchData results = (NaviSearchData) item.getSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_results));
        String updateDate = item.getString(ResourceTimeUtils.getStringRes(R.string.key_updatedate));
        NaviData naviSearchData = null;
        if (results != null) {
            // The converter needs the conditions alongside the results to build the route data.
            naviSearchData = new NaviResultConverter().parseNaviData(results, conditions);
        }
        ContentValues record = new ContentValues();
        if (conditions == null) {
            record.put("condition", "");
        } else {
            record.put("condition", conditions.toString());
        }
        if (naviSearchData == null) {
            record.put("navi_data", "");
        } else {
            record.put("navi_data", naviSearchData.toString());
        }
        record.put("updatedate", updateDate);
        long newRowId = db2.insert(tableName, null, record);
        if (newRowId != -1) {
            String recordId = item.getString("id");
            if (tableName.equals("local_route_memo")) {
                db2.delete("search_result", "id = ?", new String[]{recordId});
            } else {
                db2.delete("search_result_history", "id = ?", new String[]{recordId});
            }
        }
    }

    /**
     * Search results become local_route_memo rows and history becomes search_history rows. Because
     * insertMemoRecord deletes each source row only after copying it, a row that failed to load or
     * insert stays in its old table.
     */
    public static void migrateSearchResults(@NonNull SQLiteDatabase db2, @NonNull Context context) {
        ArrayList<Bundle> searchResultList = loadSearchRecords(db2, context, "search_result");
        for (Bundle item : searchResultList) {
            insertMemoRecord(db2, "local_route_memo", item);
        }
        ArrayList<Bundle> searchResultHistoryList = loadSearchRecords(db2, context, "search_result_history");
        for (Bundle item2 : searchResultHistoryList) {
            insertMemoRecord(db2, "search_history", item2);
        }
    }

    /**
     * Copies one Bundle from loadAlarmData into alarm_data_ver2, keeping its id. When the
     * conditions or the converted route data are null, nothing is written and the old row stays;
     * the alarm_data row is deleted only after the insert succeeds.
     */
    public static void migrateAlarmData(@NonNull SQLiteDatabase db_v2, Bundle item) {
        ConditionData conditions = (ConditionData) item.getSerializable("conditions");
        NaviSearchData results = (NaviSearchData) item.getSerializable("results");
        NaviData naviData = new NaviResultConverter().parseNaviData(results, conditions);
        if (conditions == null || naviData == null) {
            return;
        }
        ContentValues alarm = new ContentValues();
        alarm.put("id", Integer.valueOf(item.getInt("id")));
        alarm.put("conditions", conditions.toString());
        alarm.put("results", naviData.toString());
        alarm.put("savedate", item.getString("savedate"));
        long r = db_v2.insert("alarm_data_ver2", null, alarm);
        if (r != -1) {
            db_v2.delete("alarm_data", "id = ?", new String[]{String.valueOf(item.getInt("id"))});
        }
    }

    /**
     * Shows a warning that cannot be cancelled. Its only button deletes routememo.db and
     * alarm_ver2.db, resets the alarm caches and blanks the cloud REV_DATE and SYNC_DATE
     * preferences, then passes the dialog to callback.onCancel when a callback is given.
     */
    public static void showOpenDbFailedDialog(final Context context, final DialogInterface.OnCancelListener callback) {
        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(context);
        builder.setMessageView(ResourceTimeUtils.getStringRes(R.string.err_msg_open_db_failed));
        builder.setWarningTitle(ResourceTimeUtils.getStringRes(R.string.err_msg_title_data));
        builder.setCancelable(false).setPositiveButton(ResourceTimeUtils.getStringRes(R.string.button_delete), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                try {
                    // RouteMemoDatabase は YSecureException を宣言せずに送出する
                    if (false) {
                        throw (YSecureException) null;
                    }
                    new RouteMemoDatabase(context).refreshCache(false);
                } catch (YSecureException e) {
                    // the route memo database is deleted below
                }
                new AlarmDatabase(context);
                // The static alarm caches are reset so that no cached entries outlive the deleted
                // file.
                AlarmDatabase.cachedCount = -1;
                AlarmDatabase.cachedAlarms.clear();
                context.deleteDatabase("routememo.db");
                context.deleteDatabase("alarm_ver2.db");
                // Both keys are overwritten with empty strings rather than removed.
                SharedPreferences preferences = TransitApplication.Companion.getApplication().getSharedPreferences("CLOUD_REV_SETTING", 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("REV_DATE", "");
                editor.apply();
                SharedPreferences.Editor editor2 = preferences.edit();
                editor2.putString("SYNC_DATE", "");
                editor2.apply();
                if (callback != null) {
                    callback.onCancel(dialog);
                }
            }
        }).show();
    }

    /**
     * Counts matching sqlite_master entries on a freshly opened helper database, which is closed
     * on both return paths.
     */
    public static boolean tableExists(String tableName) {
        SQLiteDatabase db2 = new DbHelper(TransitApplication.Companion.getApplication()).getReadableDatabase();
        Cursor cursor = db2.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?;", new String[]{tableName});
        // COUNT(*) returns one row, so this only guards an empty cursor. The count is read as text
        // and parsed.
        if (cursor.getCount() == 0) {
            cursor.close();
            db2.close();
            return false;
        }
        cursor.moveToFirst();
        boolean exists = Integer.valueOf(cursor.getString(0)).intValue() > 0;
        cursor.close();
        db2.close();
        return exists;
    }

    /**
     * Reads every alarm_data row, with no ordering or limit, into Bundles holding id, conditions,
     * results and savedate. A failed query gives an empty list, and blobs are decoded with the
     * same fallback as loadSearchRecords.
     */
    public static ArrayList<Bundle> loadAlarmData(@NonNull SQLiteDatabase db_v2) {
        ArrayList<Bundle> alarmDataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db_v2.query("alarm_data", null, null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            return alarmDataList;
        }
        while (cursor.moveToNext()) {
            Bundle item = new Bundle();
            try {
                int alarmId = cursor.getInt(cursor.getColumnIndex("id"));
                item.putInt(ResourceTimeUtils.getStringRes(R.string.key_id), alarmId);
                byte[] conditionsBlob = cursor.getBlob(cursor.getColumnIndex("conditions"));
                Object conditions = DateUtils.readCachedObject(conditionsBlob);
                if (conditions == null) {
                    Bundle conditionBundle = unmarshallBundle(conditionsBlob);
                    conditions = DateUtils.restoreConditions(TransitApplication.Companion.getApplication(), conditionBundle);
                }
                item.putSerializable("conditions", (ConditionData) conditions);
                byte[] resultsBlob = cursor.getBlob(cursor.getColumnIndex("results"));
                Object results = DateUtils.readCachedObject(resultsBlob);
                if (results == null) {
                    Bundle resultsBundle = unmarshallBundle(resultsBlob);
                    results = DateUtils.restoreNaviResults(TransitApplication.Companion.getApplication(), resultsBundle);
                }
                item.putSerializable("results", (NaviSearchData) results);
                item.putString("savedate", cursor.getString(cursor.getColumnIndex("savedate")));
            } catch (Exception e2) {
                e2.printStackTrace();
                continue;
            }
            alarmDataList.add(item);
        }
        cursor.close();
        return alarmDataList;
    }

    /**
     * Rebuilds a Bundle from raw parcel bytes. Null or empty input gives null.
     */
    public static Bundle unmarshallBundle(byte[] data) {
        if (data != null && data.length > 0) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end of the data, so it is rewound before
            // reading.
            parcel.setDataPosition(0);
            Bundle bundle = parcel.readBundle();
            // The Parcel goes back to the pool, and the Bundle already read from it is returned.
            parcel.recycle();
            return bundle;
        }
        return null;
    }

    /**
     * Loads up to 20 records of dbType and shows them in a crash-data dialog. The value
     * search_result picks the memo adapter and message, and any other value picks the history
     * adapter.
     */
    public static void showSearchRecordList(final FragmentActivity activity, String dbType) {
        SQLiteDatabase db2 = new DbHelper(activity).getReadableDatabase();
        ArrayList<Bundle> items = loadSearchRecords(db2, activity, dbType);
        // The database is closed before the dialog opens, since the list is already built.
        db2.close();
        if (dbType.equals("search_result")) {
            new CrashDataDialog(activity, new SearchResultAdapter(activity, false, items)).showCrashDialog(R.string.crash_memo_message);
        } else {
            new CrashDataDialog(activity, new MemoHistoryAdapter(activity, false, items)).showCrashDialog(R.string.crash_history_message);
        }
    }
}
