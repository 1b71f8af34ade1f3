// Stand-in for an obfuscated error class of the ads library, which is not served here (ad services
// are not rebuilt): what an ads listener receives.
package com.google.android.gms.internal.ads;

public class zzaqm extends Exception {
    public zzaqm() {
    }
}
