// Stand-in for an obfuscated interface of the ads library, which is not served here (ad services
// are not rebuilt): a listener that BannerAdCallback hands its target to. Nothing here calls it.
package com.google.android.gms.internal.ads;

public interface ir0 {
    void o0(zzdgm value);
}
