/*
 * Stand-in: a measurement flag group's holder (Google measurement internals, a name the served
 * libraries do not hold). b.a.a is the group's flags, a yb_2; no flag service runs here.
 */
package com.google.android.gms.internal.measurement;

public final class xb_2 {
    public static final xb_2 b = new xb_2();

    public final Supplier a = new Supplier(new yb_2());

    public static final class Supplier {
        public final Object a;

        Supplier(Object value) {
            a = value;
        }
    }
}
