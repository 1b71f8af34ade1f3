// Stand-in for an obfuscated interface of the ads library, which is not served here (ad services
// are not rebuilt): a callback that takes one value. BannerAdCallback implements it.
package com.google.android.gms.internal.ads;

public interface yt0 {
    void zza(Object obj);
}
