// Stand-in for an obfuscated descriptor holder of the ads library, which is not served here (ad
// services are not rebuilt). c is its shared instance.
package com.google.android.gms.internal.ads;

public final class qr2 {
    public static final qr2 c = new qr2();

    private qr2() {
    }
}
