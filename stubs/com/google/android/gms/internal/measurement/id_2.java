/*
 * Stand-in: a measurement flag group's holder (Google measurement internals, a name the served
 * libraries do not hold). b.a.a is the group's flags, a jd_2; no flag service runs here.
 */
package com.google.android.gms.internal.measurement;

public final class id_2 {
    public static final id_2 b = new id_2();

    public final Supplier a = new Supplier(new jd_2());

    public static final class Supplier {
        public final Object a;

        Supplier(Object value) {
            a = value;
        }
    }
}
