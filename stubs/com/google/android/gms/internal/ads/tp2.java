// Stand-in for an obfuscated extension registry of the ads library, which is not served here (ad
// services are not rebuilt). Parsers take one; b and c are the shared empty registries.
package com.google.android.gms.internal.ads;

public final class tp2 {
    public static final tp2 b = new tp2();
    public static final tp2 c = b;

    private tp2() {
    }
}
