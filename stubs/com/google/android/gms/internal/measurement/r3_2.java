/*
 * Stand-in: part of the measurement library's small script runtime (Google measurement internals,
 * a name the served libraries do not hold). LogHelper's list folds run on it. A scope: b is its
 * evaluator, whose b turns an argument into its value.
 */
package com.google.android.gms.internal.measurement;

public final class r3_2 {
    public final Evaluator b;

    public r3_2(Evaluator evaluator) {
        this.b = evaluator;
    }

    public interface Evaluator {
        p_2 b(r3_2 scope, p_2 value);
    }
}
