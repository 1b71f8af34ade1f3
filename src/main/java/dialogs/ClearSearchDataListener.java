/*
 * Delete-button handler for CrashDataDialog that empties a database table chosen by the type of
 * the dialog's adapter. SearchResultAdapter clears search_result and MemoHistoryAdapter clears
 * search_result_history. Any other adapter type leaves the database untouched.
 */
package dialogs;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.db.DbHelper;

import app.transit.list.MemoHistoryAdapter;
import app.transit.list.SearchResultAdapter;
import app.transit.list.SelectableListAdapter;

public final class ClearSearchDataListener implements DialogInterface.OnClickListener {
    public final CrashDataDialog owner;

    public ClearSearchDataListener(CrashDataDialog crashDataDialog) {
        this.owner = crashDataDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SelectableListAdapter selectableListAdapter = this.owner.adapter;
        if (selectableListAdapter instanceof SearchResultAdapter) {
            Object companion = DbHelper.Companion;
            TransitApplication current = TransitApplication.instance;
            TransitApplication application = TransitApplication.AppInstanceAccess.getInstance();
            // Each click builds a new DbHelper on the application instance and closes its database
            // right after the delete. A null where clause deletes every row in the table.
            SQLiteDatabase writableDatabase = new DbHelper(application).getWritableDatabase();
            writableDatabase.delete("search_result", null, null);
            writableDatabase.close();
        } else if (selectableListAdapter instanceof MemoHistoryAdapter) {
            Object companion = DbHelper.Companion;
            TransitApplication current = TransitApplication.instance;
            TransitApplication application = TransitApplication.AppInstanceAccess.getInstance();
            SQLiteDatabase writableDatabase2 = new DbHelper(application).getWritableDatabase();
            writableDatabase2.delete("search_result_history", null, null);
            writableDatabase2.close();
        }
    }
}
