/*
 * Stand-in: a measurement flag group (Google measurement internals, a name the served libraries
 * do not hold). No flag service runs here, so its flag reads off.
 */
package com.google.android.gms.internal.measurement;

public final class gd_2 {
    public boolean zza() {
        return false;
    }
}
