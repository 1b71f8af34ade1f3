/*
 * Stand-in: a measurement flag group's holder (Google measurement internals, a name the served
 * libraries do not hold). b.a.a is the group's flags, an ib_2; no flag service runs here.
 */
package com.google.android.gms.internal.measurement;

public final class hb_2 {
    public static final hb_2 b = new hb_2();

    public final Supplier a = new Supplier(new ib_2());

    public static final class Supplier {
        public final Object a;

        Supplier(Object value) {
            a = value;
        }
    }
}
