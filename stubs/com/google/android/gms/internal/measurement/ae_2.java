/*
 * Stand-in: a measurement flag group's holder (Google measurement internals, a name the served
 * libraries do not hold). b.a.a is the group's flags, a be_2; no flag service runs here.
 */
package com.google.android.gms.internal.measurement;

public final class ae_2 {
    public static final ae_2 b = new ae_2();
    public final Supplier a = new Supplier(new be_2());

    public static final class Supplier {
        public final Object a;

        Supplier(Object value) {
            a = value;
        }
    }
}
