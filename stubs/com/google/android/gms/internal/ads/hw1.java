// Stand-in for an obfuscated interface of the ads library, which is not served here (ad services are
// not rebuilt). A task of the ad loader; the voice recorder task shares its shape.
package com.google.android.gms.internal.ads;

public interface hw1 {
    Object zza_3(Void v) throws zzehf, zzfdd;
}
