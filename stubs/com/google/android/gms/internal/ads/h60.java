// Stand-in for an obfuscated class of the ads library, which is not served here (ad services are
// not rebuilt). The voice screen makes one with a kind and hands it to its voice input, which keeps
// it.
package com.google.android.gms.internal.ads;

public final class h60 {
    public final int a;

    public h60(int a) {
        this.a = a;
    }
}
