/*
 * Stand-in: a measurement flag source (Google measurement internals, a name the served libraries
 * do not hold). No flag service runs here, so the flag stays at its default, off.
 */
package com.google.android.gms.internal.measurement;

public final class be_2 {
    public boolean zzb() {
        return false;
    }
}
