/*
 * Stand-in: part of the measurement library's small script runtime (Google measurement internals,
 * a name the served libraries do not hold). LogHelper's list folds run on it. Argument count checks.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class q4_2 {
    private q4_2() {
    }

    /** At least min arguments. */
    public static void b(String name, int min, List<?> args) {
        if (args.size() < min) {
            throw new IllegalArgumentException(name + " requires at least " + min + " parameters");
        }
    }

    /** At most max arguments. */
    public static void c(int max, String name, List<?> args) {
        if (args.size() > max) {
            throw new IllegalArgumentException(name + " requires at most " + max + " parameters");
        }
    }
}
