/*
 * Stand-in: part of the measurement library's small script runtime (Google measurement internals,
 * a name the served libraries do not hold). LogHelper's list folds run on it. The value a failed or
 * aborted step gives.
 */
package com.google.android.gms.internal.measurement;

public final class h implements p_2 {
    @Override
    public Boolean zze() {
        return false;
    }
}
