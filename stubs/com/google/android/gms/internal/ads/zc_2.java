// Stand-in for an obfuscated interface of the ads library, which is not served here (ad services are
// not rebuilt): a listener of ad errors that ResultForwarder implements.
package com.google.android.gms.internal.ads;

public interface zc_2 {
    void a(zzaqm error);
}
