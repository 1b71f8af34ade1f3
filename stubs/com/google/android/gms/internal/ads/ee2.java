// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. ConfigProvider, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** Hash type of an AEAD key's MAC part; e is SHA-256. */
public final class ee2 {
    public static final ee2 e = new ee2("SHA256");

    public final String name;

    private ee2(String name) {
        this.name = name;
    }
}
