// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. ConfigProvider, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** Hash type of a MAC key; b is SHA-512. */
public final class jk2 {
    public static final jk2 b = new jk2("SHA512");

    public final String name;

    private jk2(String name) {
        this.name = name;
    }
}
