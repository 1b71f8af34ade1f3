// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. ConfigProvider, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** The AEAD key manager: a is its key template. */
public final class bg2 {
    public static final we2 a = new we2();

    private bg2() {
    }
}
