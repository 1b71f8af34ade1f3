/*
 * Stores route memos in an SQLCipher database: memos saved on the device go in local_route_memo,
 * and cached copies of cloud memos go in cloud_search_results. While the legacy DbHelper file
 * still holds one of those tables, each open goes to that file; otherwise the encrypted
 * routememo.db is opened with a key from LocalStore. Writes end by calling refreshCache, which
 * rebuilds two static Bundle lists shared by all instances and posts a sticky DataChangedEvent.
 * Key and open failures are rethrown as YSecureException without being declared, so callers catch
 * it explicitly.
 */
package jp.co.weltalin.android.apps.transit.db;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.CloudRouteMemoData;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.LocalStore;
import jp.co.weltalin.android.common.security.YSecureException;

import net.sqlcipher.Cursor;
import net.sqlcipher.DefaultDatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class RouteMemoDatabase extends SQLiteOpenHelper {
    /**
     * Static cache of local memo Bundles shared by all instances, where null means not loaded;
     * refreshCache and SaveLocalRouteMemo fill it.
     */
    public static ArrayList<Bundle> sLocalNoticeCache;
    /**
     * Static cache of cloud memo Bundles that getCloudMemos fills and hands out copies of; null
     * means the next read queries the table.
     */
    public static ArrayList<Bundle> sCloudNoticeCache;
    public final Context context;

    public RouteMemoDatabase(Context context) {
        super(context, "routememo.db", null, 1,
                new SQLiteDatabaseHook() {
                    @Override
                    public void preKey(SQLiteDatabase database) {
                    }
                    @Override
                    public void postKey(SQLiteDatabase database) {
                        database.rawExecSQL("PRAGMA cipher_compatibility=3;");
                    }
                },
                new DefaultDatabaseErrorHandler());

        // The SQLCipher native libraries must be loaded before any of the database opens below.
        SQLiteDatabase.loadLibs(context);
        this.context = context;

        // 旧データベースから暗号化されたデータベースへ移行する
        if (new File(context.getDatabasePath(DbHelper.DATABASE_NAME).getPath()).exists()
                && !new File(context.getDatabasePath("routememo.db").getPath()).exists()
                && (SearchDatabaseHelper.tableExists("local_route_memo")
                        || SearchDatabaseHelper.tableExists("cloud_search_results"))) {
            String key = null;
            try {
                // If the key cannot be read, key stays null and migration is skipped for this
                // instance; the next construction checks the same conditions again.
                key = LocalStore.getKey(context);
            } catch (YSecureException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(key)) {
                android.database.sqlite.SQLiteDatabase oldd = new DbHelper(context).getReadableDatabase();
                SQLiteDatabase newd = null;
                boolean migrated = false;
                try {
                    // The legacy read runs inside a transaction that is marked successful only
                    // after migrateToEncryptedDb returns.
                    oldd.beginTransaction();
                    newd = SearchDatabaseHelper.migrateToEncryptedDb(oldd, this, key);
                    oldd.setTransactionSuccessful();
                    migrated = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    oldd.endTransaction();
                    oldd.close();
                    if (newd != null) {
                        newd.close();
                    }
                }
                // 移行に失敗した場合は作りかけのデータベースを削除する
                if (!migrated) {
                    context.deleteDatabase("routememo.db");
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table is created in its own transaction, so a failure on one table still lets the
        // other be created; errors are only printed.
        db.beginTransaction();
        try {
            final String CREATE_TABLE_CLOUD_HISTRY =
                    "create table cloud_search_results ( "
                    + "id integer primary key autoincrement not null"
                    + ", memo_data blob not null);";
            db.execSQL(CREATE_TABLE_CLOUD_HISTRY);
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        try {
            db.beginTransaction();
            final String CREATE_TABLE_LOCAL_HISTRY =
                    "create table local_route_memo ("
                    + "id integer primary key autoincrement not null"
                    + ",condition text not null"
                    + ",navi_data text not null"
                    + ",updatedate text not null);";
            db.execSQL(CREATE_TABLE_LOCAL_HISTRY);
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * Builds a cloud memo Bundle from the cursor's current row; memo_data stays as the raw
     * serialized bytes and is_synced is true.
     */
    public static Bundle readCloudMemo(Cursor cursor) {
        Bundle memo = new Bundle();
        memo.putString("id", cursor.getString(cursor.getColumnIndex("id")));
        memo.putByteArray("memo_data", cursor.getBlob(cursor.getColumnIndex("memo_data")));
        memo.putBoolean("is_synced", true);
        return memo;
    }

    /**
     * Builds a local memo Bundle by parsing the condition and navi_data columns with Gson, so the
     * strings that insertLocalMemo stores must be JSON these classes map from. The Bundle keys
     * come from string resources, and is_synced is false.
     */
    public static Bundle readLocalMemo(Cursor cursor) {
        Bundle memo = new Bundle();
        memo.putString("id", cursor.getString(cursor.getColumnIndex("id")));
        final Gson gson = GsonProvider.gson;
        final ConditionData conditionData = gson.fromJson(
                cursor.getString(cursor.getColumnIndex("condition")),
                ConditionData.class);
        memo.putSerializable(ResourceTimeUtils.getString(R.string.key_search_conditions), conditionData);
        final NaviData naviData = gson.fromJson(
                cursor.getString(cursor.getColumnIndex("navi_data")),
                NaviData.class);
        memo.putSerializable(ResourceTimeUtils.getString(R.string.key_search_results), naviData);
        memo.putString(ResourceTimeUtils.getString(R.string.key_updatedate),
                cursor.getString(cursor.getColumnIndex("updatedate")));
        memo.putBoolean("is_synced", false);
        return memo;
    }

    /**
     * クラウドに保存したルートメモをキャッシュとして保存します
     */
    public void saveCloudMemos(ArrayList<CloudRouteMemoData> array) {
        // All rows go in one transaction: any SQLiteException skips setTransactionSuccessful and
        // rolls back the whole batch. An empty list commits nothing but still refreshes the
        // caches.
        final SQLiteDatabase writable = this.openWritableDatabase();
        writable.beginTransaction();
        try {
            for (CloudRouteMemoData data : array) {
                final ContentValues record = new ContentValues();
                byte[] blob = null;
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                try {
                    // Each memo is stored with Java serialization; an IOException leaves blob
                    // null, which the not-null memo_data column rejects.
                    ObjectOutputStream oout = new ObjectOutputStream(bout);
                    oout.writeObject(data);
                    blob = bout.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                record.put("memo_data", blob);
                writable.insertOrThrow("cloud_search_results", null, record);
            }
            writable.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            writable.endTransaction();
            writable.close();
        }
        this.refreshCache(true);
    }

    /**
     * クラウドに保存したルートメモのキャッシュを削除します
     */
    public void clearCloudMemos(boolean refresh) {
        final SQLiteDatabase writable = this.openWritableDatabase();
        try {
            writable.beginTransaction();
            writable.execSQL("delete from cloud_search_results");
            writable.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            writable.endTransaction();
            // VACUUM runs after endTransaction because SQLite does not allow VACUUM inside a
            // transaction.
            writable.execSQL("vacuum");
            writable.close();
        }
        // With false, the static caches are left untouched.
        if (refresh) {
            this.refreshCache(true);
        }
    }

    /**
     * 端末のルートメモを保存します
     */
    public long insertLocalMemo(ConditionData conditionData, NaviData naviData) {
        final String updateDate = ResourceTimeUtils.getCurrentDateTime();
        // Returns the row id from insert, or -1 when the insert fails or throws, since ret keeps
        // its start value.
        long ret = -1;
        final SQLiteDatabase writable = this.openWritableDatabase();
        try {
            writable.beginTransaction();
            ContentValues record = new ContentValues();
            record.put("condition", conditionData.toString());
            record.put("navi_data", naviData.toString());
            record.put("updatedate", updateDate);
            ret = writable.insert("local_route_memo", null, record);
            writable.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            writable.endTransaction();
            writable.close();
        }

        // 20件を超える履歴が登録されていたら古い履歴を削除
        final String MAX_OF_LOCAL_MEMO = "20";
        // Only the single oldest row is deleted per insert: 21 rows become 20.
        final int limit = countRows("local_route_memo");
        if (limit > Integer.parseInt(MAX_OF_LOCAL_MEMO)) {
            final SQLiteDatabase readable = this.openReadableDatabase();
            // Null means neither database file exists, and then no trimming happens.
            if (readable != null) {
                Cursor cursor = null;
                try {
                    // Earliest updatedate text first with a limit of one row selects the oldest
                    // memo.
                    cursor = readable.query("local_route_memo",
                            new String[] { "id" }, null, null,
                            null, null, "updatedate asc", "1");
                    cursor.moveToFirst();
                    String[] id = { cursor.getString(0) };
                    cursor.close();
                    // The read handle is closed before a writable one is opened for the delete.
                    readable.close();
                    final SQLiteDatabase delwritable = this.openWritableDatabase();
                    delwritable.delete("local_route_memo", "id = ?", id);
                    delwritable.close();
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    readable.close();
                    e.printStackTrace();
                }
            }
        }
        // Rebuilds both caches so the new memo, and any trim, show up in sLocalNoticeCache.
        this.refreshCache(true);
        return ret;
    }

    /**
     * ルートメモをまとめて削除します
     */
    public void deleteRows(String table, String[] targets) {
        // There is no catch here: an exception rolls back every delete in the batch, closes the
        // database and propagates, skipping refreshCache. An empty targets array commits nothing
        // and still refreshes.
        final SQLiteDatabase writable = this.openWritableDatabase();
        writable.beginTransaction();
        try {
            for (String id : targets) {
                String[] args = { id };
                writable.delete(table, "id = ?", args);
            }
            writable.setTransactionSuccessful();
        } finally {
            writable.endTransaction();
            writable.close();
        }
        this.refreshCache(true);
    }

    public int countRows(String table) {
        int ret = 0;
        // Uses the writable open, so this creates routememo.db when neither file exists yet; an
        // empty table counts as 0.
        final SQLiteDatabase writable = this.openWritableDatabase();
        Cursor cursor = writable.rawQuery("SELECT count(*) FROM " + table + ";", null);
        cursor.moveToFirst();
        ret = cursor.getInt(0);
        cursor.close();
        writable.close();
        return ret;
    }

    /**
     * クラウドに保存したルートメモを読み込みます
     */
    public ArrayList<Bundle> getCloudMemos() {
        // Returns a copy so that callers cannot change the shared cache.
        if (sCloudNoticeCache != null) {
            return new ArrayList<>(sCloudNoticeCache);
        }
        final ArrayList<Bundle> ret = new ArrayList<>();
        final SQLiteDatabase readable = this.openReadableDatabase();
        // When there is no database file, the empty list is cached, so later calls skip the lookup
        // until refreshCache clears it.
        if (readable == null) {
            sCloudNoticeCache = ret;
            return new ArrayList<>(ret);
        }
        Cursor cursor = null;
        try {
            // At most 50 rows are read, in the table's default order.
            cursor = readable.query("cloud_search_results",
                    new String[] { "id", "memo_data" }, null, null, null, null, null, "50");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        // A failed query returns the empty list without caching it, so the next call tries again.
        if (cursor == null) {
            readable.close();
            return ret;
        }
        boolean next = cursor.moveToFirst();
        while (next) {
            ret.add(readCloudMemo(cursor));
            next = cursor.moveToNext();
        }
        cursor.close();
        readable.close();
        sCloudNoticeCache = ret;
        return new ArrayList<>(ret);
    }

    /**
     * 端末に保存したルートメモを読み込みます
     */
    public ArrayList getLocalMemos() {
        // Unlike getCloudMemos, this always queries; refreshCache and SaveLocalRouteMemo store its
        // result in sLocalNoticeCache.
        final ArrayList ret = new ArrayList<>();
        final SQLiteDatabase readable = this.openReadableDatabase();
        if (readable == null) {
            return ret;
        }
        Cursor cursor = null;
        try {
            // Takes the newest 20 by updatedate text.
            cursor = readable.query("local_route_memo",
                    new String[] { "id", "condition", "navi_data", "updatedate" },
                    null, null, null,
                    null, "updatedate desc", "20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed query yields an empty list.
        if (cursor == null) {
            readable.close();
            return ret;
        }
        // A new cursor sits before the first row, so the first moveToNext lands on row one.
        while (cursor.moveToNext()) {
            ret.add(readLocalMemo(cursor));
        }
        cursor.close();
        readable.close();
        return ret;
    }

    /**
     * Both caches are set to null first, because getCloudMemos returns its cache when it is
     * non-null and would otherwise hand back the old list.
     */
    public void refreshCache(boolean includeMemo) {
        if (sLocalNoticeCache != null) {
            sLocalNoticeCache.clear();
            sLocalNoticeCache = null;
        }
        if (sCloudNoticeCache != null) {
            sCloudNoticeCache.clear();
            sCloudNoticeCache = null;
        }
        // With false, the caches are only invalidated, stay null until the next read, and no event
        // is posted.
        if (includeMemo) {
            sLocalNoticeCache = this.getLocalMemos();
            sCloudNoticeCache = this.getCloudMemos();
            // The sticky post keeps the latest event available to subscribers that register later.
            de.greenrobot.event.EventBus.getDefault().postSticky(new DataChangedEvent());
        }
    }

    @Nullable
    public SQLiteDatabase openReadableDatabase() {
        // Reads the legacy file directly while it still has a memo table, otherwise routememo.db;
        // returns null when that file does not exist either, so callers must check for null.
        final File dbFile = this.context.getDatabasePath(DbHelper.DATABASE_NAME);
        SQLiteDatabase ret = null;
        if (dbFile.exists()
                && (SearchDatabaseHelper.tableExists("local_route_memo")
                        || SearchDatabaseHelper.tableExists("cloud_search_results"))) {
            ret = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), "",
                    null, SQLiteDatabase.OPEN_READONLY);
        } else {
            final File memoDb = this.context.getDatabasePath("routememo.db");
            if (memoDb.exists()) {
                try {
                    final String key = LocalStore.getKey(this.context);
                    ret = this.getReadableDatabase(key);
                } catch (YSecureException e) {
                    // The helper is closed before rethrowing: a YSecureException escapes
                    // undeclared through sneakyThrow, and any other failure is wrapped in one.
                    this.close();
                    throw sneakyThrow(e);
                } catch (Exception e) {
                    this.close();
                    throw sneakyThrow(new YSecureException(e));
                }
            }
        }
        return ret;
    }

    public SQLiteDatabase openWritableDatabase() {
        // Uses the same file choice as openReadableDatabase, but the encrypted branch opens
        // routememo.db or creates it through onCreate instead of returning null.
        final File dbFile = this.context.getDatabasePath(DbHelper.DATABASE_NAME);
        SQLiteDatabase ret = null;
        if (dbFile.exists()
                && (SearchDatabaseHelper.tableExists("local_route_memo")
                        || SearchDatabaseHelper.tableExists("cloud_search_results"))) {
            ret = SQLiteDatabase.openDatabase(
                    dbFile.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READWRITE);
        } else {
            try {
                final String key = LocalStore.getKey(this.context);
                ret = this.getWritableDatabase(key);
            } catch (YSecureException e) {
                this.close();
                throw sneakyThrow(e);
            } catch (Exception e) {
                this.close();
                throw sneakyThrow(new YSecureException(e));
            }
        }
        return ret;
    }

    // 検査例外を宣言せずにそのまま送出する
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e), although this
        // never returns.
        throw (T) thrown;
    }

    /**
     * Posted sticky by refreshCache after both caches are reloaded; it carries no data.
     */
    public final class DataChangedEvent {}
}
