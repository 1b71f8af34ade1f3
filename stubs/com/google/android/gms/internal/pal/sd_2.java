// Stand-in for an obfuscated FIPS helper that the PAL library bundles, which is not served here.
// a() tells whether the build is restricted to FIPS crypto; a build without that restriction
// answers false. a is the logger the caller reports an unavailable provider to.
package com.google.android.gms.internal.pal;

import java.util.logging.Logger;

public final class sd_2 {
    public static final Logger a = Logger.getLogger(sd_2.class.getName());

    private sd_2() {
    }

    public static boolean a() {
        return false;
    }
}
