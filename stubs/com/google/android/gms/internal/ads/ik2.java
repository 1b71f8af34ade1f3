// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. ConfigProvider, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** Output prefix variant of a MAC key; f is the prefixed (TINK) variant. */
public final class ik2 {
    public static final ik2 f = new ik2("TINK");

    public final String name;

    private ik2(String name) {
        this.name = name;
    }
}
