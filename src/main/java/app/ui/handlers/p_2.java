package app.ui.handlers;

import androidx.sqlite.SQLiteStatement;

import functions.OneArgFunction;

public final class p_2 implements OneArgFunction {

    @Override
    public Object invoke(Object obj) {
        SQLiteStatement sQLiteStatement = (SQLiteStatement)obj;
        return TransactorKt.a(sQLiteStatement);
    }
}
