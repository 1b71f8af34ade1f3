package app.transit.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The deep-link history database that ApproachManager opens once per process under lock.
 */
public final class ApproachDbHelper extends SQLiteOpenHelper {
    public static final Object lock = new Object();
    public static ApproachDbHelper instance = null;

    public ApproachDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
