package jp.co.weltalin.android.apps.transit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;

/**
 * カウントダウンのスキン(テーブル"skin")。設定中のスキンは1件で、is_settingで示します。
 * columnsの順がtoListの読む順。
 */
public class SkinDatabase extends SQLiteOpenHelper {

    /**
     * スキン選択の1行。skinIdが空の行はリスト表示に切り替える行。
     */
    public static class SkinEntry {
        public String skinId;
        public String label;
        public boolean isDefault;
    }

    public final String[] columns = {"id_name", "path", "download_url", "thumbnail_url", "thumbnail_path", "icon_url",
            "icon_path", "start_date", "end_date", "update_date", "count", "is_downloaded", "is_setting", "is_update",
            "is_delete", "is_scaleble"};

    public final Context context;

    public SkinDatabase(Context context) {
        super(context, "skin.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table skin (id_name text primary key, path text, download_url text, thumbnail_url text,"
                + " thumbnail_path text, icon_url text, icon_path text, start_date text, end_date text,"
                + " update_date text, count integer, is_downloaded integer, is_setting integer, is_update integer,"
                + " is_delete integer, is_scaleble integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** カーソルの現在行(未移動なら先頭)から最後までのスキン。 */
    public static ArrayList<SkinMetaData> toList(Cursor cursor) {
        ArrayList<SkinMetaData> list = new ArrayList<>();
        boolean hasRow = cursor.isBeforeFirst() ? cursor.moveToFirst() : !cursor.isAfterLast();
        for (; hasRow; hasRow = cursor.moveToNext()) {
            SkinMetaData skin = new SkinMetaData();
            skin.sId = cursor.getString(0);
            skin.sPath = cursor.getString(1);
            skin.sDownloadUrl = cursor.getString(2);
            skin.sThumbnailUrl = cursor.getString(3);
            skin.sThumbnailPath = cursor.getString(4);
            skin.sIconUrl = cursor.getString(5);
            skin.sIconPath = cursor.getString(6);
            skin.sStartDate = cursor.getString(7);
            skin.sEndDate = cursor.getString(8);
            skin.sUpdateDate = cursor.getString(9);
            skin.nCount = cursor.getInt(10);
            skin.isDownloaded = cursor.getInt(11) == 1;
            skin.isSetting = cursor.getInt(12) == 1;
            skin.isUpdate = cursor.getInt(13) == 1;
            skin.isDelete = cursor.getInt(14) == 1;
            skin.isScaleble = cursor.getInt(15) == 1;
            list.add(skin);
        }
        return list;
    }

    private ArrayList<SkinMetaData> query(String selection, String[] args) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("skin", columns, selection, args, null, null, null);
        ArrayList<SkinMetaData> list = toList(cursor);
        cursor.close();
        db.close();
        return list;
    }

    public SkinMetaData getSkin(String id) {
        ArrayList<SkinMetaData> list = query("id_name = ?", new String[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    /** 設定中のスキン。なければnull。 */
    public SkinMetaData getCurrentSkin() {
        ArrayList<SkinMetaData> list = query("is_setting = 1", null);
        return list.isEmpty() ? null : list.get(0);
    }

    public int getSkinCount() {
        return query(null, null).size();
    }

    /** スキン選択の行(ラベルはスキンID)。ダウンロード済みのスキンはそのまま切り替える行(isDefault)。 */
    public ArrayList<SkinEntry> getSkinEntries() {
        ArrayList<SkinEntry> entries = new ArrayList<>();
        for (SkinMetaData skin : query(null, null)) {
            SkinEntry entry = new SkinEntry();
            entry.skinId = skin.sId;
            entry.label = skin.sId;
            entry.isDefault = skin.isDownloaded;
            entries.add(entry);
        }
        return entries;
    }

    private static ContentValues toValues(SkinMetaData skin) {
        ContentValues values = new ContentValues();
        values.put("id_name", skin.sId);
        values.put("path", skin.sPath);
        values.put("download_url", skin.sDownloadUrl);
        values.put("thumbnail_url", skin.sThumbnailUrl);
        values.put("thumbnail_path", skin.sThumbnailPath);
        values.put("icon_url", skin.sIconUrl);
        values.put("icon_path", skin.sIconPath);
        values.put("start_date", skin.sStartDate);
        values.put("end_date", skin.sEndDate);
        values.put("update_date", skin.sUpdateDate);
        values.put("count", skin.nCount);
        values.put("is_downloaded", skin.isDownloaded ? 1 : 0);
        values.put("is_setting", skin.isSetting ? 1 : 0);
        values.put("is_update", skin.isUpdate ? 1 : 0);
        values.put("is_delete", skin.isDelete ? 1 : 0);
        values.put("is_scaleble", skin.isScaleble ? 1 : 0);
        return values;
    }

    public void insert(SkinMetaData skin) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert("skin", null, toValues(skin));
        db.close();
    }

    public void update(SkinMetaData skin) {
        SQLiteDatabase db = getWritableDatabase();
        db.update("skin", toValues(skin), "id_name = ?", new String[]{skin.sId});
        db.close();
    }

    /** 保存済みなら更新、なければ追加します。 */
    public void saveSkin(SkinMetaData skin) {
        if (getSkin(skin.sId) == null) {
            insert(skin);
        } else {
            update(skin);
        }
    }

    /** idのスキンだけを設定中にします。 */
    public void setSetting(String id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues off = new ContentValues();
        off.put("is_setting", 0);
        db.update("skin", off, null, null);
        ContentValues on = new ContentValues();
        on.put("is_setting", 1);
        db.update("skin", on, "id_name = ?", new String[]{id});
        db.close();
    }
}
