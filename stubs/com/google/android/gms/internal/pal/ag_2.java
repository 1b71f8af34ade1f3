// Stand-in for an obfuscated helper of the ads libraries, which are not served here (ad services
// are not rebuilt). VideoTracker builds a beacon's Cookie header with it: each call appends one
// name=value pair, separated from an earlier one by "; ".
package com.google.android.gms.internal.pal;

public final class ag_2 {
    private ag_2() {
    }

    public static void a(StringBuilder builder, String name, String value) {
        if (builder.length() > 0) {
            builder.append("; ");
        }
        builder.append(name).append('=').append(value);
    }
}
