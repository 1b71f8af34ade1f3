/*
 * Wraps WorkProgressDao_Impl.c as a function of an SQLiteConnection and returns its result
 * unchanged.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class u_2 implements Function1 {
    @Override // functions.Function1
    public final Object invoke(Object obj) {
        return WorkProgressDao_Impl.c((SQLiteConnection) obj);
    }
}
