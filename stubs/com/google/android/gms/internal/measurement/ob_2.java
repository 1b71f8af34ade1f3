/*
 * Stand-in: the measurement service's flag holder (Google measurement internals, a name the
 * served libraries do not hold). b.get() hands out the flags; no flag service runs here, so the
 * flags read stay at their default, off.
 */
package com.google.android.gms.internal.measurement;

public final class ob_2 {
    public static final ob_2 b = new ob_2();

    public ob_2 get() {
        return this;
    }

    public boolean f() {
        return false;
    }

    public long R() {
        return 0L;
    }

    public boolean zzc() {
        return false;
    }

    public boolean zze() {
        return false;
    }

    public boolean zzk() {
        return false;
    }

    public boolean U() {
        return false;
    }

    public boolean I() {
        return false;
    }

    public long O() {
        return 0L;
    }

    public boolean v() {
        return false;
    }

    public boolean C() {
        return false;
    }

    public boolean zzf() {
        return false;
    }

    public boolean Z() {
        return false;
    }

    public boolean n() {
        return false;
    }

    public boolean y() {
        return false;
    }

    public long o() {
        return 0L;
    }

    public long zzan() {
        return 0L;
    }

    public boolean M() {
        return false;
    }

    public long E() {
        return 0L;
    }

    public boolean d0() {
        return false;
    }
}
