// Stand-in for obfuscated connection callbacks of the ads library's cache service, which is not
// served here (ad services are not rebuilt). They keep the request and the result to complete.
package com.google.android.gms.internal.ads;

public final class nm {
    public final pm holder;
    public final zzbbo request;
    public final jm result;

    public nm(pm holder, zzbbo request, jm result) {
        this.holder = holder;
        this.request = request;
        this.result = result;
    }
}
