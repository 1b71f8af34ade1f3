/*
 * Stand-in: the supplier type of the ad libraries' flag readers (Google PAL internals, a name the
 * served libraries do not hold); NetworkSupplier is one.
 */
package com.google.android.gms.internal.pal;

public interface f1_2 {
    Object zza_4();
}
