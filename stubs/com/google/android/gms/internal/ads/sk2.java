// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. CalendarCryptoHelper, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** Maps a parameters variant to the output prefix type a key carries. */
public final class sk2 {
    private sk2() {
    }

    public static Object b(Object variant) {
        return variant;
    }

    public static Object a(Object outputPrefixType) {
        return outputPrefixType;
    }
}
