// Stand-in for an obfuscated pending result of the ads library's cache service, which is not
// served here (ad services are not rebuilt). It holds the connection it waits on.
package com.google.android.gms.internal.ads;

public final class jm {
    public final pm holder;

    public jm(pm holder) {
        this.holder = holder;
    }
}
