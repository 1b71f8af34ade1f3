// Stand-in for an obfuscated interface of the ads library, which is not served here (ad services
// are not rebuilt): a listener that BannerAdCallback hands its target to. ResponseWrapper hands it an error.
package com.google.android.gms.internal.ads;

public interface ir0 {
    void o0(zzdgm value);

    void Z(com.google.android.gms.ads.internal.client.zze value);
}
