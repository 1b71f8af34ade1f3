// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. CalendarCryptoHelper, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** A serialized key: the key data it was made from. */
public final class hj2 {
    public final sm2 a;
    /** The same key data, as the key parsers read it. */
    public final sm2 b;

    private hj2(sm2 keyData) {
        a = keyData;
        b = keyData;
    }

    public static hj2 a(sm2 keyData) {
        return new hj2(keyData);
    }
}
