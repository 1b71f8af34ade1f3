package jp.co.weltalin.android.apps.transit.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 経路のアラームを保存するデータベース "alarm_ver2.db"。alarm_data_ver2 の conditions と results は
 * 検索条件と経路の JSON、savedate は保存日時。cachedCount と cachedAlarms は読み込んだ件数とアラームの
 * キャッシュで、-1 と空は未読み込み。
 */
public class AlarmDatabase extends SQLiteOpenHelper {
    public static int cachedCount = -1;
    public static final ArrayList<Bundle> cachedAlarms = new ArrayList<>();

    public AlarmDatabase(Context context) {
        super(context, "alarm_ver2.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table alarm_data_ver2 ("
                + "id integer primary key autoincrement not null"
                + ",conditions text not null"
                + ",results text not null"
                + ",savedate text not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
