package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.StatusRunnable;

import functions.OneArgFunction;

// Calls one of two captured functions, chosen by the index in a.
public final class p_2 implements OneArgFunction {

    public final int a;

    public final Object b;

    public p_2(Object captured, int index) {
        this.a = index;
        this.b = captured;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        // Index 0: b is a String and the argument is a connection. Otherwise b is a WorkQuery and
        // the argument is a WorkDatabase.
        switch (this.a) {
            case 0:
                return SystemIdInfoDao_Impl.b((String) this.b, (SQLiteConnection) obj);
            default:
                return StatusRunnable.c((WorkQuery) this.b, (WorkDatabase) obj);
        }
    }
}
