/*
 * Captures an int and a string and passes them, with the incoming SQLiteConnection, to
 * WorkSpecDao_Impl.f.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class y_2 implements Function1 {

    public final int a;

    public final String b;

    public y_2(int value, String id) {
        this.a = value;
        this.b = id;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // The string goes first in this call, then the int, unlike the field order.
        return WorkSpecDao_Impl.f(this.b, this.a, (SQLiteConnection) obj);
    }
}
