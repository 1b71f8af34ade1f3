// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. ConfigProvider, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** Output prefix variant of an AEAD key; c is the prefixed (TINK) variant. */
public final class fe2 {
    public static final fe2 c = new fe2("TINK");

    public final String name;

    private fe2(String name) {
        this.name = name;
    }
}
