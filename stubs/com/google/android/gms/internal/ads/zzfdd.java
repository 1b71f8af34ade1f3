// Stand-in for an obfuscated exception of the ads library, which is not served here (ad services are
// not rebuilt). The loader helper and ResponseWrapper may throw it.
package com.google.android.gms.internal.ads;

public class zzfdd extends Exception {
    public zzfdd() {
    }

    public zzfdd(Throwable cause) {
        super(cause);
    }
}
