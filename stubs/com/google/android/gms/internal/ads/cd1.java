// Stand-in for an obfuscated interface of the ads library, which is not served here (ad services are
// not rebuilt). The loader helper that does a task's work.
package com.google.android.gms.internal.ads;

public interface cd1 {
    Object b(xt1 input, pt1 pt, ad1 resource) throws zzehf, zzfdd;
}
