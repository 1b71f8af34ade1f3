/*
 * Stand-in: part of the measurement library's small script runtime (Google measurement internals,
 * a name the served libraries do not hold). LogHelper's list folds run on it. A function value.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

public abstract class j implements p_2, o_2 {
    @Override
    public abstract p_2 a(r3_2 scope, List<p_2> args);

    @Override
    public Boolean zze() {
        return true;
    }
}
