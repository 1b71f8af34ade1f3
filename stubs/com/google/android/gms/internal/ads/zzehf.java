// Stand-in for an obfuscated exception of the ads library, which is not served here (ad services are
// not rebuilt). The loader helper may throw it.
package com.google.android.gms.internal.ads;

public class zzehf extends Exception {
    public zzehf() {
    }
}
