// Stand-in for an obfuscated latency-report interface of the ads library, which is not served here
// (ad services are not rebuilt). IndoorDataHolder implements it: zza reports a success and zzb a
// failure, each with a code and the start time in milliseconds.
package com.google.android.gms.internal.ads;

public interface q22 {
    void zza(int i, long j);

    void zzb(int i, long j, String str);
}
