/*
 * Stand-in: part of the measurement library's small script runtime (Google measurement internals,
 * a name the served libraries do not hold). LogHelper's list folds run on it. A number value.
 */
package com.google.android.gms.internal.measurement;

public final class i implements p_2 {
    public final Double value;

    public i(Double value) {
        this.value = value;
    }

    @Override
    public Boolean zze() {
        return value != null && value != 0d && !value.isNaN();
    }
}
