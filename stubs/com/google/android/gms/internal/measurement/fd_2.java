/*
 * Stand-in: a measurement flag group's holder (Google measurement internals, a name the served
 * libraries do not hold). b.a.a is the group's flags, a gd_2; no flag service runs here.
 */
package com.google.android.gms.internal.measurement;

public final class fd_2 {
    public static final fd_2 b = new fd_2();
    public final Supplier a = new Supplier(new gd_2());

    public static final class Supplier {
        public final Object a;

        Supplier(Object value) {
            a = value;
        }
    }
}
