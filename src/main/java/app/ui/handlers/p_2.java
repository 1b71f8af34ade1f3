/*
 * Function1 that casts its argument to SQLiteStatement and returns TransactorKt.a of it.
 */
package app.ui.handlers;

import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class p_2 implements Function1 {

    @Override
    public Object invoke(Object obj) {
        SQLiteStatement sQLiteStatement = (SQLiteStatement)obj;
        return TransactorKt.a(sQLiteStatement);
    }
}
