// Stand-in for an obfuscated interface of the ads library, which is not served here (ad services are
// not rebuilt): the target that ResultForwarder hands an ads error on to.
package com.google.android.gms.internal.ads;

public interface y90 {
    void b(zzaqm error);
}
