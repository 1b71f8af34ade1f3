// Stand-in for an obfuscated class of the ads library, which is not served here (ad services are
// not rebuilt). BannerAdCallback only casts a value to it.
package com.google.android.gms.internal.ads;

public class zzdgm {
}
