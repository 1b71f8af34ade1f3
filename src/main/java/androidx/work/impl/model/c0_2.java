/*
 * Chooses behaviour by index alone, with nothing captured: index 0 runs WorkSpecDao_Impl.E on the
 * incoming SQLiteConnection, and any other index takes a Resources argument and answers
 * Boolean.FALSE.
 */
package androidx.work.impl.model;

import android.content.res.Resources;

import androidx.sqlite.SQLiteConnection;

import app.sso.ui.AuthorizationActivity;

import kotlin.jvm.functions.Function1;

// Calls one of two functions, chosen by the index in a.
public final class c0_2 implements Function1 {

    public final int a;

    public c0_2(int index) {
        this.a = index;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return WorkSpecDao_Impl.E((SQLiteConnection) obj);
            default:
                Resources resources = (Resources) obj;
                int state = AuthorizationActivity.STATE_IDLE;
                // The result is constant; the cast above only checks the argument's type.
                return Boolean.FALSE;
        }
    }
}
