// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. ConfigProvider, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/**
 * Builds the parameters of an HMAC key: key size a, tag size b, output prefix variant c and hash
 * type d. c() hands out the parameters.
 */
public final class hk2 extends od2 {
    public int keySize;
    public int tagSize;
    public ik2 c;
    public jk2 d;

    public void a(int size) {
        keySize = size;
    }

    public void b(int size) {
        tagSize = size;
    }

    public hk2 c() {
        return this;
    }
}
