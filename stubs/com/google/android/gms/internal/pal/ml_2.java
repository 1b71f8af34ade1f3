// Stand-in for an obfuscated class of the PAL library, which is not served here. The voice screen
// and the app's dependencies make one and keep it.
package com.google.android.gms.internal.pal;

public final class ml_2 {
    public ml_2() {
    }
}
