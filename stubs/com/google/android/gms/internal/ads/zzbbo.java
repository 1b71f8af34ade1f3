// Stand-in for an obfuscated request parcel of the ads library's cache service, which is not served
// here (ad services are not rebuilt).
package com.google.android.gms.internal.ads;

public final class zzbbo {
}
