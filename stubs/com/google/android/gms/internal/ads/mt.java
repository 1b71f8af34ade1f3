// Stand-in for an obfuscated class of the ads library, which is not served here (ad services are
// not rebuilt). The voice input hands one, holding itself and its session controller, to the
// recognizer stand-in, which keeps it.
package com.google.android.gms.internal.ads;

public final class mt {
    public final Object a;
    public final Object b;

    public mt(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
