/*
 * Stand-in: the measurement service's holder of a flag source (Google measurement internals, a
 * name the served libraries do not hold). b.a.a is the flag source, a be_2.
 */
package com.google.android.gms.internal.measurement;

public final class ae_2 {
    public static final ae_2 b = new ae_2();

    public final Holder a = new Holder();

    public static final class Holder {
        public final Object a = new be_2();
    }
}
