// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. CalendarCryptoHelper, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** A flag of the ads configuration; d is its key. */
public final class fg2 {
    public static final Object d = new Object();

    private fg2() {
    }
}
