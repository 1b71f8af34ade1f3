// Stand-in for an obfuscated class of the ads library, which is not served here: a shrunk holder of three
// values. The voice config's audio format is kept in it (codec, sample rate, channels).
package com.google.android.gms.internal.ads;

public final class e13 {
    public final Object a;
    public final Object b;
    public final Object c;

    public e13(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
