/*
 * Stand-in: part of the measurement library's small script runtime (Google measurement internals,
 * a name the served libraries do not hold). LogHelper's list folds run on it. A callable: a runs it on
 * its arguments in a scope.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface o_2 {
    p_2 a(r3_2 scope, List<p_2> args);
}
