// Stand-in for an obfuscated class of the ads library, which is not served here (ad services are
// not rebuilt). The shortcut dialog hands one on to its OK button, whose b is the route-search
// screen that receives the created shortcut.
package com.google.android.gms.internal.ads;

public final class uy0 {
    public final Object a;
    public final Object b;

    public uy0(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
