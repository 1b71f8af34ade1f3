package jp.co.weltalin.android.apps.transit.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData;

/**
 * カウントダウンタイマーのアラーム(出発・アラート・時刻表更新)を保存するテーブル"alerm"。
 * columnsの順がcursorToListの読む順。
 */
public class AlarmDbHelper extends SQLiteOpenHelper {

    public final String[] columns = {"id", "line", "timetable_id", "updatedate", "starttime", "countdowntime",
            "repeat", "type", "setting", "vibration", "sound", "sound_uri", "alerm_length", "alerm_volume",
            "channel_version"};

    public AlarmDbHelper(Context context) {
        super(context, "timer_alarm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table alerm (id integer primary key autoincrement, line text, timetable_id integer,"
                + " updatedate text, starttime integer, countdowntime integer, repeat text, type integer,"
                + " setting integer, vibration integer, sound integer, sound_uri text, alerm_length integer,"
                + " alerm_volume integer, channel_version integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** columnsの順に読んだカーソルの全行。 */
    public static ArrayList<TimerAlarmData> cursorToList(Cursor cursor) {
        ArrayList<TimerAlarmData> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            TimerAlarmData data = new TimerAlarmData();
            data.setId(cursor.getInt(0));
            data.setLine(cursor.getString(1));
            data.setTimetableId(cursor.getInt(2));
            data.setStartTime(cursor.getInt(4));
            data.setCountdownTime(cursor.getInt(5));
            data.setRepeat(cursor.getString(6));
            data.setType(cursor.getInt(7));
            data.setSetting(cursor.getInt(8) == 1);
            data.setVibration(cursor.getInt(9) == 1);
            data.setSound(cursor.getInt(10));
            data.setSoundUri(cursor.getString(11));
            data.setAlarmLength(cursor.getInt(12));
            data.setAlarmVolume(cursor.getInt(13));
            data.updateChannelVersionIfNeeded(cursor.getInt(14));
            list.add(data);
        }
        return list;
    }

    private ArrayList<TimerAlarmData> query(String selection, String arg) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("alerm", columns, selection, new String[]{arg}, null, null, "updatedate");
        ArrayList<TimerAlarmData> list = cursorToList(cursor);
        cursor.close();
        db.close();
        return list;
    }

    /** 種別(TimerAlarmData.TYPE_*)のアラーム。古い順。 */
    public ArrayList<TimerAlarmData> getAlarmsByType(int type) {
        return query("type = ?", Integer.toString(type));
    }

    /** idのアラーム。なければnull。 */
    public TimerAlarmData getAlarm(int id) {
        ArrayList<TimerAlarmData> list = query("id = ?", Integer.toString(id));
        return list.isEmpty() ? null : list.get(0);
    }

    /** 保存済みのチャンネルバージョン。行がなければ0。 */
    public int getChannelVersion(int id) {
        TimerAlarmData data = getAlarm(id);
        return data == null ? 0 : data.getChannelVersion();
    }

    public void deleteAlarm(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("alerm", "id = ?", new String[]{Integer.toString(id)});
        db.close();
    }
}
