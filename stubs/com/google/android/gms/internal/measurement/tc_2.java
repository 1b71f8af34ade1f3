/*
 * Stand-in: a measurement flag group's holder (Google measurement internals, a name the served
 * libraries do not hold). b.a.a is the group's flags, a uc_2; no flag service runs here.
 */
package com.google.android.gms.internal.measurement;

public final class tc_2 {
    public static final tc_2 b = new tc_2();
    public final Supplier a = new Supplier(new uc_2());

    public static final class Supplier {
        public final Object a;

        Supplier(Object value) {
            a = value;
        }
    }
}
