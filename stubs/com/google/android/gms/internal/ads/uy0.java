// Stand-in for an obfuscated holder class of the ads library, which is not served here (ad services
// are not rebuilt). The shortcut dialog takes one as the place its result goes back to: b is that
// screen.
package com.google.android.gms.internal.ads;

public final class uy0 {
    public final Object b;

    public uy0(Object b) {
        this.b = b;
    }
}
