/*
 * Pairs one captured value with an index: index 0 passes the captured string and an incoming
 * SQLiteConnection to SystemIdInfoDao_Impl.b, and other indexes pass the captured WorkQuery and an
 * incoming WorkDatabase to StatusRunnable.c.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.StatusRunnable;

import kotlin.jvm.functions.Function1;

// Calls one of two captured functions, chosen by the index in a.
public final class p_2 implements Function1 {

    public final int a;

    public final Object b;

    /**
     * The captured value comes first here, and its runtime type must match the index, or invoke
     * fails with ClassCastException.
     */
    public p_2(Object captured, int index) {
        this.a = index;
        this.b = captured;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return SystemIdInfoDao_Impl.b((String) this.b, (SQLiteConnection) obj);
            default:
                return StatusRunnable.c((WorkQuery) this.b, (WorkDatabase) obj);
        }
    }
}
