/*
 * A Function1 whose behaviour is fixed by kind at construction. Kind 0 reports whether the
 * argument is null. Every other kind casts the argument to SQLiteConnection, which throws
 * ClassCastException for any other type, and returns WorkSpecDao_Impl.v's result.
 */
package app.function;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1 {
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(obj == null);
            default:
                return WorkSpecDao_Impl.v((SQLiteConnection) obj);
        }
    }
}
