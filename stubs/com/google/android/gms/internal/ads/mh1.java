// Stand-in for an obfuscated class of the ads library, which is not served here (ad services are
// not rebuilt). It holds the loader helper that a recorder task of the first kind hands its work to.
package com.google.android.gms.internal.ads;

public class mh1 {
    public final cd1 b;

    public mh1(cd1 b) {
        this.b = b;
    }
}
