package jp.co.weltalin.android.customlog;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ログをデータベースに保持するバッファ。アプリを終了しても未送信のログが残る。
 */
public final class CustomLogSQLiteEventBuffer extends CustomLogEventBuffer {

    public SQLiteDatabase database;
    public final int maxRows;

    public CustomLogSQLiteEventBuffer(final int maxRows) {
        this.maxRows = maxRows;
        try {
            database = new SQLiteOpenHelper(core.context, "customlog.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            new Thread(new EventQueueWorker(this)).start();
        } catch (final Exception e) {
            database = null;
            CustomLogUtil.logError("CustomLogSQLiteEventBuffer.open", e);
        }
    }

    @Override
    public void enqueue(final CustomLogEvent event) {
        queue.offer(event);
    }

    @Override
    public synchronized void persist(final CustomLogEvent event) {
        if (database == null) return;
        ContentValues values = new ContentValues();
        values.put("json", event.toJSONObject().toString());
        database.insert("events", null, values);
        flushPending = true;
    }

    @Override
    public synchronized void prepareToFlush(final JSONArray payload, final ArrayList ids) {
        if (database == null) {
            flushPending = false;
            return;
        }
        try (Cursor c = database.rawQuery("SELECT id, json FROM events ORDER BY id LIMIT 40", null)) {
            while (c.moveToNext()) {
                payload.put(new JSONObject(c.getString(1)));
                ids.add(c.getInt(0));
            }
        } catch (final Exception e) {
            CustomLogUtil.logError("CustomLogSQLiteEventBuffer.prepareToFlush", e);
        }
    }

    @Override
    public synchronized void deleteEvents(final ArrayList<Integer> eventIds) {
        if (database == null) return;
        for (final Integer id : eventIds) {
            database.delete("events", "id = ?", new String[]{String.valueOf(id)});
        }
    }

    @Override
    public boolean isStorageReady() {
        return database != null;
    }

    @Override
    public synchronized void cleanup() {
        running = false;
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** 古いログから削除し、maxRows 件を残す */
    @Override
    public synchronized void trim() {
        if (database == null) return;
        database.execSQL("DELETE FROM events WHERE id NOT IN (SELECT id FROM events ORDER BY id DESC LIMIT ?)",
                new Object[]{maxRows});
    }

    @Override
    public synchronized boolean isFull() {
        if (database == null) return false;
        try (Cursor c = database.rawQuery("SELECT COUNT(*) FROM events", null)) {
            return c.moveToFirst() && c.getInt(0) >= maxRows;
        }
    }

    @Override
    public void resetSession() {
        core.eventBuffer = null;
    }
}
