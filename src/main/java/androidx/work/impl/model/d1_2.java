/*
 * Index 0 runs WorkSpecDao_Impl.P with the captured string and DAO on an incoming
 * SQLiteConnection. Any other index handles a failure: it dismisses the captured progress dialog,
 * prints the error if there is one, and then either shows the open-database-failed dialog or tells
 * the fragment that no URL was loaded.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import app.dialogs.SafeProgressDialog;

import kotlin.jvm.functions.Function1;

import jp.co.weltalin.android.apps.transit.db.SearchDatabaseHelper;
import jp.co.weltalin.android.apps.transit.exception.ApiFailException;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment;

import kotlin.Unit;

// Calls one of two captured functions, chosen by the index in a.
public final class d1_2 implements Function1 {

    public final int a;

    public final Object b;

    public final Object c;

    public d1_2(int index, Object first, Object second) {
        this.a = index;
        this.b = first;
        this.c = second;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                SQLiteConnection connection = (SQLiteConnection) obj;
                return WorkSpecDao_Impl.P((String) this.b, (WorkSpecDao_Impl) this.c, connection);
            default:
                Throwable error = (Throwable) obj;
                ((SafeProgressDialog) this.b).dismiss();
                // The error may be null; instanceof below then yields false, so a null error
                // reaches onUrlLoaded(null, null).
                if (error != null) {
                    error.printStackTrace();
                }
                boolean isApiFailure = error instanceof ApiFailException;
                SearchResultDetailFragment fragment = (SearchResultDetailFragment) this.c;
                // Only an ApiFailException with code 11005 opens the dialog; code 11004, or any
                // other throwable, takes the else branch.
                if (isApiFailure && ((ApiFailException) error).getCode() == 11005) {
                    SearchDatabaseHelper.showOpenDbFailedDialog(fragment.getActivity(), null);
                } else {
                    fragment.onUrlLoaded(null, null);
                }
                return Unit.INSTANCE;
        }
    }
}
