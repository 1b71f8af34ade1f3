// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. ConfigProvider, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/**
 * Builds the parameters of an AES-CTR with HMAC AEAD key: AES key size a, HMAC key size b, IV size
 * c, tag size d, hash type e and output prefix variant f. e() hands out the parameters.
 */
public final class de2 extends od2 {
    public int aesKeySize;
    public int hmacKeySize;
    public int ivSize;
    public int tagSize;
    public ee2 e;
    public fe2 f;

    public void a(int size) {
        aesKeySize = size;
    }

    public void b(int size) {
        hmacKeySize = size;
    }

    public void c(int size) {
        ivSize = size;
    }

    public void d(int size) {
        tagSize = size;
    }

    public de2 e() {
        return this;
    }
}
