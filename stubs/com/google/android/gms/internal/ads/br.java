// Stand-in for an obfuscated value class of the ads library, which is not served here (ad services
// are not rebuilt). The voice screen keeps the application name and id in it for the recognizer.
package com.google.android.gms.internal.ads;

public final class br {
    public final String a;
    public final String b;
    public final int c;

    public br(String a, String b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
