// Stand-in for an obfuscated immutable byte string of the ads library, which is not served here
// (ad services are not rebuilt). It wraps the bytes of a serialized key.
package com.google.android.gms.internal.ads;

public final class zzgxz {
    public final byte[] bytes;

    public zzgxz(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes.clone();
    }
}
