// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. CalendarCryptoHelper, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** Parameters of a MAC key: key size a, tag size b and output prefix variant c. */
public final class xj2 extends od2 {
    public final int a;
    public final int b;
    public final Object c;

    public xj2(int keySize, int tagSize, Object variant) {
        a = keySize;
        b = tagSize;
        c = variant;
    }
}
