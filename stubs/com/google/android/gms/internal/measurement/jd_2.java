/*
 * Stand-in: a measurement flag group (Google measurement internals, a name the served libraries
 * do not hold). No flag service runs here, so its value stays at its default, 0.
 */
package com.google.android.gms.internal.measurement;

public final class jd_2 {
    public long zza() {
        return 0L;
    }
}
