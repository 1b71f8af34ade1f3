package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import functions.OneArgFunction;

/**
 * Holds no state, so the result depends only on the connection passed in.
 */
public final class u_2 implements OneArgFunction {
    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        return WorkProgressDao_Impl.c((SQLiteConnection) obj);
    }
}
