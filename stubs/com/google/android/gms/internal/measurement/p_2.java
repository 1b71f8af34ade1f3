/*
 * Stand-in: part of the measurement library's small script runtime (Google measurement internals,
 * a name the served libraries do not hold). LogHelper's list folds run on it. A script value; zze() is its truth.
 */
package com.google.android.gms.internal.measurement;

public interface p_2 {
    Boolean zze();
}
