package jp.co.weltalin.android.apps.transit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.common.security.YSecureException;

/**
 * 経路のアラームを保存するデータベース "alarm_ver2.db"。alarm_data_ver2 の conditions と results は
 * 検索条件と経路の JSON、savedate は保存日時。cachedCount と cachedAlarms は読み込んだ件数とアラームの
 * キャッシュで、-1 と空は未読み込み。alarm_setting_ver2 は経路ごとのアラーム設定（何分前、長さ、音、
 * 種別、区間の位置）で、alarm_id が alarm_data_ver2 の id を指す。pendingId と pendingBundles は保存待ちの
 * アラームで、-1 と空は無し。
 */
public class AlarmDatabase extends SQLiteOpenHelper {
    public static int cachedCount = -1;
    public static final ArrayList<Bundle> cachedAlarms = new ArrayList<>();
    public static int pendingId = -1;
    public static final ArrayList<Bundle> pendingBundles = new ArrayList<>();

    private final Context context;

    public AlarmDatabase(Context context) {
        super(context, "alarm_ver2.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table alarm_data_ver2 ("
                + "id integer primary key autoincrement not null"
                + ",conditions text not null"
                + ",results text not null"
                + ",savedate text not null"
                + ",cloudmemo_id text"
                + ",localmemo_id text);");
        db.execSQL("create table alarm_setting_ver2 ("
                + "id integer primary key autoincrement not null"
                + ",alarm_id integer not null"
                + ",minutes integer,length integer,sound integer,type integer,position integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 経路 id のアラーム設定を保存する. */
    public void saveBundles(List<Bundle> list, int id) {
        SQLiteDatabase db = getWritableDatabase();
        for (Bundle setting : list) {
            ContentValues values = new ContentValues();
            values.put("alarm_id", id);
            values.put("minutes", setting.getInt(context.getString(R.string.key_minutes)));
            values.put("length", setting.getInt(context.getString(R.string.key_length)));
            values.put("sound", setting.getInt(context.getString(R.string.key_sound)));
            values.put("type", setting.getInt(context.getString(R.string.key_type)));
            values.put("position", setting.getInt(context.getString(R.string.key_position)));
            db.insert("alarm_setting_ver2", null, values);
        }
        db.close();
    }

    /** 経路 id のアラーム設定の一覧. */
    public ArrayList<Bundle> loadAlarmBundles(int id) {
        ArrayList<Bundle> settings = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("alarm_setting_ver2", null, "alarm_id = ?",
                new String[]{String.valueOf(id)}, null, null, "id asc");
        while (cursor.moveToNext()) {
            Bundle setting = new Bundle();
            setting.putInt(context.getString(R.string.key_id), cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            setting.putInt(context.getString(R.string.key_alarm_id), id);
            setting.putInt(context.getString(R.string.key_minutes), cursor.getInt(cursor.getColumnIndexOrThrow("minutes")));
            setting.putInt(context.getString(R.string.key_length), cursor.getInt(cursor.getColumnIndexOrThrow("length")));
            setting.putInt(context.getString(R.string.key_sound), cursor.getInt(cursor.getColumnIndexOrThrow("sound")));
            setting.putInt(context.getString(R.string.key_type), cursor.getInt(cursor.getColumnIndexOrThrow("type")));
            setting.putInt(context.getString(R.string.key_position), cursor.getInt(cursor.getColumnIndexOrThrow("position")));
            settings.add(setting);
        }
        cursor.close();
        db.close();
        return settings;
    }

    /**
     * 経路 id のアラーム（key_id、検索条件、経路、withSettings のとき設定の一覧）。無い id は空の Bundle。
     */
    public Bundle loadAlarm(int id, boolean withSettings) {
        Bundle alarm = new Bundle();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("alarm_data_ver2", null, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        if (cursor.moveToFirst()) {
            alarm = readAlarm(cursor);
        }
        cursor.close();
        db.close();
        if (withSettings && !alarm.isEmpty()) {
            alarm.putParcelableArrayList(context.getString(R.string.key_setting), loadAlarmBundles(id));
        }
        return alarm;
    }

    /** 保存順の全アラーム（設定の一覧つき）. */
    public ArrayList<Bundle> loadAllAlarms() {
        ArrayList<Bundle> alarms = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("alarm_data_ver2", null, null, null, null, null, "savedate asc");
        while (cursor.moveToNext()) {
            alarms.add(readAlarm(cursor));
        }
        cursor.close();
        db.close();
        for (Bundle alarm : alarms) {
            alarm.putParcelableArrayList(context.getString(R.string.key_setting),
                    loadAlarmBundles(alarm.getInt(context.getString(R.string.key_id))));
        }
        return alarms;
    }

    private Bundle readAlarm(Cursor cursor) {
        Bundle alarm = new Bundle();
        alarm.putInt(context.getString(R.string.key_id), cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        alarm.putSerializable(context.getString(R.string.key_search_conditions),
                GsonProvider.gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("conditions")), ConditionData.class));
        try {
            alarm.putSerializable(context.getString(R.string.key_search_results),
                    readResults(new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("results")))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alarm;
    }

    /**
     * NaviResultConverter.parseNaviData の JSON から、アラームとその画面が使う地点（Dictionary）と
     * 経路の区間（Feature の Edge）を読む。経路の出発・到着日時は最初の区間の出発と最後の区間の到着。
     */
    private static NaviSearchData readResults(JSONObject json) throws JSONException {
        NaviSearchData data = new NaviSearchData();
        JSONArray stations = json.getJSONObject("Dictionary").getJSONArray("Station");
        for (int i = 0; i < stations.length(); i++) {
            JSONObject station = stations.getJSONObject(i);
            NaviSearchData.NaviPointData point = new NaviSearchData.NaviPointData();
            point.target = station.optString("Id", null);
            point.stationName = station.optString("Name", null);
            data.points.put(point.target, point);
        }
        JSONArray features = json.getJSONArray("Feature");
        for (int i = 0; i < features.length(); i++) {
            NaviSearchData.NaviRouteData route = new NaviSearchData.NaviRouteData();
            route.id = features.getJSONObject(i).optInt("Id");
            JSONArray edges = features.getJSONObject(i).getJSONObject("RouteInfo").optJSONArray("Edge");
            for (int j = 0; edges != null && j < edges.length(); j++) {
                NaviSearchData.Edge edge = new NaviSearchData.Edge();
                JSONObject property = edges.getJSONObject(j).optJSONObject("Property");
                if (property != null) {
                    edge.departureDatetime = property.optString("DepartureDatetime", null);
                    edge.arrivalDatetime = property.optString("ArrivalDatetime", null);
                    edge.railname = property.optString("RailName", null);
                    edge.railDispName = property.optString("RailDisplayName", null);
                    edge.destination = property.optString("Destination", null);
                    edge.departureTrackNumber = property.optString("DepartureTrackNumber", null);
                    edge.arrivalTrackNumber = property.optString("ArrivalTrackNumber", null);
                }
                JSONArray vertexes = edges.getJSONObject(j).getJSONArray("Vertex");
                edge.startPointTarget = vertexes.getJSONObject(0).getJSONObject("Property").getJSONObject("Station").optString("Target", null);
                edge.goalPointTarget = vertexes.getJSONObject(1).getJSONObject("Property").getJSONObject("Station").optString("Target", null);
                route.edges.add(edge);
            }
            if (!route.edges.isEmpty()) {
                route.startTime = route.edges.get(0).departureDatetime;
                route.goalTime = route.edges.get(route.edges.size() - 1).arrivalDatetime;
            }
            route.addGoalEdge();
            data.routes.add(route);
        }
        return data;
    }

    /** アラーム設定 id を消す. */
    public void deleteAlarm(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("alarm_setting_ver2", "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /** 経路 id を指すアラーム設定の数. */
    public int countAlarmRefs(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from alarm_setting_ver2 where alarm_id = ?",
                new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    /** 経路 id のアラームを消す. */
    public void deleteAlarmData(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("alarm_data_ver2", "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /** 保存したアラーム（経路）の数. */
    public int getAlarmCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from alarm_data_ver2", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    public int getCount() {
        return getAlarmCount();
    }

    /** アラームのあるクラウドメモの id と端末メモの id. */
    public Pair<List<String>, List<String>> getAlarmLists() throws YSecureException {
        List<String> cloudMemoIds = new ArrayList<>();
        List<String> localMemoIds = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("alarm_data_ver2", new String[]{"cloudmemo_id", "localmemo_id"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            if (!cursor.isNull(0)) {
                cloudMemoIds.add(cursor.getString(0));
            }
            if (!cursor.isNull(1)) {
                localMemoIds.add(cursor.getString(1));
            }
        }
        cursor.close();
        db.close();
        return new Pair<>(cloudMemoIds, localMemoIds);
    }
}
