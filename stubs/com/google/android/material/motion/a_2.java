// Stand-in for an obfuscated helper class that was shrunk into the UI library's package and is not
// served by any library: it gives the package-info flags (none) that NetworkHelper reads with.
package com.google.android.material.motion;

import android.content.pm.PackageManager;

public final class a_2 {
    public static PackageManager.PackageInfoFlags a() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
