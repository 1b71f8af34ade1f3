// Stand-in for an obfuscated class of the ads library (its bundled key-management code), which is
// not served here; ad services are not rebuilt. ConfigProvider, a class merged with those
// internals, is its only user.
package com.google.android.gms.internal.ads;

/** Argument checks. */
public final class w52 {
    private w52() {
    }

    /** Throws with the message when the condition is false. */
    public static void e(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
