package jp.co.weltalin.android.apps.transit.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Parcel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;

/**
 * カウントダウンに登録した駅(テーブル"countdown")と、その時刻表を保存します。
 * typeは駅の種別(自宅・目的地・周辺)、settingはその種別で使う駅かどうか。
 * 時刻表は運行日種別("1","2","4")ごとのBundleをまとめたBundleで、Parcelにして保存します。
 */
public class StationRepository extends SQLiteOpenHelper {

    private static final String[] COLUMNS = {"station_id", "name", "railname", "dirid", "dirname", "lon", "lat",
            "address", "updatedate", "setting", "type", "area", "id", "timetable"};

    public final Context context;

    public StationRepository(Context context) {
        super(context, "countdown.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table countdown (id integer primary key autoincrement, station_id text, name text,"
                + " railname text, dirid text, dirname text, lon text, lat text, address text, updatedate text,"
                + " setting integer, type integer, area text, timetable blob)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ArrayList<StationData> query(String selection, String[] args) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("countdown", COLUMNS, selection, args, null, null, "id");
        ArrayList<StationData> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            StationData station = new StationData();
            station.setStationId(cursor.getString(0));
            station.setName(cursor.getString(1));
            station.setRailname(cursor.getString(2));
            station.setDirid(cursor.getString(3));
            station.setDirname(cursor.getString(4));
            station.setLon(cursor.getString(5));
            station.setLat(cursor.getString(6));
            station.setAddress(cursor.getString(7));
            station.setUpdateDate(cursor.getString(8));
            station.setSetting(cursor.getInt(9) == 1);
            station.setSettingType(cursor.getInt(10));
            station.setGovernmentCode(cursor.getString(11));
            station.setId(cursor.getString(12));
            byte[] timetable = cursor.getBlob(13);
            if (timetable != null) {
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(timetable, 0, timetable.length);
                parcel.setDataPosition(0);
                station.setTimetable(parcel.readBundle(StationData.class.getClassLoader()));
                parcel.recycle();
            }
            list.add(station);
        }
        cursor.close();
        db.close();
        return list;
    }

    /** 種別の駅。0ならすべての駅。 */
    public ArrayList<StationData> getStationList(int type) {
        return type == 0 ? query(null, null) : query("type = ?", new String[]{Integer.toString(type)});
    }

    /** 種別で使う駅(時刻表つき)。なければnull。 */
    public StationData getStationByType(int type) {
        ArrayList<StationData> list = query("type = ? and setting = 1", new String[]{Integer.toString(type)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** 種別(0ならすべて)の index 番目の駅(時刻表つき)。id が -1 でなければその id の駅だけを見る。なければnull。 */
    public StationData getStationAt(int type, int index, int id) {
        ArrayList<StationData> list = new ArrayList<>();
        for (StationData station : getStationList(type)) {
            if (id == -1 || Integer.toString(id).equals(station.getId())) {
                list.add(station);
            }
        }
        return index < list.size() ? list.get(index) : null;
    }

    public int countStations(int type) {
        return getStationList(type).size();
    }

    /**
     * 駅を種別に登録します。使う駅にするときは同じ種別の他の駅の設定を外します。
     * 種別に使う駅がまだなければ、その駅を使う駅にします。保存した行のidを駅に入れます。
     */
    public void saveStation(StationData station, int type) {
        if (!station.isSetting() && getStationByType(type) == null) {
            station.setSetting(true);
        }
        SQLiteDatabase db = getWritableDatabase();
        if (station.isSetting()) {
            ContentValues off = new ContentValues();
            off.put("setting", 0);
            db.update("countdown", off, "type = ?", new String[]{Integer.toString(type)});
        }
        station.setSettingType(type);
        ContentValues values = new ContentValues();
        values.put("station_id", station.getStationId());
        values.put("name", station.getName());
        values.put("railname", station.getRailname());
        values.put("dirid", station.getDirid());
        values.put("dirname", station.getDirname());
        values.put("lon", station.getLon());
        values.put("lat", station.getLat());
        values.put("address", station.getAddress());
        values.put("setting", station.isSetting() ? 1 : 0);
        values.put("type", type);
        values.put("area", station.getGovernmentCode());
        if (station.getId() == null || station.getId().isEmpty()) {
            station.setId(Long.toString(db.insert("countdown", null, values)));
        } else {
            db.update("countdown", values, "id = ?", new String[]{station.getId()});
        }
        db.close();
        if (station.getTimetable() != null) {
            saveTimetable(station.getTimetable(), station);
        }
    }

    /** 駅の時刻表を保存し、更新日時を今にします。 */
    /** 駅をその種別で使う駅として登録し直します。 */
    public void insertStation(StationData station, int type) {
        station.setSetting(true);
        saveStation(station, type);
    }

    public void saveTimetable(Bundle timetable, StationData station) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(timetable);
        ContentValues values = new ContentValues();
        values.put("timetable", parcel.marshall());
        parcel.recycle();
        String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPANESE).format(new Date());
        values.put("updatedate", now);
        SQLiteDatabase db = getWritableDatabase();
        db.update("countdown", values, "id = ?", new String[]{station.getId()});
        db.close();
        station.setTimetable(timetable);
        station.setUpdateDate(now);
        // The timer reloads the side of the type whose station in use this is (CountdownWidgetService.onDataChanged).
        if (station.isSetting()) {
            Intent changed = new Intent("jp.co.weltalin.android.apps.transit.timer.ACTION_DATA_CHANGED");
            changed.setPackage(context.getPackageName());
            changed.putExtra(context.getString(R.string.key_type), station.getSettingType());
            context.sendBroadcast(changed);
        }
    }
}
