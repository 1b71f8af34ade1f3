// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. CalendarCryptoHelper, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** A MAC key format: its parameters and key size. D() starts a builder whose message is b. */
public final class bl2 {
    public dl2 params;
    public int keySize;

    public static Builder D() {
        return new Builder();
    }

    public static void H(bl2 format, dl2 params) {
        format.params = params;
    }

    public static void G(bl2 format, int keySize) {
        format.keySize = keySize;
    }

    /** The serialized format: key size, then tag size, one byte each. */
    public byte[] e() {
        return new byte[] {(byte) keySize, (byte) (params == null ? 0 : params.tagSize)};
    }


    /** Parses the serialized format that e() writes: key size, then tag size. */
    public static bl2 E(zzgxz data, tp2 registry) throws zzgzw {
        if (data.bytes.length < 2) {
            throw new zzgzw("Truncated MAC key format");
        }
        bl2 format = new bl2();
        format.keySize = data.bytes[0] & 0xff;
        dl2 params = new dl2();
        params.tagSize = data.bytes[1] & 0xff;
        format.params = params;
        return format;
    }

    public int C() {
        return keySize;
    }

    public dl2 F() {
        return params;
    }
    public static final class Builder {
        public final Object b = new bl2();

        /** Makes the message ready for changes; the builder holds one message throughout. */
        public void n() {
        }

        public Object l() {
            return b;
        }
    }
}
