/*
 * Stand-in: a value that the measurement service hands along (Google measurement internals, a
 * name the served libraries do not hold). EffectPlayer only holds it; nothing is read from it.
 */
package com.google.android.gms.internal.measurement;

public final class h1_2 {
}
