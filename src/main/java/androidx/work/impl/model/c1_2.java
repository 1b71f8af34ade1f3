/*
 * Holds two captured objects and an index that decides how the single argument is used. Index 0
 * treats the argument as an ArrayMap and passes it, with the captured DAO and connection, to
 * WorkSpecDao_Impl.n. Any other index treats the argument as a loaded URL string, dismisses the
 * captured progress dialog and then hands the URL to the captured fragment.
 */
package androidx.work.impl.model;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;

import app.dialogs.SafeProgressDialog;

import kotlin.jvm.functions.Function1;

import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment;

import kotlin.Unit;

// Calls one of two captured functions, chosen by the index in a.
public final class c1_2 implements Function1 {

    public final int a;

    public final Object b;

    public final Object c;

    public c1_2(int index, Object first, Object second) {
        this.a = index;
        this.b = first;
        this.c = second;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                SQLiteConnection connection = (SQLiteConnection) this.c;
                ArrayMap arrayMap = (ArrayMap) obj;
                return WorkSpecDao_Impl.n((WorkSpecDao_Impl) this.b, connection, arrayMap);
            default:
                String url = (String) obj;
                ((SafeProgressDialog) this.b).dismiss();
                SearchResultDetailFragment searchResultDetailFragment = (SearchResultDetailFragment) this.c;
                // The second argument is null on each call from this branch.
                searchResultDetailFragment.onUrlLoaded(url, null);
                return Unit.INSTANCE;
        }
    }
}
