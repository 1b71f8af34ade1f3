// Stand-in for an obfuscated MAC parameters builder of the ads library, which is not served here
// (ad services are not rebuilt). a sets the key size, b the tag size, c the variant; c() builds.
package com.google.android.gms.internal.ads;

public final class vj2 {
    public int keySize;
    public int tagSize;
    public Object c;

    public void a(int keySize) {
        this.keySize = keySize;
    }

    public void b(int tagSize) {
        this.tagSize = tagSize;
    }

    public od2 c() {
        return new Parameters(keySize, tagSize, c);
    }

    public static final class Parameters extends od2 {
        public final int keySize;
        public final int tagSize;
        public final Object variant;

        Parameters(int keySize, int tagSize, Object variant) {
            this.keySize = keySize;
            this.tagSize = tagSize;
            this.variant = variant;
        }
    }
}
