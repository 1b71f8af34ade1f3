// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. CalendarCryptoHelper, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** Reads ads flags. No flag service runs here, so a flag reads as absent. */
public final class gg2 {
    private gg2() {
    }

    public static Object b(Object key, int source) {
        return null;
    }
}
