// Stand-in for an obfuscated connection-failure listener of the ads library's cache service, which
// is not served here (ad services are not rebuilt). It keeps the result to fail.
package com.google.android.gms.internal.ads;

public final class om {
    public final pm holder;
    public final jm result;

    public om(pm holder, jm result) {
        this.holder = holder;
        this.result = result;
    }
}
