/*
 * Stand-in: SQLCipher's database class (android-database-sqlcipher 3.5.9), whose native library is built for
 * Android devices only and can't be loaded on the host JVM. It runs the same calls on the platform's SQLite
 * (android.database.sqlite), without encryption: the password and the cipher settings that the key hooks set
 * are not applied, so the file is plain SQLite. Errors come out as SQLCipher's exceptions, as the library's do.
 * The library's other classes (its open helper, cursors, exceptions) are the published ones.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteConstraintException;

import java.util.concurrent.locks.ReentrantLock;

import net.sqlcipher.Cursor;
import net.sqlcipher.DatabaseErrorHandler;

public class SQLiteDatabase {
    public static final int OPEN_READWRITE = 0x00000000;
    public static final int OPEN_READONLY = 0x00000001;
    public static final int CREATE_IF_NECESSARY = 0x10000000;

    /** Builds the cursors of a query; the stand-in's queries give the platform's cursors. */
    public interface CursorFactory {
        Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query);
    }

    private final android.database.sqlite.SQLiteDatabase db;
    private final ReentrantLock lock = new ReentrantLock(true);

    private SQLiteDatabase(String path, int flags, SQLiteDatabaseHook hook) {
        try {
            db = path == null
                    ? android.database.sqlite.SQLiteDatabase.create(null)
                    : android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags);
        } catch (android.database.SQLException e) {
            throw wrap(e);
        }
        if (hook != null) {
            hook.preKey(this);
            hook.postKey(this);
        }
    }

    /** The platform's SQLite is in the runtime already; nothing is loaded. */
    public static synchronized void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        return new SQLiteDatabase(path, flags, null);
    }

    public static SQLiteDatabase openDatabase(String path, char[] password, CursorFactory factory, int flags) {
        return new SQLiteDatabase(path, flags, null);
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, char[] password, CursorFactory factory,
            SQLiteDatabaseHook hook, DatabaseErrorHandler errorHandler) {
        return new SQLiteDatabase(path, CREATE_IF_NECESSARY, hook);
    }

    /** An in-memory database. */
    public static SQLiteDatabase create(CursorFactory factory, char[] password) {
        return new SQLiteDatabase(null, CREATE_IF_NECESSARY, null);
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }

    public String getPath() {
        return db.getPath();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public void close() {
        db.close();
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (android.database.SQLException e) {
            throw wrap(e);
        }
    }

    /** SQLCipher runs this statement as it is, without preparing it (as the key hooks' PRAGMAs need). */
    public void rawExecSQL(String sql) {
        execSQL(sql);
    }

    /** -1 on an error, as the library gives. */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        try {
            return db.insertOrThrow(table, nullColumnHack, values);
        } catch (android.database.SQLException e) {
            throw wrap(e);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return db.delete(table, whereClause, whereArgs);
        } catch (android.database.SQLException e) {
            throw wrap(e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit) {
        try {
            return new PlatformCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
        } catch (android.database.SQLException e) {
            throw wrap(e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return new PlatformCursor(db.rawQuery(sql, selectionArgs));
        } catch (android.database.SQLException e) {
            throw wrap(e);
        }
    }

    /** The platform's error as SQLCipher's class of it. */
    private static SQLiteException wrap(android.database.SQLException e) {
        SQLiteException wrapped = e instanceof SQLiteConstraintException
                ? new net.sqlcipher.database.SQLiteConstraintException(e.getMessage())
                : new SQLiteException(e.getMessage());
        wrapped.initCause(e);
        return wrapped;
    }

    /** A platform cursor under SQLCipher's cursor type (the platform's gives the column types too). */
    private static final class PlatformCursor extends CursorWrapper implements Cursor {
        PlatformCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
