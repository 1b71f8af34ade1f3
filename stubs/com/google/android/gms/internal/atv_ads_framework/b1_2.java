// Stand-in for an obfuscated interface of the TV ads library, which is not served here (ad
// services are not rebuilt). The flag providers that implement it declare no member of it.
package com.google.android.gms.internal.atv_ads_framework;

public interface b1_2 {
}
