/*
 * Captures a long and a string and passes them, with the incoming SQLiteConnection, to
 * WorkSpecDao_Impl.w.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class j1_2 implements Function1 {

    public final long a;

    public final String b;

    public j1_2(long value, String id) {
        this.a = value;
        this.b = id;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // The call order differs from the field order: the string goes first, then the long.
        return WorkSpecDao_Impl.w(this.b, this.a, (SQLiteConnection) obj);
    }
}
