/*
 * Stand-in: a second measurement flag holder (Google measurement internals, a name the served
 * libraries do not hold). b.get() hands out the flags; no flag service runs here, so the flags
 * read stay at their default, off.
 */
package com.google.android.gms.internal.measurement;

public final class cd_2 {
    public static final cd_2 b = new cd_2();

    public cd_2 get() {
        return this;
    }

    public boolean zze() {
        return false;
    }

    public boolean zzf() {
        return false;
    }

    public boolean zzc() {
        return false;
    }
}
